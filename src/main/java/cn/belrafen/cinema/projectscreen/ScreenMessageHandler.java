/*
 * Turns numbered messages posted by AccountProjectScreen, ScreenMqttReceiver and
 * SearchTimeoutTimer into listener calls on the looper it was built with, the main looper in
 * AccountProjectScreen. Listeners are read from the screen when each message is handled, so a
 * replaced listener gets later events, and a null one silently drops them.
 */
package cn.belrafen.cinema.projectscreen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class ScreenMessageHandler extends Handler {
    final AccountProjectScreen screen;

    ScreenMessageHandler(AccountProjectScreen screen, Looper looper) {
        super(looper);
        this.screen = screen;
    }

    // 0 搜索结果 1 连接成功 2 开始连接 3 连接失败
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (screen.findSameAccountDeviceListener != null) {
                    Object obj = message.obj;
                    // A null obj, as posted on timeout, reaches onResult as null; otherwise the
                    // object is cast to a raw List.
                    List list = null;
                    if (obj != null) {
                        list = (List) message.obj;
                    }
                    screen.findSameAccountDeviceListener.onResult(list);
                }
                break;
            case 1:
                if (screen.connectDeviceListener != null) {
                    screen.connectDeviceListener.onConnected();
                }
                break;
            case 2:
                if (screen.connectDeviceListener != null) {
                    screen.connectDeviceListener.onStart();
                }
                break;
            case 3:
                if (screen.connectDeviceListener != null) {
                    screen.connectDeviceListener.onFailed();
                }
                break;
        }
        // Codes outside 0–3 do nothing here and only reach the base handler.
        super.handleMessage(message);
    }
}
