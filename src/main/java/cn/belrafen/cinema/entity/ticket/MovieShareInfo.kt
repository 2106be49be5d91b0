package cn.belrafen.cinema.entity.ticket

/**
 * 是否点亮的四种分享类型
 */

data class MovieShareInfo(
    val share_circle_of_friends_status: Boolean? = false, // 是否点亮朋友圈
    val share_wechat_status: Boolean? = false,           // 是否点亮微信
    val share_collection_status: Boolean? = false,            // 是否点亮收藏
    val share_weibo_status: Boolean? = false,            // 是否点亮微博
    val share_url: String? = "",              // 分享電影地址
)
