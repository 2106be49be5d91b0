/*
 * Holds one action log record: a required action type and role id, an optional component id, and
 * nullable string maps describing the page, target page and component.
 */
package cn.belrafen.cinema.pumpkin_log.bean

import cn.belrafen.cinema.pumpkin_log.ComponentIdType

data class ActionLogEntity(
    val action_type: String,
    val component_element: Map<String, String?>?,
    @ComponentIdType
    val component_id: String?,
    val page: Map<String, String?>?,
    val role_id: String,
    val target_page: Map<String, String?>?
)
