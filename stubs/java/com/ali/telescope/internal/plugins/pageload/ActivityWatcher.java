// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): PageLoadMonitor's activity watcher. It follows the
// activities of the application, keeps the page times (milliseconds of System.nanoTime, the clock
// PageLoadMonitor measures stay time with) and tells the monitor.
package com.ali.telescope.internal.plugins.pageload;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    PageLoadMonitor monitor;
    PageStateTracker stateTracker;
    long startTime;
    long lastTime;
    int activityId;

    ActivityWatcher(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    private static long now() {
        return System.nanoTime() / 1000 / 1000;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Layouts of this activity are counted while it is the one watched.
        monitor.layoutListener = monitor.createLayoutListener(System.identityHashCode(activity));
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(monitor.layoutListener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityId = System.identityHashCode(activity);
        startTime = now();
        monitor.onActivityStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        lastTime = now();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lastTime = now();
        monitor.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        monitor.onActivityStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
