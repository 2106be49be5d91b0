/*
 * Response entity whose content is the list of AccustationConfig entries.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class AccusationResult(
        val content: List<AccustationConfig>) : BaseEntity()
