/*
 * Response body whose content is a nullable, mutable list of PersonWidgetEntity items.
 */
package cn.belrafen.cinema.entity.personwidget

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PersonWidgetMineResEntity(val content: MutableList<PersonWidgetEntity>? = null) : BaseEntity()
