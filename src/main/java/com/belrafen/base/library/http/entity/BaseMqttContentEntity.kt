package com.belrafen.base.library.http.entity

/**
 * MQTT消息content的基类。device_id 是发出这条消息的设备（由外层消息写入）
 */
open class BaseMqttContentEntity {
    var device_id: String? = null
}
