// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): thread helpers.
package com.ali.telescope.util;

import android.os.Looper;

public class ThreadUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
