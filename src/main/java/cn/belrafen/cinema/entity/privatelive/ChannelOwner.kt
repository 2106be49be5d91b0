package cn.belrafen.cinema.entity.privatelive

/**
 *@file:ChannelOwner
 *@function:频道的Owner信息
 */
data class ChannelOwner(
    val user_id: String,
    val user_name: String,
    val user_gender: String,
    val widget_url: String
)
