/*
 * Sends an exposure action log for the narration page, skipping the report when its short_video_id
 * matches the one from the previous report.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.PkLog

object VideoNarrateLogManager {
    private const val tag:String = "VideoNarrateLogManagerTag"
    val TAG = tag
    //上一次上报进入精彩解说页面对应视频的short_video_id
    private var lastShortVideoId = ""

    fun postVideoNarrateLog( page: PumpkinLogPage, targetPage: PumpkinLogPage) {
        // If the previous report stored id 5 and this page's id is 5, it returns; with id 6 it
        // reports and stores 6.
        val shortVideoIdEnable = !lastShortVideoId.isNullOrEmpty()
        val sameVideoNarrate = lastShortVideoId == page.getShort_video_id()
        //上一次不为空，并且和本次视频的ID是同一个视频，就return
        if (shortVideoIdEnable && sameVideoNarrate){
            PkLog.d(tag,"---上报的精彩解说是同一个，return      short_video_id   ---> ${page.getShort_video_id()}")
            return
        }
        // Both pages have the abstract id cleared and player type set to "0" before the log is
        // built from them.
        page.list_video_abstract_id = ""
        page.list_player_type = "0"
        targetPage.list_video_abstract_id = ""
        targetPage.list_player_type = "0"
        lastShortVideoId = page.getShort_video_id()

        // The log uses action code "C0414" with event "SHOW_CONTENT" and is handed to VCLogGlobal.
        val actionLog = PumpkinLogUitls.createLog(page, targetPage, "C0414", null,
                "SHOW_CONTENT")
        PkLog.d(tag,"---精彩解说曝光日志--->$actionLog")
        VCLogGlobal.getInstance().setActionLog(actionLog)
    }
}
