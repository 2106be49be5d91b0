package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.moviedetail.fragment.DetailCommentFragment;

/**
 * The add-comment button steps aside while the comment list scrolls and returns when it stops.
 */
class CommentListScrollListener implements DetailCommentFragment.OnRecyclerViewScrollListener {
    final MovieDetailAndCommentActivity activity;

    CommentListScrollListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        activity.addCommentImage.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? View.VISIBLE : View.GONE);
    }
}
