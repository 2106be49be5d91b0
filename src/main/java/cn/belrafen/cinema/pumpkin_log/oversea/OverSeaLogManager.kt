/*
 * Records clicks on the phone area-code page P0370: a back click, or a chosen country and dialing
 * code. Both C0950 methods send the same action code, target page and E0637 element. They differ
 * only in the source page, which the login variant picks from login_page_type.
 */
package cn.belrafen.cinema.pumpkin_log.oversea

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

//OverSea 相关日志
object OverSeaLogManager {


    fun reportBackPhoneArea() {
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0236", PageManager.P0370(), PageManager.P0370())
    }

    /**
     * The chosen country is logged with P0370 as both source and target.
     */
    fun reportClickPhoneArea(login_page_type: Int, country_name_zh: String?, phone_code: String?) {
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0950", PageManager.P0370(), PageManager.P0370(),
            ElementManager.E0637(login_page_type.toString(), country_name_zh, phone_code)
        )
    }

    /**
     * 登陆页面/绑定页面的点击区号日志,目前只在这两层页面使用，修改选择国家页面的跳转前缀
     * @param login_page_type 在全局与其他地方跳转过来，故点进来的时候需要判断类型值
     */
    fun reportClickPhoneAreaInLogin(login_page_type: Int, country_name_zh: String?, phone_code: String?) {
        // login_page_type 1 gives P0128 as the source page, and any other value, such as 2, gives
        // P0003. The type also goes into the element as its decimal string, e.g. "1".
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0950", if (login_page_type == 1) PageManager.P0128() else PageManager.P0003(), PageManager.P0370(),
            ElementManager.E0637(login_page_type.toString(), country_name_zh, phone_code)
        )
    }
}
