package cn.belrafen.cinema.entity.privatelive

/**
 *@file:GetShareKeyBody
 *@function:转发分享链接参数
 */
data class GetShareKeyBody(
    val movie_id: String,
    val comment_id: String,
    val web_url: String,
    val channel_id: String,
    val share_type: String,
    val share_user_id: String,
    val activity_id: String
)
