/*
 * Logs one click on the like-list visibility setting, passing PageManager.P0390() as both pages
 * and the status string to ElementManager.E0656.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 设置页面的一些埋点
 */
object PersonalCenterSettingLogManager {

    /**
     * 是否展示喜欢列表
     * @param status 打开还是关闭
     */
    fun  buriedShowLikeVideo(status:String){
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0983", PageManager.P0390(), PageManager.P0390(),ElementManager.E0656(status))
    }
}
