/*
 * Reports click events from the viewing-history and collection-record management screens, one
 * method per user action. Each method builds a fresh string map with the same three keys:
 * element_id fixed to E0773, page_type from the caller, and video_id. It then hands the map, the
 * action type CLICK and an event code to VCLogGlobal's setActionLog. Start and end page are both
 * taken from PageManager.P0403(), so none of these events records a page change. The methods keep
 * no state and can be called in any order; they differ only in the event code and in whether a
 * video id is passed.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 观影记录和收藏记录页埋点打点接口
 * */
object HistoryAndCollectSelectLogManager {

    /**
     * 选择单个视频触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
    video_id : 所点击的视频id
     * */
    fun chooseOneItem(pageType: String,videoId: String) {
        // A new HashMap is built on each call, so no map is shared between events. Example:
        // chooseOneItem("historyViewingRecord", "42") sends {element_id=E0773,
        // page_type=historyViewingRecord, video_id=42} under code C1110.
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = videoId
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1110",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 取消选择单个视频触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
    video_id : 所点击的视频id
     * */
    fun cancelChooseOneItem(pageType: String,videoId: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = videoId
        // The payload is the same as in chooseOneItem; only the code, C1111 instead of C1110,
        // tells deselecting an item apart from selecting it.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1111",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 全选
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun allSelect(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        // Whole-list actions name no single video, but video_id is still put, as an empty string,
        // so the map keeps the same three keys as the per-item events.
        map["video_id"] = ""
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1112",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 取消全选
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun cancelAllSelect(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = ""
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1113",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 窗口内删除按钮触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun clickWindowClear(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = ""
        // The window's delete button reports C1115 and its cancel button, in clickWindowCancel,
        // reports C1114; only the code separates the two.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1115",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 窗口内取消按钮触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun clickWindowCancel(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = ""
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1114",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 删除触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * video_id :视频id
     * */
    fun deleteItem(pageType: String,videoId:String) {
        // Unlike the window buttons, the delete event carries the caller's video id, under code
        // C0238.
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = videoId
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0238",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 点击清空触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun clickClear(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = ""
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0010",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 点击取消触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun clickCancel(pageType: String,videoId: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        // clickCancel forwards the caller's videoId, whereas clickClear and clickManagerBtn always
        // send an empty video_id.
        map["video_id"] = videoId
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0980",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }

    /**
     * 点击管理按钮触发的行为
     * page_type :观影记录页(historyViewingRecord)/收藏记录页(historyCollectionRecord)
     * */
    fun clickManagerBtn(pageType: String) {
        val map = HashMap<String, String>()
        map["element_id"] = "E0773"
        map["page_type"] = pageType
        map["video_id"] = ""
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1092",
            PageManager.P0403(), PageManager.P0403(),
            map
        )
    }
}
