@file:JvmName("BoxTextViewKt")

package cn.belrafen.cinema.view

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts sp to px with the system display metrics, including the user's font scale.
 */
fun Float.sp2px() =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
