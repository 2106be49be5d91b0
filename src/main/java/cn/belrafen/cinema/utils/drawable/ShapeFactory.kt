package cn.belrafen.cinema.utils.drawable

import android.graphics.drawable.GradientDrawable

/**
 * Builds the rounded solid and gradient backgrounds the screens set in code.
 * radii arrays hold eight values: x and y for top-left, top-right, bottom-right, bottom-left.
 */
object ShapeFactory {

    @JvmStatic
    fun newInstance(radius: Float, color: Int): GradientDrawable = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }

    @JvmStatic
    fun newInstanceWithFloatArray(radii: FloatArray, color: Int): GradientDrawable = GradientDrawable().apply {
        cornerRadii = radii
        setColor(color)
    }

    @JvmStatic
    fun newInstanceLeftToRightGradient(radius: Float, startColor: Int, endColor: Int): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor)).apply {
            cornerRadius = radius
        }

    @JvmStatic
    fun newInstanceTopToBottomGradientWithFloatArray(radii: FloatArray, startColor: Int, endColor: Int): GradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor)).apply {
            cornerRadii = radii
        }
}
