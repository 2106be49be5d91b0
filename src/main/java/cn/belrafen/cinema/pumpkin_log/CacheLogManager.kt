/*
 * Builds and sends analytics action logs for the download and cache features through VCLogGlobal.
 * Each function fills a string map of event fields, usually starting with an element_id such as
 * E0943 or E0942. It passes that map with the action type, a component code, and the source and
 * target pages from PageManager. Dialog and guide events send null instead of a map, and the
 * cache-help event uses the overload that takes no map. Field values are passed through as given,
 * so callers must supply them already as strings.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 功能描述：缓存板块的所有的埋点
 */
object CacheLogManager {

    /**
     * 埋点：下载任务完成、CLICK、C1457
     */
    fun downloadTaskCompleteOne(download_type: String, video_id: String, movie_type: String, net_type: String) {
        // Download completion is logged on P0403 with the caller's network type, the same fields
        // that startDownloadTask sends under C1454.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0943"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type),
            Pair("net_type", net_type)
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1457",
            PageManager.P0403(),
            PageManager.P0403(),
            map
        )
    }

    /**
     * 埋点：301、点击清除下载缓存按钮时间头部编辑区域【全部清除】按钮、CLICK、C1459
     */
    fun cacheMovieClickAllDelete(download_type: String, video_id: String, movie_type: String) {
        // net_type is fixed to "2" here instead of being supplied by the caller.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0943"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type),
            Pair("net_type", "2")
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1459",
            PageManager.P0243(),
            PageManager.P0243(),
            map
        )
    }

    /**
     * 埋点：302、点击清除下载缓存按钮时间头部编辑区域【全部清除】按钮、CLICK、C1459
     */
    fun downloadingMovieClickAllDelete(download_type: String, video_id: String, movie_type: String) {
        // Uses the same component C1459 as cacheMovieClickAllDelete, so the two events are told
        // apart only by the source page, P0506 here versus P0243.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0943"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type),
            Pair("net_type", "2")
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1459",
            PageManager.P0506(),
            PageManager.P0243(),
            map
        )
    }

    /**
     * 埋点：点击清除下载缓存按钮后、清除弹窗、CLICK、C1460
     */
    fun allDeleteDialogClickConfirm() {
        // Confirm and cancel share the same page pair and differ only in component code.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1460",
            PageManager.P0599(),
            PageManager.P0065(),
            null
        )
    }

    /**
     * 埋点：点击清除下载缓存按钮后、清除弹窗、CLICK、C0288
     */
    fun allDeleteDialogClickCancel() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0288",
            PageManager.P0599(),
            PageManager.P0065(),
            null
        )
    }

    /**
     * 埋点：在缓存全部清除弹窗中、CLICK、C1461
     */
    fun clickAllDeleteShowDialog() {
        // Opening the dialog reverses the confirm and cancel pages: it goes from P0065 to P0599.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1461",
            PageManager.P0065(),
            PageManager.P0599(),
            null
        )
    }

    /**
     * 埋点：下载完成故事板块中、点击播放、CLICK、C1453
     */
    fun clickDownloadCompleteToPlayer(download_type: String, video_id: String, movie_type: String) {
        // Playback entries use element E0942 and leave out net_type.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0942"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type)
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1453",
            PageManager.P0243(),
            PageManager.P0016(),
            map
        )
    }

    /**
     * 埋点：在播放引导浮层、点击我知道了、CLICK、C1455
     */
    fun clickKnowAiDownload() {
        // Dismissing the guide stays on P0065 and sends no element data.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1455",
            PageManager.P0065(),
            PageManager.P0065(),
            null
        )
    }

    fun startDownloadTask(download_type: String, video_id: String, movie_type: String, net_type: String) {
        /**
         * 埋点：开始下载任务、CLICK、C1454
         */
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0943"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type),
            Pair("net_type", net_type)
        )
        // Sends the same five fields as downloadTaskCompleteOne, on the same P0403 page pair,
        // under component C1454.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1454",
            PageManager.P0403(),
            PageManager.P0403(),
            map
        )
    }

    /**
     * 埋点：更新AI下载开关
     */
    fun updataAiDownloadSwitch(type: String, isTurnOn: String) {
        // The switch status is sent as the caller's string, not as a boolean, under element E0940.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0940"),
            Pair("ai_download_status", isTurnOn),
            Pair("ai_download_switch_type", type)
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1451",
            PageManager.P0403(),
            PageManager.P0403(),
            map
        )
    }

    /**
     * 埋点：自动删除某个下载影片
     */
    fun autoDeleteAiDownloadTask(ai_download_delete_type: String, movie_id: String) {
        // Automatic deletions key the movie as movie_id, unlike the video_id used by the
        // user-triggered events.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0941"),
            Pair("ai_download_delete_type", ai_download_delete_type),
            Pair("movie_id", movie_id)
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1452",
            PageManager.P0403(),
            PageManager.P0403(),
            map
        )
    }

    /**
     * 埋点：缓存帮助、CLICK、C1269
     */
    fun buriedCacheHelp(currentPage: Int) {
        // Index 0 maps to P0243 and any other value, such as 1, maps to P0506. From here on the
        // local hides the Int parameter.
        val currentPage = if (currentPage == 0) PageManager.P0243() else PageManager.P0506()
        // This four-argument call sends no element map.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1269",
            currentPage,
            PageManager.P0505()
        )
    }

    /**
     * 埋点：在播放界面中、点击删除缓存影片、CLICK、C1458
     */
    fun playerClickDeleteCacheMovie(download_type: String, video_id: String, movie_type: String) {
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0942"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type)
        )
        // Deletion from the player is logged with P0016 as both the source and the target page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1458",
            PageManager.P0016(),
            PageManager.P0016(),
            map
        )
    }

    /**
     * 埋点：删除某个下载影片
     */
    fun userDeleteDownloadTask(download_type: String, video_id: String, movie_type: String, net_type: String) {
        // User deletions send the same five fields as the start and completion events, under C1456
        // on page P0243.
        val map = hashMapOf<String, String>(
            Pair("element_id", "E0943"),
            Pair("download_type", download_type),
            Pair("video_id", video_id),
            Pair("movie_type", movie_type),
            Pair("net_type", net_type)
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1456",
            PageManager.P0243(),
            PageManager.P0243(),
            map
        )
    }
}
