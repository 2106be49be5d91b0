/*
 * Response body whose content is one nullable PersonWidgetEntityListWrapper rather than a list.
 */
package cn.belrafen.cinema.entity.personwidget

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PersonWidgetResEntity(val content: PersonWidgetEntityListWrapper? = null) : BaseEntity()
