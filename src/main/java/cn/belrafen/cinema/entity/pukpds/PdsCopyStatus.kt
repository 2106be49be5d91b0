package cn.belrafen.cinema.entity.pukpds

/**
 * 复制状态。
 *
 * @param action_result 操作结果。
 * @param fail_reason 失败原因。
 * @param payment_goods 支付商品信息。
 * @param copy_status 复制状态。
 */
data class PdsCopyStatus(
    val action_result: Boolean? = null,
    val fail_reason: String? = null,
    val payment_goods: PaymentGoods? = null,
    val copy_status: String? = null,
)
