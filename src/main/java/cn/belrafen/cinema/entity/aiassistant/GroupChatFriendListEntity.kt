/*
 * Wraps a list of friend entries with a next_page flag and a total count.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GroupChatFriendListEntity(
    val data: List<GroupChatFriendEntity>,
    val next_page: Boolean,
    val total: Int
)
