/*
 * Writes debug and error logs under one fixed tag, and logs null messages as empty strings.
 */
package com.valtarel.sdk.util

import android.util.Log

object PubLogUtil {

    private const val TAG = "emi_log"

    fun d(
        msg: String?,
    ) {
        Log.d(TAG, msg ?: "")
    }

    fun e(
        msg: String?,
    ) {
        Log.e(TAG, msg ?: "")
    }
}
