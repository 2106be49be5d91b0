package com.belrafen.vcinemalibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the Home key (the close-system-dialogs broadcast with reason "homekey") between
 * startListen and stopListen, and logs each press.
 */
public class HomeListener {

    private static final String TAG = "HomeListener";

    private final Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                PkLog.d(TAG, "home key pressed in " + HomeListener.this.context.getClass().getSimpleName());
            }
        }
    };

    private boolean listening;

    public HomeListener(Context context) {
        this.context = context;
    }

    public void startListen() {
        if (!listening) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            listening = true;
        }
    }

    public void stopListen() {
        if (listening) {
            context.unregisterReceiver(receiver);
            listening = false;
        }
    }
}
