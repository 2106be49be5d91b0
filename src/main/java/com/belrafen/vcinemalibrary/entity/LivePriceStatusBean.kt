/*
 * MQTT message content for a live price status. Equality depends only on channel_id and
 * lottery_id, and the data class hashCode uses the same two properties.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

data class LivePriceStatusBean(
    val channel_id : String? = null,
    val lottery_id  : String? = null
) : BaseMqttContentEntity() {

    // 只比较频道id和抽奖id，null也参与比较
    override fun equals(other: Any?): Boolean {
        if (other is LivePriceStatusBean) {
            if (other?.channel_id == channel_id && other?.lottery_id == lottery_id) {
                return true
            }
        }
        return false
    }
}
