/*
 * Applies or removes a horizontal text gradient by setting a LinearGradient shader on the
 * TextView's paint and invalidating it so it redraws. The color-resource variant resolves both
 * colors and then delegates.
 */
package cn.belrafen.cinema.utils.extension

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView?.clearTextColorGradient() {
    this ?: let {
        return
    }
    paint.shader = null
    invalidate()
}


/**
 * 设置文字渐变色
 */
fun TextView?.setTextColorGradient(@ColorInt startColor: Int,@ColorInt endColor: Int) {
    if (this==null || context == null) {
        return
    }
    // The width is estimated as textSize times the character count, so a 40px size with 5
    // characters spans 200px. CLAMP keeps endColor beyond that width.
    val width = paint.textSize * text.length
    val shader = LinearGradient(
        0f,
        0f,
        width,
        0f,
        startColor,
        endColor,
        Shader.TileMode.CLAMP
    )
    paint.shader = shader
    invalidate()
}

fun TextView?.setTextColorGradientWithColorRes(@ColorRes startColor: Int, @ColorRes endColor: Int) {
    val safeContext = this?.context ?: return
    val color1 = ContextCompat.getColor(safeContext, startColor)
    val color2 = ContextCompat.getColor(safeContext, endColor)
    setTextColorGradient(color1, color2)
}
