/*
 * Response entity built on BaseEntity; content defaults to null, which is kept distinct from
 * false.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PushReportEntity(
    val content: Boolean? = null
) : BaseEntity()
