package cn.belrafen.cinema.entity.report

/**
 * 设置房间类型的请求实体
 *
 * @param channel_id 房间ID (必填)
 * @param user_id 用户ID (必填)
 * @param channel_type 房间类型 (必填)
 */
data class SetRoomTypeBody(
    val channel_id: String,
    val user_id: Int,
    val channel_type: String
)
