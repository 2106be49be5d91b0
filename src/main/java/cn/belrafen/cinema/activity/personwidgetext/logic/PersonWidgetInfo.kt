/*
 * Immutable holder of a list index, a type, a request id and an item id.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

class PersonWidgetInfo(
    val index : Int,
    val requestId : String,
    val type: Int,
    val id : String
) {

}
