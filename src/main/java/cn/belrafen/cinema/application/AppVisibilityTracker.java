/*
 * Counts started activities to tell when the app as a whole enters or leaves the foreground,
 * setting appState to 0 or 1 and calling the listener only when the count crosses zero.
 */
package cn.belrafen.cinema.application;

import android.app.Activity;

final class AppVisibilityTracker extends PumpkinApplication.AppStateTracker.ActivityLifecycleAdapter {

    private int activityCount = 0;
    final PumpkinApplication.AppStateTracker.AppStateChangeListener listener;

    AppVisibilityTracker(PumpkinApplication.AppStateTracker.AppStateChangeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0) {
            // 0：前台
            PumpkinApplication.AppStateTracker.appState = 0;
            listener.appTurnIntoForeground();
        }
        // The count rises after the check, so switching screens (next activity starts before the
        // old one stops) goes 1, 2, 1 and fires nothing.
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            // 1：后台
            PumpkinApplication.AppStateTracker.appState = 1;
            listener.appTurnIntoBackGround();
        }
    }
}
