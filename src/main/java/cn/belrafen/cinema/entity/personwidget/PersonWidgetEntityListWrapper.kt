/*
 * One page of widget entries with a nullable next_page flag.
 */
package cn.belrafen.cinema.entity.personwidget

data class PersonWidgetEntityListWrapper(val data: List<PersonWidgetEntity>? = null,
                                         val next_page: Boolean? = null)
