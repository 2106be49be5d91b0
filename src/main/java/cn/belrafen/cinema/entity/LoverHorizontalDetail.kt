/*
 * Holds six nullable LoverPosItem lists, p1 to p6; a missing list stays null, not empty.
 */
package cn.belrafen.cinema.entity

data class LoverHorizontalDetail(
    val p1: List<LoverPosItem>? = null,
    val p2: List<LoverPosItem>? = null,
    val p3: List<LoverPosItem>? = null,
    val p4: List<LoverPosItem>? = null,
    val p5: List<LoverPosItem>? = null,
    val p6: List<LoverPosItem>? = null
)
