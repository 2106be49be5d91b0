package cn.belrafen.cinema.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to pixels with the system display metrics: the Float forms are exact, the Int forms
 * rounded to the nearest pixel.
 */
fun dp2px(dp: Int): Float = dp2px(dp.toFloat())

fun dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

@JvmName("intDp2px")
fun Int.dp2px(): Float = dp2px(this)

@JvmName("floatDp2px")
fun Float.dp2px(): Float = dp2px(this)

fun dp2px2Int(dp: Int): Int = (dp2px(dp) + 0.5f).toInt()

fun dp2px2Int(dp: Float): Int = (dp2px(dp) + 0.5f).toInt()

@JvmName("intDp2px2Int")
fun Int.dp2px2Int(): Int = dp2px2Int(this)

@JvmName("floatDp2px2Int")
fun Float.dp2px2Int(): Int = dp2px2Int(this)

/** Width of the screen in pixels. */
val screenWidth: Int
    get() = Resources.getSystem().displayMetrics.widthPixels
