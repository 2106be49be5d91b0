/*
 * Sends CLICK events with code C0236 through VCLogGlobal, pairing a different first page, P0004 or
 * P0097, with P0245 and no element data.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object CommonLogManager {
    //首页更多的用户页面右上角搜索图标点击时上传 P0245 C0236
    fun searchClickBack() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0004(),
            PageManager.P0245()
        )
    }
    //首页更多的用户页面右上角Pumpkinhall图标点击时上传 P0245 C0236
    fun pumpkinHallClickBack() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0097(),
            PageManager.P0245()
        )
    }

}
