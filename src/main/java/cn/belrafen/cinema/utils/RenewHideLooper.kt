/*
 * A single main-thread timer that runs a callback once after a delay given in seconds. start
 * stores the delay and callback, creates a Handler on the main looper, and posts one delayed
 * message. When that message arrives, handleMessage invokes the callback. Every post first removes
 * pending messages, so at most one is queued. start does nothing while a handler exists. stop
 * drops the handler, so start must follow stop before a new timer can begin.
 */
package cn.belrafen.cinema.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import cn.belrafen.base.util_lib.LogUtil

import java.util.Calendar

object RenewHideLooper : Handler.Callback {

    private const val MSG_WHAT_HIDE = 988
    private var handler: Handler? = null
    private var onTimeout: (() -> Unit)? = null
    private var sendCycle = 10

    private val tag = RenewHideLooper::class.java.simpleName

    /**
     * 每次延迟的时间
     */
    var TIME_SEND_CYCLE: Int
        get() = sendCycle
        set(t) {
            sendCycle = t
        }

    private fun removeHideMessages() {
        handler?.removeMessages(MSG_WHAT_HIDE)
    }

    private fun createHandler() {
        handler = Handler(Looper.getMainLooper(), this)
    }

    private fun scheduleHide() {
        removeHideMessages()
        val hideMsg = handler?.obtainMessage(MSG_WHAT_HIDE)
        if (hideMsg != null) {
            // Converts seconds to milliseconds, e.g. a cycle of 10 gives 10000 ms.
            handler?.sendMessageDelayed(hideMsg, TIME_SEND_CYCLE * 1000.toLong())
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != MSG_WHAT_HIDE) {
            return true
        }
        LogUtil.d(tag, "当前时间：" + Calendar.getInstance().time + " , 当前线程：" + Thread.currentThread())
        onTimeout?.invoke()
        return true
    }

    /**
     * Fires the callback on the next loop pass instead of after the delay. Before start or after
     * stop the handler is null, and nothing is sent.
     */
    fun nowTimeSend() {
        removeHideMessages()
        val hideMsg = handler?.obtainMessage(MSG_WHAT_HIDE)
        if (hideMsg != null) {
            handler?.sendMessage(hideMsg)
        }
    }

    /**
     * time is in seconds. The callback is replaced only here; stop leaves it stored.
     */
    fun start(time: Int, onAction: (() -> Unit)? = null) {
        if (handler != null) {
            return
        }
        LogUtil.d(tag, "开始计时")
        TIME_SEND_CYCLE = time
        onTimeout = onAction
        createHandler()
        scheduleHide()
    }

    fun stop() {
        removeHideMessages()
        handler = null
        LogUtil.d(tag, "停止计时")
    }
}
