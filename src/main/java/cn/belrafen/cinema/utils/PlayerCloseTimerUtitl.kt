/*
 * A process-wide countdown singleton. It ticks once per second, stores the milliseconds left and
 * reports whole seconds to tickCallback, then calls finishCallback. Cancelling and then calling
 * continueTimer restarts from the last recorded tick.
 */
package cn.belrafen.cinema.utils

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

/**
 * 定时计时器
 */
object PlayerCloseTimerUtitl {
    private var countDownTimer: CountDownTimer? = null

    //剩余的时间--单位为毫秒
    var currentTime: Long = 0
    var tickCallback: ((Long) -> Unit)? = null
    var finishCallback: (() -> Unit)? = null

    /**
     * 传入毫秒
     *
     */
    fun startCountDown(totalTimeInMillionSeconds: Long) {
        // Zero or negative totals are ignored, and any running timer is left untouched.
        if (totalTimeInMillionSeconds <= 0)
            return
        // Only one timer runs at a time; a new start replaces the old one.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalTimeInMillionSeconds, 1000) {
            override fun onFinish() {
                finishCallback?.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                currentTime = millisUntilFinished
                // Conversion truncates: 2999 ms becomes 2 seconds.
                var s = TimeUnit.SECONDS.convert(millisUntilFinished, TimeUnit.MILLISECONDS)
                tickCallback?.invoke(s)
            }
        }.start()
    }

    fun continueTimer() {
        // Resumes from the remaining time of the last tick. Before any tick, currentTime is 0 and
        // nothing starts.
        startCountDown(currentTime)
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }
}
