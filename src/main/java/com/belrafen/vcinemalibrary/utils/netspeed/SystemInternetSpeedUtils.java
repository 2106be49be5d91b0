/*
 * Process-wide singleton that starts and stops one NetSpeedMonitor and routes its per-second
 * readings through a shared Handler to the registered InternetSpeedCallBack. Call start to begin
 * and end to stop; repeated starts only swap the callback.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.content.Context;
import android.os.Handler;

public class SystemInternetSpeedUtils {

    String TAG = SystemInternetSpeedUtils.class.getSimpleName();

    private static SystemInternetSpeedUtils instance;


    /**
     * Must match the code NetSpeedMonitor sends and NetSpeedMessageCallback checks.
     */
    private final int msgWhat = 1000;
    private final int updateIntervalMs = 1000;
    private NetSpeedMonitor speedMonitor;
    private boolean running;
    private Handler handler;
    InternetSpeedCallBack callBack;

    public static SystemInternetSpeedUtils getInstance() {
        if (null == instance) {
            synchronized (SystemInternetSpeedUtils.class) {
                if (null == instance) {
                    instance = new SystemInternetSpeedUtils();
                }
            }
        }
        return instance;
    }

    private SystemInternetSpeedUtils() {

        // Handler(Callback) binds to the calling thread's Looper and throws if there is none. The
        // first getInstance call must therefore be on a Looper thread, and callbacks then run on
        // that thread.
        handler = new Handler(new NetSpeedMessageCallback(this));
    }


    public void end() {
        if (running) {
            if (speedMonitor != null) {
                speedMonitor.cancel();
            }
            // Drops samples already queued, so no callback arrives after end.
            handler.removeMessages(msgWhat);
            running = false;
        }
    }

    public void start(Context context, InternetSpeedCallBack callBack) {
        // The callback is stored even while running, so a second start redirects readings to the
        // new callback without creating a new monitor.
        this.callBack = callBack;
        if (!running) {
            speedMonitor = new NetSpeedMonitor(context, new NetSpeed(), handler).setPeriod(updateIntervalMs);
            speedMonitor.start();
            running = true;
        }
    }

    public interface InternetSpeedCallBack {
        void returnSpeedValue(long speed);
    }


}
