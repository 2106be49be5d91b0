/*
 * Turns a fast-forward position message into the same FastOrBackIntent as the rewind path, after
 * adopting any non-null channel id.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.activity.loverfriends.core.FastOrBackIntent

import com.belrafen.vcinemalibrary.entity.PositionMsg

/**
 *
 * 快进播放
 *
 * */
suspend fun LoverFriendsViewModel.actionPlayerForward(bean: PositionMsg?) {
    if (bean?.channel_id != null && mChannelId != bean.channel_id) {
        mChannelId = bean.channel_id
    }
    // A missing message or timestamp falls back to 0L, and isMineMQTT receives the possibly null
    // message.
    val intent = FastOrBackIntent(bean?.start_play_timestamp ?: 0L, bean?.channel_id, isMineMQTT(bean))
    intentFlow.emit(intent)
}
