/*
 * Holds one friend entry; selected is its only mutable field and starts false, while
 * relation_status defaults to -1.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GroupChatFriendEntity(
    val gender: Int,
    val friend_status: Int,
    val head_portrait: String,
    val relation_status: Int = -1,
    val remark_nickname: String,
    val status: Int,
    val user_id: String,
    val user_nickname: String,
    val user_widget: String,
    var selected: Boolean = false
)
