/*
 * Pairs a phone number with its area code; both fields accept null.
 */
package cn.belrafen.cinema.entity.oversea

data class LocalAndSeaSendCodeRequest(
    val phone: String?,
    val area_code: String?
)
