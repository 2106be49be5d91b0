package cn.belrafen.cinema.pumpkin_log.bean

import cn.belrafen.cinema.pumpkin_log.ComponentIdType
import java.util.HashMap

/**
 * One user action log record; the nullable maps and component_id may be left out.
 */
data class ActionLogEntity(
    val action_type: String,
    val component_element: HashMap<String,String>?,
    @ComponentIdType
    val component_id: String?,
    val page: HashMap<String,String>?,
    val role_id: String,
    val target_page: HashMap<String,String>?
)
