package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 打开投票H5需要的uel
 */
data class PriceH5Url(
    val vote_h5: String?=null,
) : BaseEntity()
