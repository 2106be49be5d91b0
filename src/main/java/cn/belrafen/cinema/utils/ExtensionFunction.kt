/*
 * View helpers: one writes visibility only when the value actually changes, the other tells
 * whether the view is VISIBLE.
 */
package cn.belrafen.cinema.utils

import android.view.View

fun View.customSetVisibility(newVisibility: Int) {
    if (visibility != newVisibility) {
        visibility = newVisibility
    }
}

fun View.isVisibility() = visibility == View.VISIBLE
