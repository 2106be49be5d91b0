/*
 * Reports events from the launcher-icon guide and icon-switching screens to VCLogGlobal's
 * setActionLog. Methods that concern a particular icon wrap its id with ElementManager.E0867, and
 * the others pass null as the element map. Three methods share event code C1303 and differ only in
 * their start and end pages, so that page pair is what tells them apart.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object LauncherIconLogManager {
    /**
     * 点击“立即使用按钮”点击的那个图标id
     * */
    fun buriedLauncherGuideUsedNow(icon_id: String) {
        val mapStartPage = PageManager.P0522()
        val mapEndPage = PageManager.P0521()
        val mapItem = ElementManager.E0867(icon_id)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1303",
            mapStartPage, mapEndPage,
            mapItem
        )
    }

    /**
     * 点击“不使用按钮”
     * */
    fun buriedLauncherGuideDontUsed() {
        val mapStartPage = PageManager.P0522()
        val mapEndPage = PageManager.P0155()
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1304",
            mapStartPage, mapEndPage,
            null
        )
    }

    /**
     * 切换为后台运行模式：点击该图标的id
     * */
    fun buriedForBackground(icon_id: String) {
        val mapStartPage = PageManager.P0520()
        val mapEndPage = PageManager.P0521()
        val mapItem = ElementManager.E0867(icon_id)
        // This is the only event in this object with action type UP instead of CLICK.
        VCLogGlobal.getInstance().setActionLog(
            "UP", "C1302",
            mapStartPage, mapEndPage,
            mapItem
        )
    }

    /**
     * 点击立即开通：打点
     */
    fun buriedToPay() {
        // This event uses the same code C0647 and end page P0086 as the renew buttons in
        // LiveRenewLogManager, but it starts from P0523.
        val mapStartPage = PageManager.P0523()
        val mapEndPage = PageManager.P0086()
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0647",
            mapStartPage, mapEndPage,
            null
        )
    }

    /**
     * 尝试切换app图标，用户点击该图标的id，但是图标切换不了
     * */
    fun buriedChangeAppIconFail(icon_id: String) {
        val mapStartPage = PageManager.P0523()
        // A failed switch has both start and end page at P0523, while buriedChangeAppIcon below
        // ends at P0521; that page pair alone separates failure from success.
        val mapEndPage = PageManager.P0523()
        val mapItem = ElementManager.E0867(icon_id)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1303",
            mapStartPage, mapEndPage,
            mapItem
        )
    }

    /**
     * 切换图标，用户点击该图标的id
     * */
    fun buriedChangeAppIcon(icon_id: String) {
        val mapStartPage = PageManager.P0523()
        val mapEndPage = PageManager.P0521()
        val mapItem = ElementManager.E0867(icon_id)
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C1303",
            mapStartPage, mapEndPage,
            mapItem
        )
    }
}
