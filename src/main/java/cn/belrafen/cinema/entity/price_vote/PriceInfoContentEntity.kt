/*
 * Wraps a single optional PriceInfoEntity under content, defaulting to null.
 */
package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PriceInfoContentEntity(
    val content: PriceInfoEntity?=null,
) : BaseEntity()
