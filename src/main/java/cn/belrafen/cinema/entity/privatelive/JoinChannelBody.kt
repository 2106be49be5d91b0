/*
 * Immutable holder of user id, channel id and type values.
 */
package cn.belrafen.cinema.entity.privatelive

data class JoinChannelBody(
    val user_id: Int,
    val channel_id: String,
    val type: String
)
