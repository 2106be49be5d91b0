package cn.belrafen.base.util_lib

import android.util.Log

/**
 * Log front of the base libraries: messages go to android.util.Log.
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

private const val DEFAULT_TAG = "UtilLibrary"

/** Logs an error message under the library's tag. */
fun logE(msg: String?) {
    Log.e(DEFAULT_TAG, msg.toString())
}
