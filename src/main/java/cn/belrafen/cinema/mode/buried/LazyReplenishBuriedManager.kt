/*
 * A stateless singleton of logging helpers for lazy mode. Every method builds page parameters
 * through PageManager and sometimes element parameters through ElementManager. It then makes
 * exactly one call to VCLogGlobal.getInstance().setActionLog, passing the action type, an event
 * code, the current page, the next page and the element parameters (or null). The only outside
 * state read is ModeManager's currentMode, fetched fresh on each call. No method depends on
 * another, so the calls may come in any order.
 */
package cn.belrafen.cinema.mode.buried

import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 描述: 懒人模式的一些零碎埋点
 */
object LazyReplenishBuriedManager {

    /**
     * 横屏界面点赞、投币、转发、合集
     */
    fun buriedLandscapeLike(short_video_id: String = "", list_video_abstract_id: String = "", page_is_from_detail: String = "", list_player_type: String = "", orientationScreen: String) {
        // 页面参数的屏幕方向固定传 "0"
        val pageParams = PageManager.P0111(short_video_id, list_video_abstract_id, page_is_from_detail, list_player_type, "0")
        // The caller's orientationScreen goes only into the element parameters. So a call with "1"
        // logs "1" there while the page part still carries "0".
        val elementParams = ElementManager.E0674(orientationScreen)

        // The same page object is passed as both the current and the next page, so this click
        // records no navigation.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0002", pageParams, pageParams, elementParams)
    }

    /**
     * 页面模式切换  点击事件
     */
    fun buriedHomepageSwitchMode() {
        val pageParams = PageManager.P0155()
        val nextPageParams = PageManager.P0228()
        // The mode is read when the method runs, not cached, so a switch made just before the call
        // is what gets logged.
        var currentMode = ModeManager.getInstance().currentMode
        // 负值按 0 上报
        currentMode = if (currentMode < 0) 0 else currentMode
        // After clamping, a mode of -1 is sent as "0" and a mode of 2 as "2".
        val elementParams = ElementManager.E0105(currentMode.toString())

        // Code C0224 is also sent by buriedModeChoose, buriedLazyModeVideoSwitchMode and
        // buriedTeenagerModeToModeChoose. These events differ only in their source page and
        // element parameters.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0224", pageParams, nextPageParams, elementParams)
    }

    /**
     * 页面进入模式选择页
     */
    fun buriedModeChoose(currentMode: Int) {
        // Unlike the other C0224 helpers, this one takes the mode from the caller and does not
        // clamp it. A value of -1 is logged as "-1", and the builder used is E0726, not E0105.
        val elementParams = ElementManager.E0726(currentMode.toString())
        val pageParams = PageManager.P0228()
        // A second P0228 is built for the next page, so current and next describe the same page.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0224", pageParams, PageManager.P0228(), elementParams)
    }

