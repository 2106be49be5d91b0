/*
 * Wraps one invite key string as an immutable value with data-class equality.
 */
package cn.belrafen.cinema.entity.privatelive

data class ChannelInviteKey(val key:String)
