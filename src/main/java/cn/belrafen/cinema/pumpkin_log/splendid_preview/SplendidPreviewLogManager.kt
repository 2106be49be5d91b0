/*
 * Logs two clicks in the home-page splendid preview module through VCLogGlobal, and both records
 * start from the P0595 page.
 */
package cn.belrafen.cinema.pumpkin_log.splendid_preview

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 新版本首页精彩预告模块点击统计
 */
object SplendidPreviewLogManager {
    /**
     * C0334
     * 点击预约按钮
     */
    fun clickBooking(subscribe_status: String?, movieId: String?){
        // 当前页与目标页为同一个页面对象
        val page = PageManager.P0595()
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0334",
            page,
            page,
            ElementManager.E0938(subscribe_status ?: "",movieId?:"")
        )
    }
    /**
     * C0352
     * 显示精彩预告首页播放页
     */
    fun jumpToDetail(movie_id: String?){
        // A null movie_id is replaced by an empty string before it builds both the P0066 page and
        // the E0006 element, so the record is still sent.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0352",
            PageManager.P0595(),
            PageManager.P0066(movie_id ?: ""),
            ElementManager.E0006(movie_id ?: "")
        )
    }

}
