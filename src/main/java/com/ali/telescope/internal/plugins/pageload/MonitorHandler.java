/*
 * Handler that clears the page tracker's pending flag when it receives message 16; it ignores
 * other messages and a missing tracker.
 */
package com.ali.telescope.internal.plugins.pageload;

import android.os.Handler;
import android.os.Message;

class MonitorHandler extends Handler {
    final PageLoadMonitor owner;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper, so this
     * must be created on a thread that has one.
     */
    MonitorHandler(PageLoadMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Anything the tracker throws is printed and swallowed, so it never escapes the handler's
        // dispatch.
        try {
            if (msg.what != 16 || owner.pageStateTracker == null) {
                return;
            }
            owner.pageStateTracker.setPending(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
