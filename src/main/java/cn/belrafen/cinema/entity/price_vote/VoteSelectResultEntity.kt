/*
 * Holds the vote-selection status, which defaults to null when not supplied.
 */
package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

data class VoteSelectResultEntity(
    val status: Boolean? = null
) : BaseEntity()
