/*
 * Adds optional start and end colors, null until set, to ShapeConfig.
 */
package cn.welrafen.view

import androidx.annotation.ColorInt

open class ShapeLinearConfig : ShapeConfig() {
    @ColorInt
    var startColor: Int? = null

    @ColorInt
    var endColor: Int? = null
}
