/*
 * Pairs optional num and mapUrl strings with two nullable LoverPosDetail records.
 */
package cn.belrafen.cinema.entity

data class LoverPosItem(
    val num: String? = null,
    val mapUrl: String? = null,
    val mapDetail: LoverPosDetail? = null,
    val rtcDetail: LoverPosDetail? = null
)
