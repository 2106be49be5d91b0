/*
 * Same fields as VoteComponentElement plus an optional vote_item_click value.
 */
package cn.belrafen.cinema.entity.price_vote

data class VoteSelectElement(
    val vote_item_click: String?,
    val lottery_fullscreen: String ,
    val element_id: String,
    val vote_id: String?,
    val channel_id: String?,
)
