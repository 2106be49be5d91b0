/*
 * Immutable holder of four optional strings, each defaulting to null.
 */
package cn.belrafen.cinema.entity

data class LoverPosDetail(
    val h: String? = null,
    val v: String? = null,
    val iw: String? = null,
    val ih: String? = null
)
