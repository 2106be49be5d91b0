/*
 * Plays a loaded sound once a second through a Handler loop. startLoop plays it at once and keeps
 * reposting the same Runnable until stopLoop removes it. isRunning prevents a second loop from
 * stacking.
 */
package cn.belrafen.cinema.utils;

import android.os.Handler;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.application.PumpkinApplication;

/**
 * 计次时播放提示音的工具
 */
public class LoopTaskUtil {


    private Handler handler;
    private Runnable loopRunnable;
    private boolean isRunning;

    /**
     * Loaded once in the constructor from the ruler_sound resource; each tick replays it.
     */
    SoundUtil soundUtil = new SoundUtil(PumpkinApplication.getInstance());

    public LoopTaskUtil() {
        // The no-argument Handler posts to the looper of the thread that constructs this object.
        handler = new Handler();
        isRunning = false;
        soundUtil.loadSound(R.raw.ruler_sound);
    }

    private void onTaskTick() {
        System.out.println("1秒已过，执行任务");
        soundUtil.playSound();

    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * The tick runs at once and then reposts itself every second. Further starts are ignored until
     * stopLoop.
     */
    public void startLoop() {

        if (isRunning) {
            return;
        }


        isRunning = true;
        loopRunnable = new Runnable() {
            @Override
            public void run() {
                // 执行任务
                onTaskTick();
                // Reposting this same Runnable is what lets removeCallbacks in stopLoop cancel the
                // next tick.
                handler.postDelayed(this, 1000);
            }
        };

        // 立即执行
        handler.post(loopRunnable );
    }

    public void stopLoop() {
        if (isRunning) {
            // Removes the pending tick.
            handler.removeCallbacks(loopRunnable);
            isRunning = false;
        }
    }



}
