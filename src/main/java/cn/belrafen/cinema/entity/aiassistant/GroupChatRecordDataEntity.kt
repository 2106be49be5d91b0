/*
 * Holds the same fields as GroupChatLastRecordEntity plus message_type, all mutable and defaulted,
 * so it can be built empty.
 */
package cn.belrafen.cinema.entity.aiassistant

/**
 * Strings are nullable and default to empty; both ints default to -1.
 */
data class GroupChatRecordDataEntity(

    var create_time: String? = "",
    var head_img_url: String? = "",
    var id: String? = "",
    var message: String? = "",
    var user_id: String? = "",
    var user_name: String? = "",
    var user_type: Int = -1,
    var user_type_desc: String? = "",
    var message_type: Int = -1
)
