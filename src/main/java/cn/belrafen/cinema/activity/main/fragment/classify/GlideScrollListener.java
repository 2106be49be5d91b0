/*
 * Pauses Glide image requests while the list scrolls and resumes them once scrolling stops, using
 * the static ClassifyFragment.mainActivity as the Glide context; the other three scroll callbacks
 * are empty.
 */
package cn.belrafen.cinema.activity.main.fragment.classify;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;

class GlideScrollListener implements LRecyclerView.LScrollListener {
    final ClassifyFragment fragment;

    GlideScrollListener(ClassifyFragment parent) {
        fragment = parent;
    }

    @Override
    public void onScrollDown() {

    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {

    }

    @Override
    public void onScrollUp() {

    }

    @Override
    public void onScrollStateChanged(int state) {
        // 停止滚动时恢复图片加载，滚动中暂停
        if (state == 0) {
            Glide.with(ClassifyFragment.mainActivity).resumeRequests();
        } else {
            // Any non-zero scroll state pauses requests.
            Glide.with(ClassifyFragment.mainActivity).pauseRequests();
        }
    }
}
