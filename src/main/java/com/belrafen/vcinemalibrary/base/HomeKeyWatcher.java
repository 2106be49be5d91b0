/*
 * Listens for the system ACTION_CLOSE_SYSTEM_DIALOGS broadcast and calls a listener when its
 * reason extra is the home key. setOnHomePressedListener must run before startWatch, because it
 * creates the receiver that startWatch registers and stopWatch unregisters. The recent-apps reason
 * is matched but does nothing.
 */
package com.belrafen.vcinemalibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {

    private Context context;
    private IntentFilter filter;
    private OnHomePressedListener listener;
    private HomeKeyReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // The receiver is made once; a later call only swaps the listener, which the same receiver
        // reads when a broadcast arrives.
        if (receiver == null) {
            receiver = new HomeKeyReceiver();
        }
    }

    public void startWatch() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void stopWatch() {
        if (receiver != null) {
            // Calling this without a matching startWatch makes unregisterReceiver throw
            // IllegalArgumentException.
            context.unregisterReceiver(receiver);
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";

        final String homeKeyValue = "homekey";// home键

        final String recentAppsValue = "recentapps";// 最近的app

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // A broadcast with no reason extra, or arriving before a listener is set, is
                // ignored.
                if (reason != null && listener != null) {
                    if (reason.equals(homeKeyValue)) {
                        listener.onHomePressed();
                    } else if (reason.equals(recentAppsValue)) {

                    }
                }
            }
        }
    }
}
