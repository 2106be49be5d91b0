/*
 * Tints the drawable with one color through DrawableCompat, wrapping it first as the compat tint
 * call expects.
 */
package cn.belrafen.cinema.utils.extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.setColor(@ColorInt color: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(this), color)
}
