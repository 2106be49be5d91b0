/*
 * Parses an MQTT JSON envelope with Gson into a BaseMqttEntity whose content is typed by the given
 * class, then hands that content to the caller.
 */
package com.belrafen.vcinemalibrary.mqtt

import com.welrafen.api.http.callback.parse.ParameterizedTypeImpl
import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.base.library.http.entity.BaseMqttEntity
import com.belrafen.base.library.util.GsonInstance

object MqttLibraryUtils {

  /**
   * 解析MQTT消息，把外层的device_id写入content后回调并返回content
   */
  @JvmStatic
  fun <T : BaseMqttContentEntity> parseEntityAop(
    jsonStr: String,
    clazz: Class<T>,
    func: ((entity: T, baseMqttEntity: BaseMqttEntity<*>) -> Unit)? = null
  ): T {
    // Gives Gson a runtime BaseMqttEntity<clazz> type, so content is built as clazz; erased
    // generics alone would not carry it.
    val type =
      ParameterizedTypeImpl(BaseMqttEntity::class.java, arrayOf<Class<*>>(clazz))
    val baseMqttEntity: BaseMqttEntity<*> =
      GsonInstance.getGson().fromJson(jsonStr, type)
    baseMqttEntity.content.device_id = baseMqttEntity.device_id
    val value1 = baseMqttEntity.content as T
    // The callback gets the same content object that is returned, so any changes it makes are seen
    // by the caller.
    func?.invoke(value1, baseMqttEntity)

    return value1
  }
}
