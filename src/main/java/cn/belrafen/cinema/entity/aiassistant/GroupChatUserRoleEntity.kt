/*
 * Holds a group member's role and entry status together with the group's name and poster.
 */
package cn.belrafen.cinema.entity.aiassistant

/**
 * Only enter_status has a default, 0; every other field is non-null and must be passed in.
 */
data class GroupChatUserRoleEntity(
    val group_id: String,
    val group_topic_id: String,
    val head_img_url: String,
    val relation_status: Int,
    val user_id: String,
    val user_name: String,
    val user_type: Int,  //0普通用户、1群ai员工、2群主
    val enter_status: Int = 0,  //0未操作 1已进群 2拒绝
    val invite_friend_name: String,
    val group_poster: String,
    val group_name: String
)
