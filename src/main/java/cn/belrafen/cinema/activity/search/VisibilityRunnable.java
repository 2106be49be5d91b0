/*
 * Posted task that makes the activity's report view visible when built with visible true; with
 * false, running it changes nothing.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

class VisibilityRunnable implements Runnable {
    final ChoiceMovieNewActivity activity;
    final boolean visible;

    VisibilityRunnable(ChoiceMovieNewActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            activity.reportView.setVisibility(View.VISIBLE);
        }
    }
}
