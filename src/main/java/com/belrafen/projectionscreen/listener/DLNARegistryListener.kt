package com.belrafen.projectionscreen.listener

import com.belrafen.projectionscreen.bean.DeviceInfo

/**
 * The list of renderers found on the network changed; deviceList is the whole current list.
 */
interface DLNARegistryListener {

    fun onDeviceChanged(deviceList: List<DeviceInfo>?)
}
