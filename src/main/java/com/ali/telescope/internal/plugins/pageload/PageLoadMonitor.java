/*
 * Tracks the page currently in the foreground and sends a page-open report when a page is opened.
 * When the page stops, it builds a PageRecord with load and stay time and posts it to the plugin's
 * pending list. One mutable PageState, pageInfo, is reused for every page: openPage resets it,
 * onActivityPause sets its stopped flag, and onActivityStop clears that flag and the pending load
 * time. The constructor builds an ActivityWatcher and a PageStateTracker and gives them references
 * to this monitor; the watcher also gets the tracker. Layout listeners count global layouts only
 * for the activity whose id matches the watcher's current one.
 */
package com.ali.telescope.internal.plugins.pageload;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.ali.telescope.data.PageGetter;
import com.ali.telescope.internal.thread.MainThreadHandler;
import com.ali.telescope.util.TelescopeLog;

/**
 * 页面相关信息采集
 */
public class PageLoadMonitor {
    PageStateTracker pageStateTracker;
    PageLoadPlugin plugin;
    /**
     * This is a short counter, so the cast in LayoutListener wraps it from 32767 to -32768.
     */
    short layoutChangeCount;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    PageState pageInfo;
    Handler handler;
    ActivityWatcher activityWatcher;
    volatile boolean running = true;
    int interval = 1000;

    public PageLoadMonitor(Application application, PageLoadPlugin pageLoadPlugin) {
        // MonitorHandler is created here, so the monitor must be built on a thread with a Looper.
        this.handler = new MonitorHandler(this);
        this.plugin = pageLoadPlugin;
        this.activityWatcher = new ActivityWatcher(application);
        this.pageStateTracker = new PageStateTracker();
        this.pageStateTracker.monitor = this;
        this.activityWatcher.monitor = this;
        this.activityWatcher.stateTracker = this.pageStateTracker;
    }

    /**
     * The page opens at the watcher's start time only while the previous page is not marked
     * stopped. After a pause with no stop yet, stopped is true, so this start opens nothing.
     */
    void onActivityStart(Activity activity) {
        if (this.pageInfo == null) {
            this.pageInfo = new PageState();
        }
        if (!this.pageInfo.stopped) {
            openPage(this.activityWatcher.startTime, activity);
            this.pageStateTracker.setPending(false);
        }
    }

    /**
     * Pause marks the page stopped, so the next onActivityStart does not open it a second time.
     * Pause opens only a page that start did not open (one started while the previous page was
     * still stopping), and stamps it with lastTime instead of startTime.
     */
    void onActivityPause(Activity activity) {
        if (this.pageInfo == null) {
            this.pageInfo = new PageState();
        }
        this.pageInfo.stopped = true;
        this.pageInfo.lastTime = this.activityWatcher.lastTime;
        if (!getPageHashCode(activity).equals(this.pageInfo.pageHashCode)) {
            openPage(this.activityWatcher.lastTime, activity);
        }
    }

    /**
     * Resets the shared PageState for a new page, including pending, so the next stop schedules a
     * load-time measurement again. stateCount and stayTime are not reset. The PageOpenBean is
     * stamped with wall-clock time, while startTime keeps the caller's value.
     */
    void openPage(long startTime, Activity activity) {
        if (this.pageInfo == null) {
            this.pageInfo = new PageState();
        }
        this.pageInfo.lastTime = this.activityWatcher.lastTime;
        this.pageInfo.pageName = getPageName(activity);
        this.pageInfo.pageHashCode = getPageHashCode(activity);
        // onActivityStop subtracts startTime from System.nanoTime converted to milliseconds.
        // Callers must therefore pass a time on that same monotonic clock, not currentTimeMillis.
        this.pageInfo.startTime = startTime;
        this.pageInfo.resumeTime = 0;
        this.pageInfo.scrollCount = 0;
        this.pageInfo.pauseTime = 0;
        this.pageInfo.frameCount = 0;
        this.pageInfo.touchCount = 0;
        this.pageInfo.resumeCount = 0;
        this.pageInfo.pauseCount = 0;
        this.pageInfo.pending = 0;
        this.pageInfo.inputCount = 0;
        this.pageInfo.dispatchCount = 0;
        this.pageInfo.firstLayoutCount = 0;
        this.pageInfo.lastCount = 0;
        this.pageInfo.layoutCount = 0;
        this.pageInfo.stateIndex = 0;
        PageOpenBean pageOpenBean = new PageOpenBean(activity, System.currentTimeMillis(), this.pageInfo.pageName,
                this.pageInfo.pageHashCode);
        plugin.telescopeContext.getBeanReport().send(pageOpenBean);
    }

    void onActivityStop(Activity activity) {
        if (this.pageInfo == null) {
            this.pageInfo = new PageState();
        }
        if (this.pageInfo != null) {
            //页面load时间
            if (this.pageInfo.pending == 0) {
                this.pageStateTracker.setPending(true);
                // A negative pending value is clamped to zero before the page is scheduled.
                if (this.pageInfo.pending <= 0) {
                    this.pageInfo.pending = 0;
                }
                this.pageStateTracker.schedulePage(this.pageInfo);
            }
            //页面stay时间
            if (this.pageInfo.stateCount <= 0) {
                this.pageInfo.stateCount = 0;
            }
            // Example: a startTime of 10,000 ms and a nanoTime of 25,000,000,000 ns give a stay of
            // 15,000 ms. The int cast overflows for stays longer than about 24.8 days.
            this.pageInfo.stayTime = (int) (System.nanoTime() / 1000 / 1000 - this.pageInfo.startTime);

            PageRecord pageRecord = new PageRecord();
            pageRecord.pageName = this.pageInfo.pageName;
            pageRecord.startTime = this.pageInfo.startTime;
            pageRecord.loadTime = this.pageInfo.pending;
            pageRecord.stayTime = this.pageInfo.stayTime;

            TelescopeLog.w("pageload@PageLoadMonitor",
                    "time cost", "pageName=" + this.pageInfo.pageName,
                    "pageStartTime=" + this.pageInfo.startTime,
                    "stayTime=" + this.pageInfo.stayTime
            );
            // The record is added on the main thread by AddPageRunnable, under the lock
            // FlushRunnable also takes.
            MainThreadHandler.getHandler().post(new AddPageRunnable(this, pageRecord));
        }
        // Clearing stopped lets the next onActivityStart open its page. Zeroing pending makes the
        // next stop schedule again.
        this.pageInfo.stopped = false;
        this.pageInfo.pending = 0;
    }

    String getPageHashCode(Activity activity) {
        return PageGetter.getPageHashCode(activity);
    }

    ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(int i) {
        return new LayoutListener(i);
    }

    String getPageName(Activity activity) {
        return PageGetter.getPageName(activity, plugin.nameConverter);
    }

    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int activityId;

        public LayoutListener(int i) {
            this.activityId = i;
        }

        @Override
        public void onGlobalLayout() {
            // A layout counts when there is no watcher, or when this listener's activity id equals
            // the watcher's current one. In that case the page's short layoutCount is also bumped,
            // if a page state exists.
            if ((PageLoadMonitor.this.activityWatcher == null || activityId == activityWatcher.activityId)) {
                PageLoadMonitor.this.layoutChangeCount = (short) (PageLoadMonitor.this.layoutChangeCount + 1);
                if (PageLoadMonitor.this.pageInfo != null) {
                    PageLoadMonitor.this.pageInfo.layoutCount++;
                }
            }
        }
    }
}
