/*
 * Pairs a fullscreen flag and element id with optional vote and channel ids.
 */
package cn.belrafen.cinema.entity.price_vote

data class VoteComponentElement(
    val lottery_fullscreen: String,
    val element_id: String,
    val vote_id: String?,
    val channel_id: String?,
)
