/*
 * Carries a coupon lookup result with prices kept as nullable strings, flags for coupon state and
 * dialog display, and a list of per-product coupons.
 */
package cn.belrafen.cinema.entity

import java.io.Serializable

data class CloudDiskGetUserCouponsEntity(
        var original_price: String? = "",
        var tip_product_code: String? = "",
        var is_has_coupon: Boolean = false,
        var after_coupon_price: String? = "",
        var coupon_price: String? = "",
        var can_used_coupon_code: String? = "",
        var coupon_used_status: Boolean = false,
        var is_dialog: Boolean = false,
        var expiration_second: String? = "",
        var coupon_list: MutableList<CouponBean> = arrayListOf()
) : Serializable {
    /**
     * Implements Serializable too, because serializing the outer object walks coupon_list and
     * fails on any non-serializable element.
     */
    data class CouponBean(
            var coupons_code: String? = "",
            var product_price: String? = "",
            var coupons_status: String? = "",
            var product_code: String? = "",
            var coupons_amount: String? = ""
    ) : Serializable
}
