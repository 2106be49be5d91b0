/*
 * Callback with two no-argument hooks, one for the international pay path and one for the local
 * pay path.
 */
package cn.belrafen.cinema.utils.extension

interface PayJumpCallback {
    fun toInternationalPay()
    fun toLocalPay()
}
