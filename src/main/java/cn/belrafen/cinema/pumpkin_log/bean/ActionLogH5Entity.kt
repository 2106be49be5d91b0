package cn.belrafen.cinema.pumpkin_log.bean

import cn.belrafen.cinema.pumpkin_log.ComponentIdType
import java.util.HashMap

/**
 * Same fields as ActionLogEntity, plus a terminal that is always required.
 */
data class ActionLogH5Entity(
    val action_type: String,
    val component_element: HashMap<String,String>?,
    @ComponentIdType
    val component_id: String?,
    val page: HashMap<String,String>?,
    val role_id: String,
    val target_page: HashMap<String,String>?,
    val terminal: String
)
