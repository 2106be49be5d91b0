/*
 * Same two fields as the dissolution message: channel id and reason, empty by default.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

/**
 *  情侣/朋友 解除关系
 */
class MqttLoverFriendRemoveRelationshipEntity : BaseMqttContentEntity() {
    var channel_id: String? = ""
    var reason: String? = ""
}
