/*
 * Element payload for component logs; the factory passes "0" or "1" as lottery_fullscreen.
 */
package cn.belrafen.cinema.entity.price_vote

data class ComponentShowElement(
    val lottery_fullscreen: String,
    val element_id: String,
    val lottery_id: String?
)
