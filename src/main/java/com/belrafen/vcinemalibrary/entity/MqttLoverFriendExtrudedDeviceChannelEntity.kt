/*
 * MQTT content with the channel, the pushed-off user's id and the tip text, each defaulting to
 * empty.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

/**
 *  情侣、朋友 被挤下线 提示语
 *  channel_id
 *  offline_user_id
 *  tips
 */
class MqttLoverFriendExtrudedDeviceChannelEntity : BaseMqttContentEntity() {
    var channel_id: String? = ""
    var offline_user_id: String? = ""
    var tips: String? = ""
}
