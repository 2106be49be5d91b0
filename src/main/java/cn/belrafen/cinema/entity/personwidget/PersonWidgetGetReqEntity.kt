/*
 * Request body naming the user and widget to fetch; both ids may be null.
 */
package cn.belrafen.cinema.entity.personwidget

class PersonWidgetGetReqEntity(
    val user_id: String?,  //用户id
    val widget_id: String?
)
