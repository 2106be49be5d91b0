package cn.belrafen.cinema.activity.main.fragment.classify;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;

/**
 * Pauses image loading while the page scrolls and resumes it when the page stops.
 */
class ScrollListener implements LRecyclerView.LScrollListener {
    final CatagoryFragment fragment;

    ScrollListener(CatagoryFragment parent) {
        fragment = parent;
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
        if (state == 0) {
            Glide.with(CatagoryFragment.mainActivity).resumeRequests();
        } else {
            Glide.with(CatagoryFragment.mainActivity).pauseRequests();
        }
    }
}
