/*
 * Static wrappers over android.util.Log that emit only while the shared DEBUG flag is true. The
 * flag starts false, so nothing is logged until setDebug(true).
 */
package com.belrafen.vcbase.lib_base.util;

import android.util.Log;

public class WebLog {

    /**
     * Public and static, so it can be assigned directly as well as through setDebug. The value is
     * shared process-wide.
     */
    public static boolean DEBUG;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, msg);
    }
}
