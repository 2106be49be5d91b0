/*
 * Supplies a device id and a device description. The id is kept in memory, then read from shared
 * preferences, and only generated if both are empty. A new id is saved to preferences but not to
 * the in-memory cache, so the next call reads it back from storage.
 */
package com.valtarel.sdk.util

import android.os.Build
import android.text.TextUtils
import com.belrafen.vcinemalibrary.utils.SPUtils

object DeviceUtil {

    private const val DEVICE_ID_KEY = "valtarel_device_id"

    private var cachedDeviceId = ""

    fun getDeviceId(): String {

        if (!TextUtils.isEmpty(cachedDeviceId)) return cachedDeviceId

        cachedDeviceId = SPUtils.getInstance()?.getString(DEVICE_ID_KEY,"") ?: ""
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId
        }

        val deviceId = getUUID().toString()
        SPUtils.getInstance()?.saveString(DEVICE_ID_KEY, deviceId)

        return deviceId
    }

    /**
     * 生成随机数
     */
    fun getUUID(): Long {
        // 1e14 plus a random share of 9e14 falls in [1e14, 1e15), so the id always has 15 digits.
        return (100000000000000.0 + Math.random() * 900000000000000.0).toLong()
    }

    fun getDeviceInfo(): String {
        var version = Build.VERSION.RELEASE
        // Adds "Android_" only if missing; for model "X1" on release "13" the result is
        // "X1[Android_13]".
        return Build.MODEL + "[" + (if (version.contains("Android_")) version else "Android_$version") + "]"
    }

}
