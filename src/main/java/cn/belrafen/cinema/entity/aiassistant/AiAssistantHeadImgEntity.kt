package cn.belrafen.cinema.entity.aiassistant

/**
ai头像
 */
data class AiAssistantHeadImgEntity(
    val ai_head_img: String?,
    val ai_name: String?,
    val resource_value: String?,
    val terminal_code: String?
)
