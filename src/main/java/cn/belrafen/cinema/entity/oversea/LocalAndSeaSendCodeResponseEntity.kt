/*
 * Extends BaseEntity with one nullable content string that defaults to null.
 */
package cn.belrafen.cinema.entity.oversea

import com.belrafen.vcinemalibrary.base.BaseEntity

data class LocalAndSeaSendCodeResponseEntity(
    val content: String? = null,
) : BaseEntity()
