/*
 * MQTT content with a nullable channel id and reason, both empty by default.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

/**
 *  情侣/朋友 导演主动解除关系
 */
class MqttLoverFriendDissolutionEntity : BaseMqttContentEntity() {
    var channel_id: String? = ""
    var reason: String? = ""
}
