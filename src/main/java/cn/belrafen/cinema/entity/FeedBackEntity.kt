package cn.belrafen.cinema.entity

/**
 * @description: 故障反馈
 */
data class FeedBackEntity(
    val report_reason: String? = "",
    val report_type: String? = "",
    var is_select: Boolean = false
)
