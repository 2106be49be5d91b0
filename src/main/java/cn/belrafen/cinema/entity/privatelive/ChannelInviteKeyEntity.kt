/*
 * Pairs a BaseEntity response with a ChannelInviteKey as its content payload.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class ChannelInviteKeyEntity(val content: ChannelInviteKey): BaseEntity()
