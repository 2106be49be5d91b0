/*
 * Holds corner radii, fill color and stroke for ShapeHelper. The zero defaults give a transparent
 * fill and no stroke.
 */
package cn.belrafen.cinema.utils

import androidx.annotation.ColorInt

open class ShapeConfig {
    var leftTopRadius: Float = 0F
    var rightTopRadius: Float = 0F
    var leftBottomRadius: Float = 0F
    var rightBottomRadius: Float = 0F
    @ColorInt
    var rectColor: Int = 0
    var stokeWidth: Int = 0
    @ColorInt
    var stokeColor: Int = 0
}
