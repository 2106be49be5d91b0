/*
 * Serializes action-log events to JSON with one shared Gson instance and stamps each event with a
 * role taken from the current app mode. The H5 variant differs only by an extra fixed "h5" value
 * passed to its entity.
 */
package cn.belrafen.cinema.pumpkin_log

import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.bean.ActionLogEntity
import cn.belrafen.cinema.pumpkin_log.bean.ActionLogH5Entity
import com.google.gson.GsonBuilder

object ActionLogTransform {

    val gson = GsonBuilder()
        .disableHtmlEscaping()
        .create()

    /**
     * 创建H5点击事件
     */
    fun createActionLogH5Json(
        action_type: String,
        component_element: Map<String, String?>?,
        component_id: String?,
        page: Map<String, String?>,
        target_page: Map<String, String?>
    ): String {
        return gson.toJson(
            ActionLogH5Entity(
                action_type,
                component_element,
                component_id,
                page,
                ActionLogTransform.roleId,
                target_page,
                "h5"
            )
        )
    }

    fun createActionLogJson(
        action_type: String,
        component_element: Map<String, String?>?,
        component_id: String?,
        page: Map<String, String?>,
        target_page: Map<String, String?>
    ): String {
        return gson.toJson(
            ActionLogEntity(
                action_type,
                component_element,
                component_id,
                page,
                ActionLogTransform.roleId,
                target_page
            )
        )
    }

    /**
     * Recomputed on every read, so a mode switch shows up in the next event. For example, mode 2
     * gives lazy, while mode 1 or any unlisted value gives standard.
     */
    val roleId: String get() {
        return when (ModeManager.getInstance().currentMode) {
            0 -> "teenager"
            2 -> "lazy"
            3 -> "ai_mode"
            else -> "standard"
        }
    }
}
