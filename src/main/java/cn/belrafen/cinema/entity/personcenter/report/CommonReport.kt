/*
 * Report record for one component action on a page.
 */
package cn.belrafen.cinema.entity.personcenter.report

import cn.belrafen.cinema.mode.ModeManager

class CommonReport(
    val target_page: Any,
    val component_id: String,
    // 默认取当前模式对应的角色
    val role_id: String = when (ModeManager.getInstance().currentMode) {
        0 -> "teenager"
        2 -> "lazy"
        3 -> "ai_mode"
        else -> "standard"
    },
    val action_type: String,
    val page: Any
)
