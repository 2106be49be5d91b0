/*
 * Immutable holder for a list of record entries plus paging and toast fields.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GroupChatRecordEntity(
    val data: List<GroupChatRecordDataEntity>,
    val has_next: Int,
    val history_toast: String,
    val next_id: String,
    val previous_id: String,
    val message_type: Int,
)
