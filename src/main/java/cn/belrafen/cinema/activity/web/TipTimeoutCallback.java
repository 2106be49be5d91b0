/*
 * Handler callback for the exit-tip timeout: message 10 removes any further queued 10s from
 * exitHandler and resets exitPending. Returning true marks every message as handled.
 */
package cn.belrafen.cinema.activity.web;

import android.os.Handler;
import android.os.Message;

class TipTimeoutCallback implements Handler.Callback {
    final InternationalPayTipActivity activity;

    TipTimeoutCallback(InternationalPayTipActivity activity) { this.activity = activity; }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10) {
            activity.exitHandler.removeMessages(10);
            activity.exitPending = false;
        }
        return true;
    }
}
