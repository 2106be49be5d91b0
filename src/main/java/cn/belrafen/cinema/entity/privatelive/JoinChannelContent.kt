/*
 * Holds user and channel ids; user_id is a String, unlike JoinChannelBody's Int.
 */
package cn.belrafen.cinema.entity.privatelive

data class JoinChannelContent(
    val user_id: String,
    val channel_id: String
)
