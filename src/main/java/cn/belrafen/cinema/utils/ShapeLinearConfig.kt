/*
 * Extends ShapeConfig with optional start and end colors, where null means unset.
 */
package cn.belrafen.cinema.utils

import androidx.annotation.ColorInt

open class ShapeLinearConfig : ShapeConfig() {
    @ColorInt
    var startColor: Int? = null
    @ColorInt
    var endColor: Int? = null
}
