/*
 * Keeps one process-wide backtrack page ID made from PumpkinLogType.CURR_PAGE_ID_ORIGINAL and the
 * device UUID, joined by three underscores. Generating rebuilds and stores it; obtaining only
 * reads the last stored value.
 */
package cn.belrafen.cinema.pumpkin_log.backtrack

import cn.belrafen.cinema.pumpkin_log.PumpkinLogType

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.DeviceUtils

/**
 * 页面功能回溯ID构建管理者
 */
object BacktrackIdManager {

    /**
     * 记录当前功能回溯页面ID
     */
    var CURR_PAGE_ID: String = "P0000___000000"

    /**
     * 生成调用当前方法的页面ID（用户表示当前页面，且请求状态可能是：在当前页面，也有可能已经离开了当前页面，但是网络请求还是会回调到当前页面）
     */
    fun generateCurrBacktrackPageId(): String {
        CURR_PAGE_ID = "${PumpkinLogType.CURR_PAGE_ID_ORIGINAL}___${DeviceUtils.getUUID(BaseApplication.getContext())}"
        return CURR_PAGE_ID
    }

    /**
     * 获取当前功能回溯页面ID（获取最顶层页面的ID，不需要重新生成）
     */
    fun obtainCurrBacktrackPageId(): String {
        return CURR_PAGE_ID
    }
}
