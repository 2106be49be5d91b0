/*
 * MQTT content naming the channel and template id; both default to empty strings.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

//主界面ui模板更新
class MqttUpdateTemplateEntity : BaseMqttContentEntity() {
  var channel_id: String? = ""

  var id: String? =""
}
