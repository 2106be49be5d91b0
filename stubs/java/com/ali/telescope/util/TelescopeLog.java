// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): its log lines, to the Android log.
package com.ali.telescope.util;

import android.util.Log;

public class TelescopeLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String... parts) {
        Log.w(tag, String.join(" ", parts));
    }
}
