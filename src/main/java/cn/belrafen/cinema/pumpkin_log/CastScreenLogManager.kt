/*
 * Records cast-screen user actions by turning each UI event into one setActionLog call on the
 * shared VCLogGlobal instance. Every non-empty method passes an action kind, a fixed event code,
 * two PageManager pages and, in most, an ElementManager value built from its arguments. The
 * methods keep no state and can be called in any order. file_id and parent_file_id go through
 * emptyToZero, and all other arguments are sent as given.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.emptyToZero
import cn.belrafen.cinema.vclog.VCLogGlobal

object CastScreenLogManager {
    //移动滚动条
    fun MoveSeekBar(file_id: String?, link_url: String? = "0", for_screen_type: String? = "DLNA", now_loading_bar: String = "") {
        // Logged as MOVE with code C0890, while clickSeekBar sends CLICK with C0891 through the
        // same E0739 arguments, so the two differ only by kind and code. now_loading_bar defaults
        // to an empty string and is not passed through emptyToZero.
        VCLogGlobal.getInstance().setActionLog(
            "MOVE",
            "C0890",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0739(emptyToZero(file_id), link_url, for_screen_type,  now_loading_bar)
        )
    }

    //cannot find device 点击
    fun clickCannotFindDeviceButton(file_id: String?, parent_file_id: String? = "0", link_url: String = "0", orientation_srceen: String = "0") {
        // Shares code C0246 with clickCastScreenErrorButton, which starts from P0424 instead of
        // P0423 and sends no element. An explicit null link_url still fails to compile, because
        // link_url is non-null here, unlike in the other methods.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0246",
            PageManager.P0423(), PageManager.P0425(),
            ElementManager.E0735(emptyToZero(file_id), emptyToZero(parent_file_id), link_url, orientation_srceen)
        )
    }

    //设备选项页 投屏点击
    fun clickCastScreenButton(file_id: String?, parent_file_id: String? = "0", orientation_srceen: String = "0") {
        // Same code C0692 and same E0735 arguments as clickDeviceToStartCast; only the page pair
        // differs (P0340 then P0423 here, P0423 then P0424 there), so swapping the pages would
        // merge the two events.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0692",
            PageManager.P0340(), PageManager.P0423(),
            ElementManager.E0735(emptyToZero(file_id), emptyToZero(parent_file_id),  orientation_srceen)
        )
    }
    //投屏异常 返回投屏页
    fun clickCastScreenErrorButton() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0246",
            PageManager.P0424(), PageManager.P0425()
        )
    }
    //投屏页重新选择设备点击
    fun clickChangeDevicesButton(file_id: String?, link_url: String? = "0", orientation_srceen: String = "0", for_screen_type: String? = "DLNA") {
        // Orientation is passed before screen type, the same order as clickFinishCastScreenButton.
        // Every argument is a string value, so a swapped order would still compile.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1048",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0737(emptyToZero(file_id), link_url, orientation_srceen,  for_screen_type)
        )
    }
    //返回按钮 在dlna/自定义 / 投屏选项页点击
    fun clickChooseDevicesBackButton() {
        // The back buttons here and at clickPlayerBackButton both use C0236 and differ only by
        // page pair.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0423(), PageManager.P0340()
        )
    }
    //设备选项页 点击设备 开始投屏
    fun clickDeviceToStartCast(file_id: String?, parent_file_id: String? = "0", orientation_srceen: String = "0") {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0692",
            PageManager.P0423(), PageManager.P0424(),
            ElementManager.E0735(emptyToZero(file_id), emptyToZero(parent_file_id),  orientation_srceen)
        )
    }

    //结束投屏
    fun clickFinishCastScreenButton(file_id: String?, link_url: String? = "0", orientation_srceen: String = "0", for_screen_type: String? = "DLNA") {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1049",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0737(emptyToZero(file_id), link_url, orientation_srceen,  for_screen_type)
        )
    }
    //投屏暂停开始
    fun clickPauseOrPlay(file_id: String?, link_url: String? = "0", for_screen_type: String? = "DLNA",player_play_status : String? = "0") {
        // player_play_status is nullable and is forwarded without emptyToZero, so a null reaches
        // E0740 unchanged.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0008",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0740(emptyToZero(file_id), link_url, for_screen_type, player_play_status)
        )
    }
    //投屏页返回
    fun clickPlayerBackButton() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0424(), PageManager.P0424()
        )
    }
    //刷新设备列表
    fun clickRefreshDevicesButton(orientation_srceen: String = "0") {
        // Only the orientation goes into the element; no file id is logged for a refresh.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1046",
            PageManager.P0423(), PageManager.P0423(),
            ElementManager.E0736(orientation_srceen)
        )
    }
    //投屏更改进度
    fun clickSeekBar(file_id: String?, link_url: String? = "0", for_screen_type: String? = "DLNA", now_loading_bar: String = "") {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0891",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0739(emptyToZero(file_id), link_url, for_screen_type,  now_loading_bar)
        )
    }
    //投屏选择剧集
    fun clickSelectEpisode() {

    }
    //投屏网络权限
    fun clickNetPermissions() {

    }
    //投屏下一集
    fun clickNextEpisode() {

    }
    //默认点击展开按钮
    fun clickShowMore(pk_user_id : String) {
        // Logged on page P0338, not the P0423/P0424 pages of the other cast events; pk_user_id is
        // sent without emptyToZero.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0356",
            PageManager.P0338(), PageManager.P0338(),
            ElementManager.E0742(pk_user_id)
        )
    }
    /**
     * 投屏音量增加
     * change_volume : 0为音量减小，1为音量增加
     */
    fun clickVoiceAdd(file_id: String?, link_url: String? = "0", for_screen_type: String? = "DLNA",  change_volume: String = "1") {
        // Volume up and down share code C0031 and differ only in the change_volume default, "1"
        // here and "0" in clickVoiceMinus. Passing change_volume explicitly overrides that
        // default.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0031",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0738(emptyToZero(file_id), link_url, for_screen_type,  change_volume)
        )
    }
    /**
     * 投屏音量减
     * change_volume : 0为音量减小，1为音量增加
     */
    fun clickVoiceMinus(file_id: String?, link_url: String? = "0", for_screen_type: String? = "DLNA",  change_volume: String = "0") {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0031",
            PageManager.P0424(), PageManager.P0424(),
            ElementManager.E0738(emptyToZero(file_id), link_url, for_screen_type,  change_volume)
        )
    }

}
