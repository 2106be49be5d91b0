/*
 * Ties image loading to list scrolling: the list reports each scroll state change here, and Glide
 * requests for the activity are paused while the list moves and resumed once it is idle.
 */
package cn.belrafen.cinema.activity.classify;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;

class GlideScrollListener implements LRecyclerView.LScrollListener {
    final MovieClassifyActivity activity;

    GlideScrollListener(MovieClassifyActivity activity) {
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
        // 0 is the idle scroll state
        if (state == 0) {
            // Both branches skip Glide while the activity is finishing, so nothing is resumed or
            // paused for a screen that is closing.
            if (!activity.context.isFinishing()) {
                Glide.with(activity.context).resumeRequests();
            }

        } else {
            if (!activity.context.isFinishing()) {
                Glide.with(activity.context).pauseRequests();
            }
        }
    }
}
