/*
 * Holds one group chat entry: group identity, poster, topic, message text, sender name and user
 * type.
 */
package cn.belrafen.cinema.entity.aiassistant

data class UserGroupChatDataEntity(
    val group_id: String,
    val group_name: String,
    val group_poster: String,
    val group_topic_id: String,
    val message: String,
    val username: String,
    val user_type:Int
)
