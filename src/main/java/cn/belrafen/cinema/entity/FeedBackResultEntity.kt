package cn.belrafen.cinema.entity

/**
 * @description: 故障反馈请求结果
 */
data class FeedBackResultEntity(
    val status: Boolean = false
)
