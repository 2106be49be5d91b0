/*
 * Counts down whole seconds on the main looper, reporting each remaining value to a TimerListener
 * and calling onFinish at zero. start reports the initial count and queues the first tick, and
 * each tick decrements, reports and then requeues itself. onPause and onDestroy drop the queued
 * tick, and onResume requeues it only while seconds remain.
 */
package cn.belrafen.cinema.utils

import android.os.Handler
import android.os.Looper

/**
 * 多一层封装，上层不用申请handler
 */
class SmallCountDownTimer(private val listener: TimerListener){
    private val handler = Handler(Looper.getMainLooper())
    /**
     * 剩余时间
     */
    private var remainingSeconds = 0

    private val  tickRunnable: Runnable = Runnable {  //倒计时
        remainingSeconds --
        listener.onTimerDown(remainingSeconds)
        if (remainingSeconds == 0){
            listener.onFinish()
        }else{
            scheduleTick()
        }
    }

    private fun scheduleTick() {
        // Removing first keeps at most one tick queued, so repeated resumes do not speed the
        // countdown up.
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable,999)
    }

    fun isTimeOver() :Boolean{
        return remainingSeconds == 0
    }

    fun onDestroy(){
        handler.removeCallbacks(tickRunnable)
    }

    fun onPause(){
        handler.removeCallbacks(tickRunnable)
    }

    fun onResume(){
        // nothing to resume once the countdown has finished or not started
        if (remainingSeconds > 0) {
            scheduleTick()
        }
    }

    fun start(countDown: Int){
        if (countDown <= 0){
            return
        }
        remainingSeconds = countDown
        listener.onTimerDown(countDown)
        scheduleTick()
    }
    interface TimerListener {
        fun onTimerDown(time : Int)
        fun onFinish()
    }
}
