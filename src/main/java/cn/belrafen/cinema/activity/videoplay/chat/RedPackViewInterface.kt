/*
 * Lists the setup calls a red packet view takes from its host: size, channel, owner id, attention
 * status and packet data.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import cn.belrafen.cinema.entity.RedPacketDetailEntity

interface RedPackViewInterface {
    fun initWithAndHeight(with: Int, height: Int);

    fun initChannelId(channelId: String?)

    fun initOwnerUserId(ownerUserId: String?)

    fun attentionStatusChange(isAttention: Boolean?)

    fun initRedPacketData(entity: RedPacketDetailEntity.ContentBean?)

}
