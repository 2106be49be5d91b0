/*
 * Receives speed messages on the handler's thread and hands each value to the utility's callback,
 * logging it.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.os.Handler;
import android.os.Message;

import com.belrafen.vcinemalibrary.utils.PkLog;

class NetSpeedMessageCallback implements Handler.Callback {
    final SystemInternetSpeedUtils utils;

    NetSpeedMessageCallback(SystemInternetSpeedUtils utils) {
        this.utils = utils;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only code 1000 is handled, which is the code NetSpeedMonitor uses by default; obj must
        // be a Long.
        if (msg.what == 1000) {
            long speed = (Long) msg.obj;
            if (null != utils.callBack)
                utils.callBack.returnSpeedValue(speed);
            PkLog.i(utils.TAG, "current net speed  = " + speed);
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
