package com.belrafen.basic.view.util

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of a colour resource, resolved with the view's context (and theme). */
fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@JvmName("getColorOfView")
fun getColor(view: View, @ColorRes id: Int): Int = view.getColor(id)
