package cn.belrafen.cinema.entity

/**
 * 返回是否在分享活动时间内以及时间
 */
data class ShareStatusEntity(
    val share_activity_status: Boolean? = false,//是否在时间内
    val share_activity_desc: String? = "",//活动时间描述
)
