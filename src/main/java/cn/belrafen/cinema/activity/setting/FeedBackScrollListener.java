/*
 * On every touch of its view, scrolls FeedBackActivity's scroll view to the bottom. It returns
 * false so the touch still reaches the view's own handling.
 */
package cn.belrafen.cinema.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class FeedBackScrollListener implements View.OnTouchListener {
    final FeedBackActivity activity;

    FeedBackScrollListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.svContent.fullScroll(View.FOCUS_DOWN);//滚到最低端
        return false;
    }
}
