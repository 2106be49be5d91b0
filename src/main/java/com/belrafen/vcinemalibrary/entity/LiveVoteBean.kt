/*
 * MQTT message content for a live vote. The data class equals and hashCode cover all ten
 * constructor properties, so changing a var such as voteTime or isUpDate changes equality.
 */
package com.belrafen.vcinemalibrary.entity

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

data class LiveVoteBean(
    var status: LiveVoteStatusEnum? = null,// 状态
    val vote_id: String? = null,// 投票id
    val channel_id: String? = null,//  所投票频道id
    val options: List<LiveVoteOptions>? = null,
    var isUpDate: Boolean = false,//是否是已存在的livevotebean 更新实例
    var voteTime: Long = 0,
    var voteInfoEntity: Any? = null,
    var isFromHttp: Boolean = false,//记录是否来自http 的返回值
    val vote_user: String? = null,
    val vote_option: String? = null
) : BaseMqttContentEntity()
