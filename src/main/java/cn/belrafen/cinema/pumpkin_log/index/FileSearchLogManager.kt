/*
 * Logs search-page clicks through VCLogGlobal. Every method that takes a share ID passes it
 * through emptyToZero before building the element, so the element gets the converted value, not
 * the raw nullable argument. Events that carry search text use E0609, plain user events use E0605,
 * and file taps use E0588 or E0590.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.emptyToZero
import cn.belrafen.cinema.vclog.VCLogGlobal
import java.util.HashMap

/**
 * 文件埋点管理类
 */
object FileSearchLogManager {
    /*
     *  搜索相关埋点
     * */
    /**
     * 首页打开搜索页面
     */
    fun buriedHomeOpenSearch(userId: String, shareId: String?) {
        // Shares code C0226 with buriedSearchText; the two are told apart by their page pair
        // (P0338 to P0339 here) and their element type.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0226",
                PageManager.P0338(),
                PageManager.P0339(),
                ElementManager.E0605(userId, shareId.emptyToZero())
            )
    }

    /**
     * 搜索页，最近搜索点击
     */
    fun buriedSearchRecent(
        userId: String?, shareId: String?,
        text: String
    ) {
        // E0609 takes user ID, text and share ID in that order; C0423 marks a recent-entry tap,
        // while a typed search logs the same element under C0226.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0423",
                PageManager.P0339(),
                PageManager.P0339(),
                ElementManager.E0609(userId, text, shareId.emptyToZero())
            )
    }

    /**
     * 搜索页，搜索时输出关键字，点击搜索按钮
     */
    fun buriedSearchText(
        text: String,
        pk_user_id: String,
        shareId: String?
    ) {
        // The parameters arrive as text first, then user ID, but are reordered to fit E0609's
        // user-first argument order.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0226",
                PageManager.P0339(),
                PageManager.P0339(),
                ElementManager.E0609(pk_user_id, text, shareId.emptyToZero())
            )
    }

    /**
     * 搜索页，清空搜索记录
     */
    fun buriedClearSearchHistory(
        userId: String?, shareId: String?
    ) {
        // userId may be null here, unlike in buriedHomeOpenSearch, and is handed to E0605 as it
        // is.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0238",
                PageManager.P0339(),
                PageManager.P0339(),
                ElementManager.E0605(userId, shareId.emptyToZero())
            )
    }

    /**
     * 搜索页，取消搜索
     */
    fun buriedCancelSearch(userId: String, shareId: String?, targetPageMap: Map<String, String?>) {
        // The second page slot is the caller's map instead of a PageManager value, so the logged
        // destination is whatever page data the caller supplies.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0288",
                PageManager.P0339(),
                targetPageMap,
                ElementManager.E0605(userId, shareId.emptyToZero())
            )
    }

    /**
     * 搜索页，清空搜索词
     */
    fun buriedClearSearchText() {
        // Called without an element argument, so only the code and the two pages are logged.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0251",
                PageManager.P0339(),
                PageManager.P0339()
            )
    }

    /**
     * 搜索，点击文件夹图标
     */
    fun buriedSearchFolder(file_id: String, share_id: String?, pk_user_id: String) {
        // E0588 gets the user ID first, then the file ID and the converted share ID, although the
        // method takes the file ID first.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0858",
                PageManager.P0339(),
                PageManager.P0337(),
                ElementManager.E0588(pk_user_id, file_id, share_id.emptyToZero())

            )
    }


    /**
     * 搜索，点击电影/电视剧图标
     */
    fun buriedSearchPreviewVideo(
        file_id: String,
        share_id: String?,
        pk_user_id: String,
        category: String
    ) {
        // Shares C0860 and E0590 with buriedSearchPreviewImage; only the target page differs,
        // P0340 here and P0347 for images.
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0860",
                PageManager.P0339(),
                PageManager.P0340(),
                ElementManager.E0590(pk_user_id, file_id, share_id.emptyToZero(), category)

            )
    }

    /**
     * 搜索，点击图片图标
     */
    fun buriedSearchPreviewImage(
        file_id: String,
        share_id: String?,
        pk_user_id: String,
        category: String
    ) {
        VCLogGlobal.getInstance()
            .setActionLog(
                "CLICK",
                "C0860",
                PageManager.P0339(),
                PageManager.P0347(),
                ElementManager.E0590(pk_user_id, file_id, share_id.emptyToZero(), category)
            )
    }


}