    /**
     * 全屏页懒人模式的曝光
     */
    fun buriedLazyModeLandscapeExposure(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String) {
        // movie_id and video_narrate_index default to empty strings, so callers who omit them
        // still send those fields, only blank.
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // Exposure events pass null element parameters, because there is no clicked element to
        // describe.
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT",
            "C0414", pageParams, pageParams, null)

    }

    /**
     * 竖屏页懒人模式的曝光
     */
    fun buriedLazyModePortraitExposure(short_video_id: String, page_is_can_scroll: Boolean, movie_id: String? = "", video_narrate_index: String? = "", list_video_abstract_id: String? = "", page_is_from_detail: String, list_player_type: String? = "") {
        // The nullable optional values are passed through unchanged. The argument order differs
        // from the parameter list: page_is_from_detail comes before list_video_abstract_id.
        val pageParams = PageManager.P0110(short_video_id, page_is_can_scroll , movie_id , video_narrate_index , page_is_from_detail ,list_video_abstract_id , list_player_type)
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT",
            "C0414", pageParams, pageParams, null)
    }

    /**
     * 竖屏页懒人模式的切换
     */
    fun buriedLazyModeVideoSwitchMode(short_video_id: String, page_is_can_scroll: Boolean, movie_id: String? = "", video_narrate_index: String? = "", list_video_abstract_id: String? = "", page_is_from_detail: String, list_player_type: String? = "") {
        val pageParams = PageManager.P0110(short_video_id, page_is_can_scroll , movie_id , video_narrate_index , page_is_from_detail ,list_video_abstract_id , list_player_type)
        // This builds the same portrait page parameters as the exposure event, but the next page
        // is P0228. The log therefore records a move from the lazy-mode page to P0228.
        val nextPageParams = PageManager.P0228()
        var currentMode = ModeManager.getInstance().currentMode
        // 负值按 0 上报
        currentMode = if (currentMode < 0) 0 else currentMode
        val elementParams = ElementManager.E0105(currentMode.toString())

        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0224", pageParams, nextPageParams, elementParams)
    }

    /**
     * 竖屏页懒人模式的长按
     */
    fun buriedLazyVideoLongPressedSpeed(short_video_id: String, page_is_can_scroll: Boolean, movie_id: String? = "", video_narrate_index: String? = "", list_video_abstract_id: String? = "", page_is_from_detail: String, list_player_type: String? = "") {
        val pageParams = PageManager.P0110(short_video_id, page_is_can_scroll , movie_id , video_narrate_index , page_is_from_detail ,list_video_abstract_id , list_player_type)
        // LONG_PRESS shares code C0663 with buriedSpeedChoose. The action type ("LONG_PRESS" vs
        // "CLICK") is what tells them apart.
        VCLogGlobal.getInstance().setActionLog("LONG_PRESS",
            "C0663", pageParams, pageParams, null)
    }

    /**
     * 全屏页懒人模式的长按
     */
    fun buriedLazyFullVideoLongPressedSpeed(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String) {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // This is the full-screen twin of buriedLazyVideoLongPressedSpeed. It differs only in
        // using P0115 page parameters.
        VCLogGlobal.getInstance().setActionLog("LONG_PRESS",
            "C0663", pageParams, pageParams, null)
    }

    /**
     * 懒人模式 模式引导
     */
    fun buriedLazyModeGuide(short_video_id: String, page_is_can_scroll: Boolean, movie_id: String? = "", video_narrate_index: String? = "", list_video_abstract_id: String? = "",
                            page_is_from_detail: String, list_player_type: String? = ""){
        val pageParams = PageManager.P0110(short_video_id, page_is_can_scroll , movie_id , video_narrate_index , page_is_from_detail ,list_video_abstract_id , list_player_type)
        // Code C1014 is sent by this method alone. Current and next page are the same object, and
        // no element is attached.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C1014", pageParams, pageParams, null)
    }

    /**
     * 倍速选择的点击事件
     */
    fun buriedSpeedChoose(selectedRate: String, short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String){
        val nextParams = PageManager.P0361()
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // The first E0436 argument is always empty here. Only selectedRate carries data, for
        // example "1.5".
        val elementParams = ElementManager.E0436("", selectedRate)
        // The next page is P0361, the same target that buriedFullVideoSpeedEvent logs.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0663", pageParams, nextParams, elementParams)
    }

    /**
     * 全屏页懒人模式点击 转发推广的按钮行为事件
     */
    fun buriedFullVideoForMovie(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String) {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // Current and next page are the same object, so the log records no page change for this
        // button.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0360", pageParams, pageParams, null)
    }


    /**
     * 全屏页懒人模式点击 详情的按钮行为事件
     */
    fun buriedFullVideoToMovieDetail(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String) {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // P0066 receives movie_id, which defaults to "". A call without a movie id therefore logs
        // a next page with a blank id.
        val nextPageParms = PageManager.P0066(movie_id)
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0703", pageParams, nextPageParms, null)
    }

    /**
     * 全屏页懒人模式点击 倍速的行为事件
     */
    fun buriedFullVideoSpeedEvent(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String) {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
            // This is the same next page as in buriedSpeedChoose, so the opening tap and the later
            // rate choice point at one target.
            val nextParams = PageManager.P0361()
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C1015", pageParams, nextParams, null)
    }
    /**
     * 全屏页更多转发等其他事件
     */
    fun buriedFullVideoMore(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String,list_video_abstract_id: String, list_player_type: String) {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // The fourth P0113 argument is fixed to "0", whatever the caller passes.
        val nextPageParams = PageManager.P0113(list_video_abstract_id, page_is_from_detail, list_player_type, "0")
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0297", pageParams, nextPageParams, null)
    }
    /**
     * 全屏页更多 评论
     */
    fun buriedFullVideoCommentEvent(short_video_id: String, play_page_title: String, movie_id: String = "", video_narrate_index: String = "", page_is_from_detail: String,list_video_abstract_id: String, list_player_type: String,orientationScreen:String="0") {
        val pageParams = PageManager.P0115(short_video_id, play_page_title, movie_id, video_narrate_index, page_is_from_detail)
        // orientationScreen defaults to "0" and is passed into P0111 here. In buriedLandscapeLike,
        // that same slot is hard-coded.
        val nextPageParams = PageManager.P0111(short_video_id, list_video_abstract_id, page_is_from_detail, list_player_type, orientationScreen)
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0379", pageParams, nextPageParams, null)
    }


    /**
     * 点击切换去无间影迷模式-选择页
     */
    fun buriedTeenagerModeToModeChoose() {
        // This matches buriedHomepageSwitchMode except that the source page is P0001 instead of
        // P0155.
        val pageParams = PageManager.P0001()
        val nextPageParams = PageManager.P0228()
        var currentMode = ModeManager.getInstance().currentMode
        // 负值按 0 上报
        currentMode = if (currentMode < 0) 0 else currentMode
        val elementParams = ElementManager.E0105(currentMode.toString())

        // The clamped mode goes into E0105 exactly as in the home-page switch, so both events
        // report modes the same way.
        VCLogGlobal.getInstance().setActionLog("CLICK",
            "C0224", pageParams, nextPageParams, elementParams)
    }

}
