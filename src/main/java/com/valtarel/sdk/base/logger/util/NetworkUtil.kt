@file:JvmName("NetworkUtilKt")

package com.valtarel.sdk.base.logger.util

import android.content.Context
import android.net.ConnectivityManager
import com.valtarel.sdk.InfoManager
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtil {

    /**
     * The device's first non-loopback IPv4 address, null without one.
     */
    fun getLocalIPV4Address(): String? {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                ?.hostAddress
        } catch (e: Exception) {
            null
        }
    }

    /**
     * [NET_STATE_WIFI], [NET_STATE_MOBILE] or [NET_STATE_NULL] (no connection).
     */
    @Suppress("DEPRECATION")
    fun getNetState(): Int {
        val manager = InfoManager.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NET_STATE_NULL
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return NET_STATE_NULL
        return if (info.type == ConnectivityManager.TYPE_MOBILE) NET_STATE_MOBILE else NET_STATE_WIFI
    }
}

/**
 * Three distinct ints. Compare against these names rather than the raw numbers.
 */
const val NET_STATE_WIFI = 0
const val NET_STATE_MOBILE = 1
const val NET_STATE_NULL = 2
