/*
 * Holds one group member's fields, all defaulted, so it can be built with no arguments.
 */
package cn.belrafen.cinema.entity.aiassistant

/**
 * Only selected is mutable, so it can be toggled in place after construction.
 */
data class GroupChatUserEntity(
    val group_id: String? = "",
    val group_topic_id: String? = "",
    val head_img_url: String? = "",
    val relation_status: Int? = 0,
    val user_id: String? = "",
    val user_name: String? = "",
    val user_type: Int? = 0,
    var selected: Boolean = false, //是否选中
    val operate_type: Int? = 0  //0初次、1移除、2增加、3重置
)
