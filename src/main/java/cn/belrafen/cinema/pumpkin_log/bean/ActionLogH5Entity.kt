/*
 * Holds the same fields as ActionLogEntity plus a required terminal string; the component id and
 * the three maps may all be null.
 */
package cn.belrafen.cinema.pumpkin_log.bean

import cn.belrafen.cinema.pumpkin_log.ComponentIdType

data class ActionLogH5Entity(
    val action_type: String,
    val component_element: Map<String, String?>?,
    @ComponentIdType
    val component_id: String?,
    val page: Map<String, String?>?,
    val role_id: String,
    val target_page: Map<String, String?>?,
    val terminal: String
)
