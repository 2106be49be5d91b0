package cn.belrafen.cinema.activity.commentdetail;

import androidx.recyclerview.widget.RecyclerView;

import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.common.view.library.precyclerview.LRecyclerView;

/**
 * Dragging the reply list puts the keyboard away; KeyboardVisibilityListener then brings back the
 * comment/like bar.
 */
class RecyclerScrollListener implements LRecyclerView.LScrollListener {
    final CommentDetailActivity activity;

    RecyclerScrollListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
    }

    @Override
    public void onScrollDown() {
    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            SoftInputUtil.hideSoftInput(activity.commentEditText);
        }
    }
}
