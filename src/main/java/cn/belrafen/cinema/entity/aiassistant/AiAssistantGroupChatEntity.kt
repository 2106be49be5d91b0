/*
 * Holds one page of group chat entries, a has_next flag and neighbouring page ids.
 */
package cn.belrafen.cinema.entity.aiassistant

data class AiAssistantGroupChatEntity(
    val data: List<UserGroupChatDataEntity>,
    val has_next: Int,
    val history_toast: String,//历史聊天记录顶部提示语
    val next_id: String,
    val previous_id: String
)
