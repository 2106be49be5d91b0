/*
 * Report element under id E0461 with a tab id; the user id defaults to the logged-in user's id,
 * falling back to an empty string.
 */
package cn.belrafen.cinema.entity.reportlog.element.personwidget

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement
import cn.belrafen.cinema.utils.singleton.LoginUserManager

data class MovePersonWidgetTabReportElement(
    private val person_widget_tab_id : String,
    private val pk_user_id: String = LoginUserManager.getInstance().userInfo?.user_id?.toString() ?: ""
) : CommonReportElement("E0461")
