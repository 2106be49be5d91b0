/*
 * Runs the emulator check on a background thread and reports its answer to the listener on the
 * main thread, with a five-second limit. The real result and the timeout's false both go through
 * notifyResult. Only the first to arrive is delivered, and the notified flag drops every later
 * call.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.welrafen.api.utils.LogUtil
import com.snail.antifake.jni.EmulatorDetectUtil

import kotlin.concurrent.thread

/**
 * 检测是否模拟器，防止SDK内部耗时操作影响主线程，故加入超时机制
 */
class EmulatorManager(ctx: Context, private val listener: (Boolean) -> Unit) {

    companion object {
        private const val TIMEOUT_DETECT: Long = 5000
    }

    @JvmField
    val tag = "EmulatorManager"
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private var notified = false

    init {
        val thread = thread {
            val isEmulator = EmulatorDetectUtil.isEmulator(ctx)
            // The result is posted to the main handler, so the listener runs on the main thread
            // whichever path delivers it.
            mainHandler.post {
                notifyResult(isEmulator)
            }
        }

        // The timeout is never cancelled, so it always fires after 5000 ms. After an earlier real
        // result its false is dropped by the notified flag.
        mainHandler.postDelayed({
            notifyResult(false)
            thread.interrupt()
        }, TIMEOUT_DETECT)
    }

    @Synchronized
    fun notifyResult(result: Boolean) {
        LogUtil.d(tag, "invokeMainThread:" + result)
        if (!notified) {
            notified = true
            listener(result)
        }
    }
}
