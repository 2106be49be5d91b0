package cn.belrafen.cinema.theme

import android.util.TypedValue

/**
 * dp and sp to pixels with the system display metrics, so no Context is needed. Int forms round
 * to the nearest pixel (at least 1 for a positive value), Float forms are exact.
 */
fun getDp(value: Int): Int = toPx(TypedValue.COMPLEX_UNIT_DIP, value)

fun getDp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ThemeSize.displayMetrics)

fun getSp(value: Int): Int = toPx(TypedValue.COMPLEX_UNIT_SP, value)

fun getSp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, ThemeSize.displayMetrics)

@JvmName("intGetDp")
fun Int.getDp(): Int = getDp(this)

@get:JvmName("intDp")
val Int.dp: Int get() = getDp(this)

@get:JvmName("floatDp")
val Float.dp: Float get() = getDp(this)

@get:JvmName("intSp")
val Int.sp: Int get() = getSp(this)

@get:JvmName("floatSp")
val Float.sp: Float get() = getSp(this)

private fun toPx(unit: Int, value: Int): Int {
    val px = TypedValue.applyDimension(unit, value.toFloat(), ThemeSize.displayMetrics)
    val rounded = (px + if (px >= 0) 0.5f else -0.5f).toInt()
    return if (value > 0 && rounded == 0) 1 else rounded
}
