/*
 * Turns a pending desktop-widget click source and a widget type into one of eight page codes, and
 * logs that code once.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 桌面组件点击上报 ZJ1-ZJ8
 */
object DesktopLog {
    const val TYPE_HISTORY = 0
    const val TYPE_COLLECTION = 2
    const val TYPE_SCAN = 3
    const val TYPE_CACHE = 4

    fun clickReport(type: Int) {
        // 没有点击来源时不上报
        val clickSource = ModuleJumpManager.clickSource ?: return
        // Source 1 picks the second code set, so TYPE_SCAN gives "ZJ7" instead of "ZJ3".
        val isNational = clickSource == 1
        // The source is cleared before the type is matched, so each source is reported at most
        // once, and an unmatched type such as 1 still uses it up.
        ModuleJumpManager.clickSource = null

        val pageCode = when (type) {
            TYPE_HISTORY -> if (isNational) "ZJ5" else "ZJ1"
            TYPE_COLLECTION -> if (isNational) "ZJ6" else "ZJ2"
            TYPE_SCAN -> if (isNational) "ZJ7" else "ZJ3"
            TYPE_CACHE -> if (isNational) "ZJ8" else "ZJ4"
            else -> null
        }
        if (pageCode != null) {
            VCLogGlobal.getInstance().setActionLog(pageCode)
        }
    }
}
