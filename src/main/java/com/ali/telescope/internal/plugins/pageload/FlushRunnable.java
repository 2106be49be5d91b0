/*
 * Sends every pending page record as one PageLoadBatch through the context's bean report.
 * ScheduleRunnable posts it to the main-thread handler on each report tick.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.util.TimeUtil2;

import java.util.ArrayList;
import java.util.List;

class FlushRunnable implements Runnable {
    final ScheduleRunnable owner;

    FlushRunnable(ScheduleRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<PageRecord> toBeReported = owner.plugin.pendingPages;
        // When the list is empty, nothing is built or sent, so an idle tick produces no report.
        if (toBeReported != null) {
            if (!toBeReported.isEmpty()) {
                synchronized (owner.plugin.pendingPages) {
                    // The copy and the clear happen under the list's lock, so a record added
                    // concurrently lands in this batch or in the next one.
                    toBeReported = new ArrayList<PageRecord>(owner.plugin.pendingPages);
                    owner.plugin.pendingPages.clear();
                }
                PageLoadBatch pageLoadBatch = new PageLoadBatch(TimeUtil2.getTime(), toBeReported);
                owner.plugin.telescopeContext.getBeanReport().send(pageLoadBatch);
            }
        }
    }
}
