/*
 * Data-class equality covers current_skin and title but nothing inherited from BaseEntity.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

data class VirtualPeopleSkinEntity(
    val current_skin: String? = null,
    var title: String? = ""
) : BaseEntity()
