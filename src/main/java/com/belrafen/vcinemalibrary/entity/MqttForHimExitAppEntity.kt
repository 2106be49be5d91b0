/*
 * Carries channel, offline-user and operating-user ids and names as nullable strings defaulting to
 * empty; countdown starts at 10.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

//用户离开app退出房间
class  MqttForHimExitAppEntity : BaseMqttContentEntity() {

  var  channel_id: String? = ""
  var  offline_user_id: String?  = ""
  var  operate_user_id: String?  = ""

  var  offline_user_name: String?  = ""
  var  operate_user_name: String? = ""
  var countdown = 10
}
