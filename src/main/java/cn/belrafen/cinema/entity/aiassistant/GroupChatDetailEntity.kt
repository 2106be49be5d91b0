/*
 * Carries one group's details; every field is non-null with no default, so each must be given at
 * construction.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GroupChatDetailEntity(
    val description: String,
    val group_id: String,
    val group_label: Int,
    val group_label_desc: String,
    val group_name: String,
    val group_poster: String,
    val group_sort: Int,
    val group_topic_id: String,
    val id: Int,
    val group_status: Int,
)
