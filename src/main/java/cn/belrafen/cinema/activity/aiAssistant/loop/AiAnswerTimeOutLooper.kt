/*
 * Runs a repeating timeout that invokes a callback once every delay until it is stopped. start
 * stores the delay and callback, creates the handlers and posts the first delayed message. Each
 * time handleMessage fires, it logs, runs the callback and posts the next message. The Handler is
 * built on the main looper with this object as its callback, so the callback runs on the main
 * thread. Because this is a singleton, every caller shares one cycle, and start calls stop first
 * to replace any cycle already running.
 */
package cn.belrafen.cinema.activity.aiAssistant.loop

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import cn.belrafen.base.util_lib.LogUtil

import java.util.Calendar

/**
 * 循环事件
 */
object AiAnswerTimeOutLooper : Handler.Callback {
    private val TAG = this.javaClass.simpleName

    private var mHandlerThread: HandlerThread? = null
    private var mThreadHandler: Handler? = null

    /**
     * This is the delay in milliseconds, replaced on every start call; 10000 is used until the
     * first start.
     */
    private var TIME_SEND_CYCLE: Long = 10000
    private var mOnActionCallback: (() -> Unit)? = null

    private val TIME_ENOUGH_UP = 1001

    private fun init() {
        mHandlerThread = HandlerThread("AiAnswerTimeOutLooper", Thread.MAX_PRIORITY)
        mHandlerThread?.start()
        mThreadHandler = Handler(Looper.getMainLooper(), this)
    }

    /**
     * 发送一个轮询循环事件
     */
    private fun nextTimeSend() {
        // Removing pending messages before posting keeps at most one TIME_ENOUGH_UP message
        // queued.
        clearMessage()
        mThreadHandler?.obtainMessage(TIME_ENOUGH_UP)?.let {
            mThreadHandler?.sendMessageDelayed(it, TIME_SEND_CYCLE)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            TIME_ENOUGH_UP -> {
                LogUtil.d(TAG, "当前时间：${Calendar.getInstance().time} , 当前线程：${Thread.currentThread()}")

                // The callback runs before the next message is posted, so the period counts from
                // after it returns: with a 10000 ms delay and a 200 ms callback, firings land
                // about 10200 ms apart.
                mOnActionCallback?.invoke()
                nextTimeSend()
            }
        }

        return true
    }

    /**
     * 清理掉线程上面所有的轮询事件
     */
    private fun clearMessage() {
        mThreadHandler?.removeMessages(TIME_ENOUGH_UP)
    }

    /**
     * 轮询事件
     * @param delay 毫秒，超时时间
     * @param onAction 超时回调
     */
    fun start(delay: Long = 10 * 1000, onAction: (() -> Unit)? = null) {
        stop()
        LogUtil.d(TAG, "开始检测")

        this.TIME_SEND_CYCLE = delay
        this.mOnActionCallback = onAction
        init()
        nextTimeSend()
    }

    /**
     * This fires on the next loop pass and restarts the period from then; before start or after
     * stop, the handler is null and nothing happens.
     */
    fun nowTimeSend() {
        clearMessage()
        mThreadHandler?.obtainMessage(TIME_ENOUGH_UP)?.let {
            mThreadHandler?.sendMessage(it)
        }
    }

    fun stop() {
        // Pending messages are removed before the handler reference is cleared, so no firing from
        // the old cycle remains queued.
        clearMessage()
        mHandlerThread?.quit()
        mHandlerThread = null
        mThreadHandler = null
        LogUtil.d(TAG, "停止检测")
    }
}
