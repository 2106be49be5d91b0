/*
 * Counts down whole seconds on the main looper by posting one message a second that carries the
 * remaining count. It calls onTick with each value and calls finish once the count goes below
 * zero. Starting at 3, it ticks 3, 2, 1, 0 about a second apart and then calls finish. pause keeps
 * the messages flowing but holds the count.
 */
package cn.belrafen.cinema.advertise

import android.os.Handler
import android.os.Looper
import android.os.Message

class CountDownUtil(mTotalTimeSecond:Int):ICountDown{

    private var totalTimeSecond=0
    init {
        totalTimeSecond=mTotalTimeSecond
    }

    interface OnCountDownChangeListener{
        fun onTick(second:Int)
        fun finish()
    }
    private var paused=false

    private var onCountDownChangeListener: OnCountDownChangeListener?=null

    fun setOnCountDownChangeListener(onCountDownChangeListener: OnCountDownChangeListener) {
        this.onCountDownChangeListener=onCountDownChangeListener
    }

    override fun start() {
        //重新开始的时候
        paused=false
        // Drops any pending tick so a restart never runs two chains at once. stop does the same
        // but without calling finish.
        handler.removeCallbacksAndMessages(null)
        val msg=handler.obtainMessage()
        msg.obj=totalTimeSecond
        handler.sendMessage(msg)
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun pause() {
        paused=true
    }

    override fun resume() {
        paused=false
    }
    private val handler=object : Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            var currentTime=msg.obj as Int
            if(!paused){
                onCountDownChangeListener?.onTick(currentTime)
                currentTime--
            }
            // Checked even while paused, but a paused count never drops, so finish cannot fire
            // until after resume.
            if(currentTime<0){
                onCountDownChangeListener?.finish()
            }else{
                val msg=obtainMessage()
                msg.obj=currentTime
                sendMessageDelayed(msg,1000)
            }

        }
    }
}
