package cn.belrafen.cinema.entity.aiassistant

import java.io.Serializable

/**
 * 文件作用 鉴权实体类
 *
 */
class IntelligentizeChatEntity constructor(
    var session_id: String? = "",//session_id
    var robot_head_image: String? = "",//robot_head_image

    var last_session_id: String? = "",//配合获取历史记录的sessionId
) : Serializable
