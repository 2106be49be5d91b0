package cn.belrafen.cinema.entity.pukpds

/**
 * 创建上传、下载的凭证返回数据
 */
data class PdsCreateOrder(
    val order_no: String? = null,
    val order_url: String? = null,
    val notify_url: String? = null
)
