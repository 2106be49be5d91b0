package com.belrafen.basic.view.screen

import android.content.res.Resources
import android.graphics.Paint

/**
 * Screen size in pixels, from the system DisplayMetrics.
 */
object ScreenUtilsLibrary {

    @get:JvmName("screenWidthValue")
    val screenWidth: Int
        get() = getScreenWidth()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}

private val density: Float
    get() = Resources.getSystem().displayMetrics.density

private val scaledDensity: Float
    get() = Resources.getSystem().displayMetrics.scaledDensity

/** dp to whole pixels (rounded). */
fun getDp(value: Int): Int = getDp(value.toFloat())

fun getDp(value: Float): Int = (value * density + 0.5f).toInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@get:JvmName("intDp")
val Int.dp: Int
    get() = getDp(this)

@get:JvmName("floatDp")
val Float.dp: Int
    get() = getDp(this)

/** dp to pixels, unrounded. */
fun getDp2Float(value: Int): Float = getDp2Float(value.toFloat())

fun getDp2Float(value: Float): Float = value * density

@JvmName("intGetDp2Float")
fun Int.getDp2Float(): Float = getDp2Float(this)

@JvmName("floatGetDp2Float")
fun Float.getDp2Float(): Float = getDp2Float(this)

@get:JvmName("intDp2Float")
val Int.dp2Float: Float
    get() = getDp2Float(this)

@get:JvmName("floatDp2Float")
val Float.dp2Float: Float
    get() = getDp2Float(this)

/** sp to pixels, for text sizes. */
fun getSp(value: Int): Float = value * scaledDensity

@get:JvmName("intSp")
val Int.sp: Float
    get() = getSp(this)

/**
 * What to add to a vertical center line to get the baseline that centers the paint's text on it.
 */
fun getBaseLineOffsetCenter(paint: Paint): Float {
    val metrics = paint.fontMetrics
    return (metrics.descent - metrics.ascent) / 2 - metrics.descent
}
