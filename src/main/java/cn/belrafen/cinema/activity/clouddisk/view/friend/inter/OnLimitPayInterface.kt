/*
 * Callbacks from the pay panel to its host: the red envelope became invalid, or a pay type was
 * chosen for the tip.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend.inter

/**
 * 当前布局各种事件获取
 */

interface OnLimitPayInterface {
    fun onRedEnvelopeInvalid()
    fun onClickPay(
        payType: String,
        tip_product_code: String?,
        tip_amount: String?,
        coupon_code: String?
    )
}
