/*
 * Report element under id E0354 with an optional widget id and name; the user id defaults to the
 * logged-in user's id, or null.
 */
package cn.belrafen.cinema.entity.reportlog.element.personwidget

import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement
import cn.belrafen.cinema.utils.singleton.LoginUserManager

data class JumpWidgetShopReportElement(
    private val widget_id :String?,
    private val widget_name :String?,
    private val pk_user_id: String? = LoginUserManager.getInstance().userInfo?.user_id?.toString()
) : CommonReportElement("E0354")
