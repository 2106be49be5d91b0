package cn.belrafen.cinema.activity.moviedetail.dialog

import android.content.Context

/**
 * Scales by heightPixels / 812, so a 1624-px-tall screen turns 10 into 20; truncated toward zero.
 */
fun Int.dp2px4(context: Context): Int = (context.resources.displayMetrics.heightPixels / 812f * this).toInt()
fun Int.dp2px4Float(context: Context): Float = context.resources.displayMetrics.heightPixels / 812f * this
