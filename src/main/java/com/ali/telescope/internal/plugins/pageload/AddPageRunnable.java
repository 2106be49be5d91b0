/*
 * Appends one finished page record to the plugin's pending list; PageLoadMonitor posts it to the
 * main-thread handler when a page stops.
 */
package com.ali.telescope.internal.plugins.pageload;

class AddPageRunnable implements Runnable {
    final PageLoadMonitor owner;
    final PageRecord pageRecord;

    AddPageRunnable(PageLoadMonitor owner, PageRecord pageRecord) {
        this.owner = owner;
        this.pageRecord = pageRecord;
    }

    @Override
    public void run() {
        // This takes the same lock that FlushRunnable holds while it copies and clears the list.
        synchronized (owner.plugin.pendingPages) {
            owner.plugin.pendingPages.add(pageRecord);
        }
    }
}
