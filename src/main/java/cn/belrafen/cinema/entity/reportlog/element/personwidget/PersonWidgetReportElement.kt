package cn.belrafen.cinema.entity.reportlog.element.personwidget

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement

/*
* 个人感兴趣小部件上报
* */
open class PersonWidgetReportElement(
    private val widget_id :String?,
    private val pk_user_id: String,
    private val widget_name :String?,
    private val person_widget_from: String,
    element_id: String
) : CommonReportElement(element_id)
