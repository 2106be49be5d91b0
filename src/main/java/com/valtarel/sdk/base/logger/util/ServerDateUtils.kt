package com.valtarel.sdk.base.logger.util

import android.text.TextUtils

object ServerDateUtils {
    private var serverTimeOffset: Long = 0
    val serverTime: Long
        get() = System.currentTimeMillis() + serverTimeOffset

    /**
     * Stores server minus local time, so clock changes after this call shift serverTime too.
     * Example: server "1700000005000", local 1700000000000 gives offset 5000. Empty or non-numeric
     * input leaves the old offset.
     */
    fun verifyServerTime(serverTimestamp: String) {
        if (TextUtils.isEmpty(serverTimestamp)) return
        try {
            val serverTimeStamp = serverTimestamp.toLong()
            serverTimeOffset = serverTimeStamp - System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
