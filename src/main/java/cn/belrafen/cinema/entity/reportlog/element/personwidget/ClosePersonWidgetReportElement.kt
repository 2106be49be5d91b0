/*
 * Report element with a widget tab id and a user id, which defaults to the logged-in user's id, or
 * null when no user info exists.
 */
package cn.belrafen.cinema.entity.reportlog.element.personwidget

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement
import cn.belrafen.cinema.utils.singleton.LoginUserManager

data class ClosePersonWidgetReportElement(
    private val person_widget_tab_id : String,
    private val pk_user_id: String? = LoginUserManager.getInstance().userInfo?.user_id?.toString()
) : CommonReportElement("E0462")
