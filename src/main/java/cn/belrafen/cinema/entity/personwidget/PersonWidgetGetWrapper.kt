/*
 * Holds a single optional status flag, which stays null unless a value is passed in.
 */
package cn.belrafen.cinema.entity.personwidget

class PersonWidgetGetWrapper(
    val status: Boolean? = null,
)
