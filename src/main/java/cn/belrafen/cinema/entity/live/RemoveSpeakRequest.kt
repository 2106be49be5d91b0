/*
 * Immutable request data: three non-null identifier strings, all required at construction.
 */
package cn.belrafen.cinema.entity.live

data class RemoveSpeakRequest(
        val channel_id: String,
        val hall_user_id: String,
        val user_id: String
)
