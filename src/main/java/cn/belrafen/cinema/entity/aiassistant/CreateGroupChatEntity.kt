/*
 * Holds a group chat's id, name, poster, title and topic id, all required non-null strings.
 */
package cn.belrafen.cinema.entity.aiassistant

data class CreateGroupChatEntity(
    val group_id: String,
    val group_name: String,
    val group_poster: String,
    val group_title: String,
    val group_topic_id: String
)
