/*
 * Carries a channel id, a user id, two Long timestamps and an integer type.
 */
package cn.belrafen.cinema.entity.privatelive

data class UpdatePlayStatusBody(
        val channel_id: String,
        val user_id: String,
        val last_operate_timestamp: Long,
        val last_operate_movie_timestamp: Long,
        val type: Int
)
