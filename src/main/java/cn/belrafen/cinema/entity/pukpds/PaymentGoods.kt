/*
 * Serializable record of a tip code, its name and price, all nullable.
 */
package cn.belrafen.cinema.entity.pukpds

import java.io.Serializable

data class PaymentGoods(
    val tip_code_name: String? = null,
    val price: String? = null,
    val tip_code: String? = null,
) : Serializable
