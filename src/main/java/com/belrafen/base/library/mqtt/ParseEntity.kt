package com.belrafen.base.library.mqtt

import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.base.library.http.entity.BaseMqttEntity
import com.belrafen.base.library.util.GsonInstance
import com.welrafen.api.http.callback.parse.ParameterizedTypeImpl

/**
 * 解析一条 MQTT 消息，返回其 content；content 的 device_id 取外层发出消息的设备
 */
fun <T : BaseMqttContentEntity> parseEntity(jsonStr: String, clazz: Class<T>): T {
    val type = ParameterizedTypeImpl(BaseMqttEntity::class.java, arrayOf(clazz))
    val entity: BaseMqttEntity<T> = GsonInstance.gson.fromJson(jsonStr, type)
    val content = entity.content
    content.device_id = entity.device_id
    return content
}
