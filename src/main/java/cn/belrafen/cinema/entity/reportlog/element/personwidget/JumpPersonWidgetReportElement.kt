/*
 * Report element under id E0457 that carries only a caller-supplied, non-null user id.
 */
package cn.belrafen.cinema.entity.reportlog.element.personwidget

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

data class JumpPersonWidgetReportElement(
    private val pk_user_id : String,
) : CommonReportElement("E0457")
