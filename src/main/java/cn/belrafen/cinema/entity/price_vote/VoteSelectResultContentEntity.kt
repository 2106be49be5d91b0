/*
 * Wraps a vote-selection result as the content of a BaseEntity response.
 */
package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.base.BaseEntity

data class VoteSelectResultContentEntity(
    val content: VoteSelectResultEntity? = null
) : BaseEntity()
