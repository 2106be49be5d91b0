/*
 * Callbacks to apply a transparency percentage and to reset it.
 */
package cn.belrafen.cinema.interface_package

/**
 * describe 透明度变化回调
 *
 */
interface AbsAlphaChange {

    fun alphaChange(percent : Float)

    fun resetAlpha()
}
