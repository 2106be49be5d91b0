/*
 * Response entity built on BaseEntity; status defaults to null, so a missing value differs from
 * false.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class RealNameStatusEntity(val status: Boolean? = null) : BaseEntity()
