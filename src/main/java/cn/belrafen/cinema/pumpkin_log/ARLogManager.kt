/*
 * Sends analytics action logs for the AR home screen through the shared VCLogGlobal logger. Each
 * function passes an action type, a component code, the source and target pages from PageManager,
 * and an element map. Display and mode-change events carry the layout type through
 * ElementManager.E0776. The toggle-button click sends an empty map and moves from P0452 to P0453.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 描述　　: AR项目管理器
 */
object ARLogManager {

    /**
     * 埋点：C1135、AR首页展示、SHOW_CONTENT
     */
    fun showCurrentARHomeType(layout_type: String){
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C1135",
            PageManager.P0453(),
            PageManager.P0453(),
            ElementManager.E0776(layout_type)
        )
    }

    /**
     * 埋点：C1121、点击切换AR首页模式按钮、CLICK
     */
    fun clickToChangeARHomeBtn(){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1121",
            PageManager.P0452(),
            PageManager.P0453(),
            hashMapOf()
        )
    }

    /**
     * 埋点：C1122、点击切换后的AR首页模式、CLICK
     */
    fun changeARHomeType(layout_type: String){
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1122",
            PageManager.P0453(),
            PageManager.P0453(),
            ElementManager.E0776(layout_type)
        )
    }

}
