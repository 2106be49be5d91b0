/*
 * Handler on the given Looper that sets the activity's isExit back to false whenever it handles a
 * message, so posting one delayed clears the flag after that delay.
 */
package com.belrafen.vcinemalibrary.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ExitHandler extends Handler {

    final RootActivity activity;
    ExitHandler(RootActivity activity, Looper myLooper) {
        super(myLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.isExit = false;
    }
}
