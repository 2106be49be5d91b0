// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the host. Its reports go to a server that cannot be had
// here, so reports, events, errors and status are logged and dropped.
package com.ali.telescope.internal.sync;

import com.ali.telescope.base.event.Event;
import com.ali.telescope.base.report.IBeanReport;
import com.ali.telescope.util.TelescopeLog;

public class Telescope {
    private static final String TAG = "Telescope";
    private static final Telescope INSTANCE = new Telescope();

    private final IBeanReport beanReport =
            bean -> TelescopeLog.i(TAG, "report dropped, type " + bean.getType());

    public static Telescope getInstance() {
        return INSTANCE;
    }

    public IBeanReport getBeanReport() {
        return beanReport;
    }

    void performOnEventStart(Event event) {
        TelescopeLog.i(TAG, "event " + event.getClass().getSimpleName());
    }

    void postEvent(Event event) {
    }

    void postError(int code, String message) {
        TelescopeLog.i(TAG, "error " + code + " " + message);
    }

    void postStatus(int code, String message) {
        TelescopeLog.i(TAG, "status " + code + " " + message);
    }
}
