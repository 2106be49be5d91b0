/*
 * Entry point of the page-load plugin. onCreate stores the application and context, reads
 * report_interval, subscribes to broadcast types 1 and 2, builds a PageLoadMonitor and starts the
 * repeating report task on the main-thread handler. The monitor fills pendingPages, and each
 * report tick sends what has gathered as one batch. Type 2 events set or clear the shared
 * foreground flag in PageLoadState.
 */
package com.ali.telescope.internal.plugins.pageload;

import android.app.Application;

import com.ali.telescope.base.event.ActivityEvent;
import com.ali.telescope.base.event.AppEvent;
import com.ali.telescope.base.event.Event;
import com.ali.telescope.base.plugin.INameConverter;
import com.ali.telescope.base.plugin.ITelescopeContext;
import com.ali.telescope.base.plugin.Plugin;
import com.ali.telescope.internal.thread.MainThreadHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity 打开性能监控，使用统计值
 */
public class PageLoadPlugin extends Plugin {
    ITelescopeContext telescopeContext;
    Application application;
    INameConverter nameConverter;
    /**
     * The synchronized list locks on itself, so the explicit synchronized blocks on this list
     * share the lock its own methods use.
     */
    List<PageRecord> pendingPages = Collections.synchronizedList(new ArrayList<PageRecord>());
    /**
     * Milliseconds between report ticks; the default is 30,000 unless the config sets
     * report_interval.
     */
    int reportInterval = 30 * 1000;

    public PageLoadPlugin() {
    }

    @Override
    public void onCreate(Application application, ITelescopeContext context, JSONObject config) {
        super.onCreate(application, context, config);
        this.application = application;
        this.telescopeContext = context;
        nameConverter = telescopeContext.getNameConverter();

        if (null != config) {
            // optInt falls back to 30,000 when the key is absent or not a number.
            reportInterval = config.optInt("report_interval", 30 * 1000);
        }
        telescopeContext.registerBroadcast(1, pluginID);
        telescopeContext.registerBroadcast(2, pluginID);
        new PageLoadMonitor(this.application, this);

        //schedule
        MainThreadHandler.getHandler().postDelayed(reportTask, reportInterval);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(int type, Event event) {
        super.onEvent(type, event);
        switch (type) {
            case 1:
                // activity lifecycle sub-events are read but not handled
                ActivityEvent activityEvent = (ActivityEvent) event;
                int activitySubEvent = activityEvent.subEvent;
                break;

            case 2:
                //应用前后台切换
                AppEvent appEvent = (AppEvent) event;
                // Sub-event 1 sets foreground and 2 clears it; any other value leaves the flag
                // unchanged.
                if (appEvent.subEvent == 1) {
                    PageLoadState.foreground = true;
                } else if (appEvent.subEvent == 2) {
                    PageLoadState.foreground = false;
                }
                break;
        }
    }

    @Override
    public void onPause(int pid, int tid) {
        super.onPause(pid, tid);
    }

    @Override
    public void onResume(int pid, int tid) {
        super.onResume(pid, tid);
    }


    /**
     * This field is created with the plugin, before onCreate posts it, and ScheduleRunnable
     * reposts this same instance on every tick.
     */
    Runnable reportTask = new ScheduleRunnable(this);
}
