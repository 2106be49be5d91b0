/*
 * Turns message 40000 into message 80008 on the activity's cacheHandler; returning false lets the
 * Handler's own handleMessage still run for every message.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.os.Handler;
import android.os.Message;

class CacheMoviesHandlerCallback implements Handler.Callback {
    final CacheMoviesActivity activity;

    CacheMoviesHandlerCallback(CacheMoviesActivity activity) { this.activity = activity; }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 40000) {
            activity. cacheHandler.sendEmptyMessage(80008);
        }
        return false;
    }
}
