/*
 * Holds one purchasable option for a movie, with its price texts and seed price; every field is
 * mutable and has a default.
 */
package cn.belrafen.cinema.entity.filmexperience

data class MovieDemandItem(
    var product_code: String? = null,
    var product_price: String? = null,
    var product_price_desc: String? = null,
    var out_product_price: String? = null,
    var seed_price: Int = 0,
    var vip_product_price: String = "",
    var goods_paid_type: String? = null,
    var priority: String? = null,
    var default_status: String? = null
)
