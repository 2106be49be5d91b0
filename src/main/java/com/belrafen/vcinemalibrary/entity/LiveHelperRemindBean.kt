/*
 * Data carried in an MQTT message for a live-helper reminder: channel, user and text.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

data class LiveHelperRemindBean(
    var channel_id  : String? = "",
    var user_id  : String? = "",
    var text  : String? = ""
) : BaseMqttContentEntity()
