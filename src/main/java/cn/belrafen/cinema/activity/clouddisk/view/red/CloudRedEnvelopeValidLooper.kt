/*
 * Counts down on the main looper by having a Handler re-post one delayed message to itself every
 * TIME_SEND_CYCLE seconds. start() stores the count and callbacks, creates the handler and queues
 * the first tick. handleMessage then decrements and re-queues until the count is already zero,
 * when it stops and fires onFinish. The singleton holds all state, so a second start() is ignored
 * until stop().
 */
package cn.belrafen.cinema.activity.clouddisk.view.red

import android.os.Handler
import android.os.Looper
import android.os.Message
import cn.belrafen.base.util_lib.LogUtil
import java.util.Calendar

object CloudRedEnvelopeValidLooper : Handler.Callback {

    private val TAG = CloudRedEnvelopeValidLooper.javaClass.simpleName
    var currTime = 0
    // 循环周期
    var TIME_SEND_CYCLE = 1
    // 总时长
    var TIME_TOTAL = (10 * 1000)
    // 时间足够了
    private const val TIME_ENOUGH_UP = 988

    private var mOnActionCallback:((time:Int)->Unit)? = null
    private var mOnFinishCallback:(()->Unit)? = null
    private var mThreadHandler: Handler? = null

    /**
     * 开始计时
     */
    fun start(time:Int, onAction:((time:Int)->Unit)? = null, onFinish:(()->Unit)? = null) {
        // A non-null handler means a countdown is running, so this call is dropped, callbacks
        // included.
        if (mThreadHandler != null) return
        LogUtil.d(TAG, "开始计时")
        currTime = time
        TIME_TOTAL = time
        mOnActionCallback = onAction
        mOnFinishCallback = onFinish
        init()
        nextTimeSend()
    }

    private fun init() {
        mThreadHandler = Handler(Looper.getMainLooper(), this)
    }

    /**
     * 立即触发回调
     */
    fun nowTimeSend() {
        // Replaces the pending tick with an immediate one; it does nothing once stopped, because
        // the handler is then null.
        clearMessage()
        val obtainMessage = mThreadHandler?.obtainMessage(TIME_ENOUGH_UP)
        if (obtainMessage != null) {
            mThreadHandler?.sendMessage(obtainMessage)
        }
    }

    /**
     * 清空所有未处理的消息
     */
    private fun clearMessage() {
        mThreadHandler?.removeMessages(TIME_ENOUGH_UP)
    }

    /**
     * 下一次触发回调
     */
    private fun nextTimeSend() {
        clearMessage()
        val obtainMessage = mThreadHandler?.obtainMessage(TIME_ENOUGH_UP)
        if (obtainMessage != null) {
            mThreadHandler?.sendMessageDelayed(obtainMessage, TIME_SEND_CYCLE * 1000L)
        }
    }

    /**
     * 停止计时
     */
    fun stop() {
        clearMessage()
        mThreadHandler = null
        mOnActionCallback = null
        mOnFinishCallback = null
        LogUtil.d(TAG, "停止计时")
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != TIME_ENOUGH_UP) return true
        LogUtil.d(TAG, "当前时间：${Calendar.getInstance().time}" + " , 当前线程：${Thread.currentThread()}")
        // With time 3 and a 1 s cycle, onAction sees 2, 1 and 0 at 1 to 3 s, and onFinish runs at
        // 4 s.
        if (currTime <= 0) {
            // Captured first because stop() clears the field.
            val onFinish = mOnFinishCallback
            stop()
            onFinish?.invoke()
        } else {
            currTime -= 1
            mOnActionCallback?.invoke(currTime)
            nextTimeSend()
        }
        return true
    }

}
