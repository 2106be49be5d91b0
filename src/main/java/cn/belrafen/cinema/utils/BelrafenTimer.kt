package cn.belrafen.cinema.utils

import android.os.CountDownTimer

/**
 * Forwards CountDownTimer callbacks to an optional listener. With no listener set, ticks and the
 * finish event are dropped.
 */
class BelrafenTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private var listener: BelrafenTimerListener? = null

    /**
     * Returns the listener that listens to the timer events.
     *
     * @return the [BelrafenTimerListener] if any, `null` otherwise.
     */
    fun getListener():BelrafenTimerListener?{
        return this.listener
    }

    /**
     * Sets a listener that gets notified about the timer events.
     *
     * @param listener the listener to set.
     */
    fun setListener(listener: BelrafenTimerListener?){
        // Can be swapped or cleared while the timer runs; it takes effect from the next callback.
        this.listener = listener
    }

    interface BelrafenTimerListener {

        /**
         * Gets called once the countdown timer has finished
         */
        fun onFinish()

        /**
         * Gets called on every countdown event.
         *
         * @param millisUntilFinished the remaining milliseconds until the countdown timer is finished
         */
        fun onTick(millisUntilFinished: Long)
    }

    override fun onFinish() {
        if (null != listener) {
            listener!!.onFinish()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        if (null != listener) {
            listener!!.onTick(millisUntilFinished)
        }
    }

}
