/*
 * Records user actions on the liked-videos screen. Each function makes one call to
 * VCLogGlobal.getInstance().setActionLog with an action type, an event code, two PageManager page
 * values and an ElementManager element built from its arguments. The object holds no state, so the
 * calls need no particular order.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * desc   : 喜欢的视频
 */
object MovieLikeLogManager {

    /**
     * 返回
     */
    fun buriedBack(currentTab: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0012",
                PageManager.P0010(), PageManager.P0015(), ElementManager.E0658(currentTab))
    }

    /**
     * 删除喜欢的视频
     */
    fun buriedDelete(videoId: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0238", PageManager.P0010(),
                PageManager.P0010(), ElementManager.E0527(videoId))
    }

    /**
     * tab曝光
     */
    fun buriedTabExposure(currentTab: String) {
        // This is the only function here that logs SHOW_CONTENT instead of CLICK. It reuses the
        // E0658 tab element that buriedBack and buriedTabSelected also send.
        VCLogGlobal.getInstance().setActionLog("SHOW_CONTENT", "C0414", PageManager.P0010(),
                PageManager.P0010(), ElementManager.E0658(currentTab))
    }

    /**
     * tab选中
     */
    fun buriedTabSelected(currentTab: String) {
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0636", PageManager.P0010(),
                PageManager.P0010(), ElementManager.E0658(currentTab))
    }

    /**
     * 点击视频
     */
    fun buriedVideoItem(videoId: String, movieIndex: String, movieId: String) {
        // videoId feeds both the P0110 page value and the E0657 element, and the element also gets
        // a fixed label string.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0984", PageManager.P0010(),
                PageManager.P0110(videoId, false, movieId, movieIndex, ""), ElementManager.E0657(videoId, "喜欢的视频"))
    }
}
