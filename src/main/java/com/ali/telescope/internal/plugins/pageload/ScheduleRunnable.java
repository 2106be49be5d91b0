/*
 * The repeating report tick. Each run posts a FlushRunnable to the main-thread handler and then
 * reposts the plugin's reportTask reportInterval ms later; the repost is unconditional.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.internal.thread.MainThreadHandler;

class ScheduleRunnable implements Runnable {
    final PageLoadPlugin plugin;

    ScheduleRunnable(PageLoadPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {

        MainThreadHandler.getHandler().post(new FlushRunnable(this));
        MainThreadHandler.getHandler().postDelayed(plugin.reportTask, plugin.reportInterval);
    }
}
