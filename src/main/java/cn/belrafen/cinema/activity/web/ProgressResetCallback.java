/*
 * Handler callback that clears the activity's exitTipShown flag when a message with what 0
 * arrives; it reports every message as handled.
 */
package cn.belrafen.cinema.activity.web;

import android.os.Handler;
import android.os.Message;

class ProgressResetCallback implements Handler.Callback
{
    final WebViewActivity activity;

    ProgressResetCallback(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0)
            activity.exitTipShown = false;
        return true;
    }
}
