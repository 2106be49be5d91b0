package com.belrafen.projectionscreen.listener

import com.belrafen.projectionscreen.bean.DeviceInfo

/**
 * Connection to a renderer: onConnect with status 100000 when connected (another status when the
 * connection failed), onDisconnect with the reason and status.
 */
interface DLNADeviceConnectListener {

    fun onConnect(deviceInfo: DeviceInfo?, status: Int)

    fun onDisconnect(deviceInfo: DeviceInfo?, reason: Int, status: Int)
}
