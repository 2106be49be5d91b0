package com.welrafen.api.utils

import android.util.Log

/**
 * 日志输出到 android.util.Log，null 消息输出为 "null"
 */
object LogUtil {

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
