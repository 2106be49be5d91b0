/*
 * Samples NetSpeed on a java.util.Timer background thread and posts each result to a Handler, so
 * the value reaches the handler's own thread. Set delay, period and message code with the chained
 * setters before start. Start copies them into a new task and schedule, so later changes only
 * apply to the next start.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class NetSpeedMonitor {
    private static final int DEFAULT_WHAT = 1000;
    /**
     * Sentinel meaning no code was set; run then falls back to DEFAULT_WHAT.
     */
    private static final int UNSET = -101011010;

    private NetSpeedSampleTask sampleTask;
    private Timer timer;
    private NetSpeed netSpeed;
    private Context context;
    private Handler handler;
    private long delayMs = 1000;
    private long periodMs = 1000;
    private int what = UNSET;

    public NetSpeedMonitor(Context context, NetSpeed netSpeed, Handler handler) {
        super();
        this.context = context;
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedMonitor setDelay(long delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    public NetSpeedMonitor setPeriod(long periodMs) {
        this.periodMs = periodMs;
        return this;
    }


    public NetSpeedMonitor setWhat(int what) {
        this.what = what;
        return this;
    }

    /**
     * A cancelled Timer cannot schedule again, which is why start always builds a fresh one.
     */
    public void cancel() {
        if (sampleTask != null) {
            sampleTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Each call creates a new Timer and task; cancel stops the most recent Timer and its task.
     */
    public void start() {
        timer = new Timer();
        sampleTask = new NetSpeedSampleTask(context, netSpeed, handler, what);
        // With the defaults, the first sample runs after 1000 ms and then every 1000 ms.
        timer.schedule(sampleTask, delayMs, periodMs);
    }


    private static class NetSpeedSampleTask extends TimerTask {
        private NetSpeed netSpeed;
        private Context context;
        private Handler handler;
        private int what;

        public NetSpeedSampleTask(Context context, NetSpeed netSpeed, Handler handler, int what) {
            super();
            this.context = context;
            this.handler = handler;
            this.netSpeed = netSpeed;
            this.what = what;
        }

        @Override
        public void run() {
            // If either the NetSpeed or the Handler is null, the tick does nothing.
            if (netSpeed != null) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    if (what != UNSET) {
                        msg.what = what;
                    } else {
                        msg.what = DEFAULT_WHAT;
                    }

                    // The app's uid is read from the context on each tick. obj holds a boxed Long,
                    // which NetSpeedMessageCallback casts back.
                    msg.obj = netSpeed.getNetSpeed(context.getApplicationInfo().uid);
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
