/*
 * Passes message 50000 on to the downloading activity's UI handler as message 81010; returning
 * false means the owning Handler's own handleMessage still receives every message after this
 * callback.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.os.Handler;
import android.os.Message;

class DownloadMessageHandlerCallback implements Handler.Callback {
    DownloadMessageHandlerCallback(DownloadingMoviesActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 50000) {
            activity.uiHandler.sendEmptyMessage(81010);
        }
        return false;
    }

    private final DownloadingMoviesActivity activity;
}
