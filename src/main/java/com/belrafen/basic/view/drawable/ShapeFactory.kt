package com.belrafen.basic.view.drawable

import android.graphics.drawable.GradientDrawable

/**
 * Builds rounded-rectangle backgrounds: solid, gradient and stroked. A radius in pixels rounds
 * every corner; a radii array gives (x, y) pairs for top-left, top-right, bottom-right and
 * bottom-left.
 */
object ShapeFactory {

    @JvmStatic
    fun newInstance(radius: Float, color: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }

    @JvmStatic
    fun newInstanceWithFloatArray(radii: FloatArray, color: Int): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadii = radii
        setColor(color)
    }

    /**
     * A gradient from startColor to endColor, top to bottom, or left to right when leftToRight.
     */
    @JvmStatic
    fun newInstanceGradient(radius: Float, startColor: Int, endColor: Int, leftToRight: Boolean = false): GradientDrawable =
        gradient(intArrayOf(startColor, endColor), leftToRight).apply { cornerRadius = radius }

    @JvmStatic
    fun newInstanceGradient(radius: Float, startColor: Int, centerColor: Int, endColor: Int, leftToRight: Boolean = false): GradientDrawable =
        gradient(intArrayOf(startColor, centerColor, endColor), leftToRight).apply { cornerRadius = radius }

    @JvmStatic
    fun newInstanceLeftToRightGradient(radius: Float, startColor: Int, endColor: Int): GradientDrawable =
        newInstanceGradient(radius, startColor, endColor, true)

    @JvmStatic
    fun newInstanceGradientWithFloatArray(radii: FloatArray, startColor: Int, endColor: Int): GradientDrawable =
        gradient(intArrayOf(startColor, endColor), false).apply { cornerRadii = radii }

    /**
     * Filled with fillColor and outlined with a stroke of strokeWidth pixels.
     */
    @JvmStatic
    fun newInstanceStrokeGradient(radius: Float, fillColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable =
        newInstance(radius, fillColor).apply { setStroke(strokeWidth, strokeColor) }

    @JvmStatic
    fun newInstanceStrokeGradientWidth(radius: Float, fillColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable =
        newInstanceStrokeGradient(radius, fillColor, strokeWidth, strokeColor)

    @JvmStatic
    fun newInstanceStrokeGradientWidth(radii: FloatArray, fillColor: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable =
        newInstanceWithFloatArray(radii, fillColor).apply { setStroke(strokeWidth, strokeColor) }

    private fun gradient(colors: IntArray, leftToRight: Boolean): GradientDrawable = GradientDrawable(
        if (leftToRight) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM,
        colors
    ).apply { shape = GradientDrawable.RECTANGLE }
}
