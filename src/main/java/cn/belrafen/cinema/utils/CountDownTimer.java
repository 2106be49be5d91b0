/*
 * Counts down a number of ticks, one every interval milliseconds, on a Handler bound to the thread
 * that constructs it, and reports onStart, onTick with the ticks left, and onFinish. start
 * schedules the first tick after one interval. pause stops rescheduling, resume ticks at once from
 * the current count, and cancel removes pending ticks. Each tick compares real elapsed time with
 * the ticks counted since startTime, then catches up or shortens the next delay.
 */
package cn.belrafen.cinema.utils;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 倒计时类
 */
public class CountDownTimer {
    /**
     * 剩余的计时次数
     */
    private long remaining;
    /**
     * 计时器回调
     */
    private OnTimerCallBack callBack;
    /**
     * 计时器是否运行
     */
    private boolean running;
    /**
     * 计时器是否结束
     */
    private boolean finished;
    /**
     * 计时器开始时的时间戳
     */
    private long startTime;
    /**
     * 计时器是否暂停
     */
    private boolean paused = false;
    /**
     * 开始计时时的总次数
     */
    private long totalCount;
    /**
     * 计时器时间间隔，单位ms
     */
    private final long interval;
    /**
     * 用于投递计时任务的Handler
     */
    private final Handler handler;

    /**
     * remaining is a tick count, not milliseconds. For example, (10, 1000) calls onTick for 9 down
     * to 1 and finishes about ten seconds after start.
     */
    public CountDownTimer(long remaining, long interval) {
        this.remaining = remaining;
        this.interval = interval;
        this.handler = new Handler();
    }


    private void finishTimer() {
        if (null != callBack) {
            // finished is set only when a callback exists, so isFinished stays false for a timer
            // started without one.
            finished = true;
            callBack.onFinish();
        }

        running = false;
    }

    /**
     * 计时器取消
     */
    public void cancel() {
        // Leaves paused and finished unchanged.
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    /**
     * 计时器是否结束
     *
     * @return Boolean
     */
    public Boolean isFinished() {
        return finished;
    }

    /**
     * 计时器是否暂停
     *
     * @return Boolean
     */
    public boolean isPause() {
        return paused;
    }

    /**
     * 计时器是否启动
     *
     * @return Boolean
     */
    public boolean isStart() {
        return running;
    }

    /**
     * 计时器暂停计时
     */
    public void pause() {
        // Only sets flags, so a tick already posted still runs once, counting down and calling
        // onTick, but posts no next tick.
        paused = true;
        running = false;
    }

    /**
     * 计时器继续计时
     */
    public void resume() {
        if (!paused) {
            return;
        }
        handler.removeCallbacks(tickRunnable);
        paused = false;
        running = true;
        // Backdating startTime by one interval makes the immediate tick see about zero drift, so
        // the next tick follows a full interval later.
        this.startTime = SystemClock.elapsedRealtime() - interval;
        this.totalCount = remaining;
        handler.post(tickRunnable);
    }

    /**
     * 计时器开始计时
     *
     * @param callBack 回调接口
     */
    public synchronized void start(OnTimerCallBack callBack) {
        this.callBack = callBack;
        // The callback is stored even when the call returns here because the timer is running or
        // the interval is not positive.
        if (running || interval <= 0) {
            return;
        }
        running = true;
        finished = false;
        if (null != callBack) {
            callBack.onStart();
        }

        this.startTime = SystemClock.elapsedRealtime();
        if (this.remaining <= 0) {
            finishTimer();
            return;
        }

        this.totalCount = remaining;
        handler.postDelayed(tickRunnable, interval);
    }


    private final Runnable tickRunnable = new Runnable() {
        public void run() {
            remaining--;
            if (remaining > 0) {
                if (null != callBack) {
                    callBack.onTick(remaining);
                }
                // 已经过去的时间与已计次数对应时间的差值，用于补偿延迟
                long delay = SystemClock.elapsedRealtime() - startTime - (totalCount - remaining) * interval;

                // Worked case: interval 1000, totalCount 10, first tick runs at 2600 ms. remaining
                // becomes 9 and delay is 1600, so the loop ticks 8 and leaves 600. The next post
                // then waits 400 ms, landing on the 3000 ms mark.
                while (delay > interval) {
                    remaining--;
                    if (null != callBack) {
                        callBack.onTick(remaining);
                    }

                    delay -= interval;

                    if (remaining <= 0) {
                        finishTimer();
                        return;
                    }
                }
                if (!paused) {
                    handler.postDelayed(this, interval - delay);
                }

            } else {
                // Reaching zero finishes without an onTick(0).
                finishTimer();
            }
        }
    };

    /**
     * 计时器回调
     */
    public interface OnTimerCallBack {
        void onFinish();

        void onStart();

        void onTick(long leftTime);
    }

}
