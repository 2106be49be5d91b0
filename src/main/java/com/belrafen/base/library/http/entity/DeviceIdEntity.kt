package com.belrafen.base.library.http.entity

/**
 * device/device_info 返回的设备 cid
 */
class DeviceIdEntity {
    var cid: String = ""
}
