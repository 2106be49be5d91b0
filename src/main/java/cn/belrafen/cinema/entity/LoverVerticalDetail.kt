/*
 * Holds six nullable LoverPosItem lists, p1 to p6; equality treats null and empty lists as
 * different.
 */
package cn.belrafen.cinema.entity

data class LoverVerticalDetail(
    val p1: List<LoverPosItem>? = null,
    val p2: List<LoverPosItem>? = null,
    val p3: List<LoverPosItem>? = null,
    val p4: List<LoverPosItem>? = null,
    val p5: List<LoverPosItem>? = null,
    val p6: List<LoverPosItem>? = null
)
