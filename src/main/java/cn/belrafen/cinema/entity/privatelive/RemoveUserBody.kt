/*
 * Bundles two integer user ids and a channel id into one immutable value.
 */
package cn.belrafen.cinema.entity.privatelive

data class RemoveUserBody(
        val user_id: Int,
        val channel_id: String,
        val remove_user_id: Int
)
