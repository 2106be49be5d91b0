// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the activity lifecycle watcher of ActivityLifecyclePlugin;
// each step of each activity is reported as an ActivityEvent2 (types 1 create .. 6 destroy).
package com.ali.telescope.internal.plugins.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ali.telescope.data.PageGetter;

class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecyclePlugin plugin;

    ActivityCallbacks(ActivityLifecyclePlugin plugin) {
        this.plugin = plugin;
    }

    private void report(Activity activity, int type) {
        plugin.beanReport.send(new ActivityEvent2(System.currentTimeMillis(),
                PageGetter.getPageName(activity, plugin.nameConverter), PageGetter.getPageHashCode(activity), type));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        plugin.depth++;
        report(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        report(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        report(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        report(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        report(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        plugin.depth--;
        report(activity, 6);
    }
}
