/*
 * Records action-log events for a close-timer flow through the VCLogGlobal singleton. Each method
 * picks a source page and a target page from PageManager, an event type, a fixed event code and an
 * extra-parameter map, then makes one setActionLog call. The movie-bound methods tag every record
 * with element E0006 and the given movie_id. clickCloseTimer instead uses one page as both source
 * and target, with element E0866 and a caller-supplied timer type. No state is kept between calls,
 * so the methods can be called in any order.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object CloseTimeLogManager {
    /**
     * 展示多长时间弹窗
     */
    fun closeViewShow(movie_id: String) {
        // This pair records a move from P0016 to P0518; clickHaveSee logs the reverse pair, and
        // clickOpenScreen logs P0519 back to P0016.
        val page_from = PageManager.P0016()
        val page_to = PageManager.P0518()

        // Arguments are positional in the order event type, code, source page, target page and
        // extra map, so swapping page_from and page_to reverses the recorded direction.
        VCLogGlobal.getInstance().setActionLog(
                "SHOW_CONTENT", "C1297",
                page_from, page_to,
                HashMap<String, String>().apply {
                    // All five movie-bound methods in this object share element id E0006; movie_id
                    // is stored exactly as passed, including an empty string.
                    put("element_id", "E0006")
                    put("movie_id", movie_id)
                }
        )

    }
    /**
     * 立即关闭按钮
     */
    fun clickCloseNow(movie_id: String) {
        val page_from = PageManager.P0518()
        val page_to = PageManager.P0519()

        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1298",
                page_from, page_to,
                HashMap<String, String>().apply {
                    put("element_id", "E0006")
                    put("movie_id", movie_id)
                }
        )
    }
    /**
     * 明日不再提示按钮
     */
    fun clickHaveSee(movie_id: String) {
        val page_from = PageManager.P0518()
        val page_to = PageManager.P0016()

        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1299",
                page_from, page_to,
                HashMap<String, String>().apply {
                    put("element_id", "E0006")
                    put("movie_id", movie_id)
                }
        )

    }
    /**
     * 弹窗消失
     */
    fun closeScreenDismiss(movie_id: String) {
        // This uses the same page pair as clickCloseNow, so only the event type CONTENT_DISMISS
        // and code C1300 tell the two records apart.
        val page_from = PageManager.P0518()
        val page_to = PageManager.P0519()

        VCLogGlobal.getInstance().setActionLog(
                "CONTENT_DISMISS", "C1300", page_from, page_to, HashMap<String, String>().apply {
            put("element_id", "E0006")
            put("movie_id", movie_id)
        }
        )
    }
    /**
     * 开机自动关电
     */
    fun clickOpenScreen(movie_id: String) {
        val page_from = PageManager.P0519()
        val page_to = PageManager.P0016()

        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1301",
                page_from, page_to,
                HashMap<String, String>().apply {
                    put("element_id", "E0006")
                    put("movie_id", movie_id)
                }
        )

    }
    /**
     * 任务开始，任务结束
     */
    fun clickCloseTimer(type: String) {
        // Source and target are the same page, so the click is logged as staying on P0267.
        val page_id = PageManager.P0267()
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1296",
                page_id, page_id, HashMap<String, String>()
                .apply {
                    put("element_id", "E0866")
                    // type is passed through unchecked, so any string the caller supplies is
                    // logged.
                    put("player_time_limit_type", type)
                }
        )
    }
}
