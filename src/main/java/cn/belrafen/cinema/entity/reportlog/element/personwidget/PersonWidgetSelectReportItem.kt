/*
 * Passes every constructor field, including the caller's element id, to PersonWidgetReportElement
 * and adds an integer is_selected field.
 */
package cn.belrafen.cinema.entity.reportlog.element.personwidget

class PersonWidgetSelectReportItem(
    widget_id :String?,
    pk_user_id: String,
    widget_name :String?,
    person_widget_from: String,
    element_id: String,
    private val is_selected: Int
) : PersonWidgetReportElement(widget_id, pk_user_id, widget_name, person_widget_from, element_id)
