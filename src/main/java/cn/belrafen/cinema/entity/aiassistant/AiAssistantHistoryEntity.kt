package cn.belrafen.cinema.entity.aiassistant

/**
 * description ：ai助手历史记录
 */
data class AiAssistantHistoryEntity(
    val data: List<Data>,
    val has_next: Int,
    val history_toast: String,
    val next_id: String,
    val previous_id: String
)
