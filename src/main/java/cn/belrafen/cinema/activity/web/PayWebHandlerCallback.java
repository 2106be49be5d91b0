package cn.belrafen.cinema.activity.web;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of PayWebActivity.callbackHandler. The handler only runs the posted JS-bridge tasks;
 * no message is sent to it, so every message goes on to the default handling.
 */
class PayWebHandlerCallback implements Handler.Callback {
    final PayWebActivity activity;

    PayWebHandlerCallback(PayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
