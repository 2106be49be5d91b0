/*
 * Immutable holder of payment parameters: app, partner and prepay ids, nonce, package, signature
 * and timestamp.
 */
package cn.belrafen.cinema.entity

data class WxPayParams(
    val app_id: String,
    val nonce_str: String,
    val package_value: String,
    val partner_id: String,
    val prepay_id: String,
    val sign: String,
    val time_stamp: Long
)
