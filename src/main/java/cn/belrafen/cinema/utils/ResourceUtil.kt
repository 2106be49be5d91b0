/*
 * Extensions that turn a color resource id into a color int through the receiver's resources. The
 * class itself is empty.
 */
@file:JvmName("ResourceUtilKt")

package cn.belrafen.cinema.utils

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

class ResourceUtil {
}

@ColorInt
fun Context.getColorFast(@ColorRes res: Int) = resources.getColor(res)

fun View.getColorFast(@ColorRes res: Int) = resources.getColor(res)
