/*
 * Response body wrapping a nullable PriceH5Url as its content.
 */
package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PriceContentH5Url(val content: PriceH5Url? = null) : BaseEntity()
