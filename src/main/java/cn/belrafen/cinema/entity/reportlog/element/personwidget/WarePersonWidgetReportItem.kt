package cn.belrafen.cinema.entity.reportlog.element.personwidget

/*
* 个人小部件是否设为壁纸上报
* @param widget_id 小部件id
* @param pk_user_id 用户id
* @param person_widget_is_ware 个人小部件是否设为壁纸
*/
class WarePersonWidgetReportItem(
    private val person_widget_is_ware :Int,
    widget_id :String?,
    pk_user_id: String,
    widget_name :String?,
    person_widget_from: String,
    element_id: String
) : PersonWidgetReportElement(widget_id, pk_user_id, widget_name, person_widget_from, element_id)
