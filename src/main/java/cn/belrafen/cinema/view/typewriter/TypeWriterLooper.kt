/*
 * Drives a repeating tick for the typewriter view. start stores a period and an action and posts
 * one message at once. Each handled message runs the action and posts the next one a period later,
 * keeping only one message pending. The handler uses the main looper, so the action runs on the UI
 * thread.
 */
package cn.belrafen.cinema.view.typewriter

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import cn.belrafen.base.util_lib.LogUtil
import java.util.Calendar

object TypeWriterLooper : Handler.Callback {

    private val logTag = TypeWriterLooper::class.java.simpleName
    private const val messageWhat = 1000
    private var handlerThread: HandlerThread? = null
    var TIME_SEND_CYCLE = 200L
    private var handler: Handler? = null
    private var tickAction: (() -> Unit)? = null

    private fun startHandler() {
        handlerThread = HandlerThread("TypeWriterLooper", Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread!!.start()
        handler = Handler(Looper.getMainLooper(), this)
    }

    /**
     * 建议每次调用完
     * [TIME_SEND_CYCLE] 周期后再开启出发事件
     * 防止处理逻辑时间不确定
     */
    private fun scheduleNext() {
        // Removing first keeps a single pending tick even when nowTimeSend and a finished tick
        // both schedule one.
        cancelPending()
        handler?.let {
            val msg = it.obtainMessage(messageWhat)
            it.sendMessageDelayed(msg, TIME_SEND_CYCLE)
        }
    }

    private fun cancelPending() {
        handler?.removeMessages(messageWhat)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != messageWhat) return true
        LogUtil.d(
            logTag, "当前时间：${Calendar.getInstance().time} , 当前线程：${Thread.currentThread()}"
        )
        tickAction?.invoke()
        // If the action called stop, handler is now null and this schedules nothing, which ends
        // the loop.
        scheduleNext()
        return true
    }

    /**
     * 执行最新数据的更新
     */
    fun nowTimeSend() {
        cancelPending()
        val msg = handler?.obtainMessage(messageWhat)
        msg?.let { handler?.sendMessage(it) }
    }

    fun start(
        delay: Long = 200L, onAction: (() -> Unit)? = null
    ) {
        // A non-null thread marks the loop as running, so a second start is ignored, including its
        // new delay and action; call stop first to change them.
        if (handlerThread != null) return
        LogUtil.d(logTag, "开始心跳")
        TIME_SEND_CYCLE = delay
        tickAction = onAction
        startHandler()
        nowTimeSend()
    }

    fun stop() {
        cancelPending()
        handlerThread?.quit()
        handlerThread = null
        handler = null
        LogUtil.d(logTag, "停止心跳")
    }
}
