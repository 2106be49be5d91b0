package cn.belrafen.cinema.ticket.adapter

import android.content.Context
import android.content.res.Resources

/**
 * ui页面尺寸格式转化
 */
fun Int.dp2px4Scale(context: Context) = (1624 / Resources.getSystem().displayMetrics.heightPixels * context.resources.displayMetrics.density * this).toInt()

/**
 * Scales by screen height against 812: on a 1624px-tall screen, 10 gives 20f.
 */
fun Int.dp2px4ScaleFloat(context: Context) = context.resources.displayMetrics.heightPixels / 812f * this
