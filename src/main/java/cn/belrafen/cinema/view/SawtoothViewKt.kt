@file:JvmName("SawtoothViewKt")

package cn.belrafen.cinema.view

import android.content.res.Resources
import android.util.TypedValue

/**
 * Uses system display metrics, so no Context is needed; the result is left unrounded.
 */
fun Int.dp2px(): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        Resources.getSystem().displayMetrics)
