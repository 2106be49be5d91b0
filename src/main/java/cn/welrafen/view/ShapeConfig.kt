/*
 * Holds the fill color, stroke color and width, and four corner radii for one state of a shape
 * background.
 */
package cn.welrafen.view

import androidx.annotation.ColorInt

/**
 * Desc: Shape view配置
 */
open class ShapeConfig {
    @ColorInt
    var rectColor: Int = 0

    @ColorInt
    var stokeColor: Int = 0

    var stokeWidth: Int = 0

    var leftTopRadius: Float = 0f
    var rightTopRadius: Float = 0f
    var leftBottomRadius: Float = 0f
    var rightBottomRadius: Float = 0f
}
