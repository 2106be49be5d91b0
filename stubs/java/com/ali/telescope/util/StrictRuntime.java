// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): handling of a caught failure: it is logged.
package com.ali.telescope.util;

import android.util.Log;

public class StrictRuntime {
    public static void onHandle(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
