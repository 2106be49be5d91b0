/*
 * Pairs a channel id with a user id as one immutable request value.
 */
package cn.belrafen.cinema.entity.live

data class UserIgnoreRequest(
        val channel_id: String,
        val user_id: String
)
