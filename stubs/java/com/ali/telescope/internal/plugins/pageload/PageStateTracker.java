// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): PageLoadMonitor's page state tracker. While pending, a
// page's load is being measured; schedulePage reports it and ends the pending state after the
// monitor's interval (message 16 to the monitor's handler).
package com.ali.telescope.internal.plugins.pageload;

class PageStateTracker {
    PageLoadMonitor monitor;
    boolean pending;

    void setPending(boolean pending) {
        this.pending = pending;
        if (!pending) {
            monitor.handler.removeMessages(16);
        }
    }

    void schedulePage(PageState page) {
        monitor.plugin.telescopeContext.getBeanReport().send(new PageLoadFinishBean(System.currentTimeMillis(),
                page.pageName, page.pageHashCode, page.pending));
        monitor.handler.sendEmptyMessageDelayed(16, monitor.interval);
    }
}
