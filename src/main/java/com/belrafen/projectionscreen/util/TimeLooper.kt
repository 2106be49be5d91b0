package com.belrafen.projectionscreen.util

import android.os.Handler
import android.os.Looper

/**
 * Calls one callback on the main thread once a second until stop(); starting again replaces the
 * previous callback.
 */
object TimeLooper {

    private const val INTERVAL_MS = 1000L

    interface TimeLooperCallBack {
        fun onRun()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callBack: TimeLooperCallBack? = null

    private val tick = object : Runnable {
        override fun run() {
            val current = callBack ?: return
            handler.postDelayed(this, INTERVAL_MS)
            current.onRun()
        }
    }

    fun start(callBack: TimeLooperCallBack) {
        stop()
        this.callBack = callBack
        handler.postDelayed(tick, INTERVAL_MS)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        callBack = null
    }
}
