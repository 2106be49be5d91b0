/*
 * MQTT content with the channel and the ids and names of the closed offline user and the notified
 * user.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

class  MqttForHimExitAppStopEntity : BaseMqttContentEntity() {

  var channel_id: String? = ""
  var close_offline_user_id: String? = ""
  var notice_user_id: String? = ""
  var close_offline_user_name: String? = ""
  var notice_user_name: String? = ""

}
