// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): a handler on the main thread.
package com.ali.telescope.internal.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
