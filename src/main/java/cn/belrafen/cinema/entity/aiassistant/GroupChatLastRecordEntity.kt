/*
 * Holds one chat message record; all fields are non-null with no defaults, so each must be
 * supplied.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GroupChatLastRecordEntity(
    val create_time: String,
    val head_img_url: String,
    val id: String,
    val message: String,
    val user_id: String,
    val user_name: String,
    val user_type: Int,
    val user_type_desc: String
)
