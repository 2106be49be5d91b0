/*
 * Turns headset broadcasts into Handler messages. When the intent's "state" extra is 0, meaning
 * unplugged, it sends the configured message code as an empty message. Intents without "state", or
 * with "state" 1, send nothing.
 */
package cn.belrafen.cinema.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 耳机拔掉广播接收器
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private int eventMessage;

    /**
     * Held weakly so this receiver does not keep the handler alive. Once the handler is collected,
     * broadcasts are ignored.
     */
    private WeakReference<Handler> handler = null;

    public HeadsetPlugReceiver(Handler handler, int message) {
        this.handler = new WeakReference<Handler>(handler);
        this.eventMessage = message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                if (handler != null && handler.get() != null) {
                    handler.get().sendEmptyMessage(eventMessage);
                }
            } else if (intent.getIntExtra("state", 0) == 1) {
            }
        }

    }
}
