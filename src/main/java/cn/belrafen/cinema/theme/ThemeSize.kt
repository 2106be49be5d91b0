/*
 * Holds screen metrics from the system resources and LayoutParams presets reused by the view
 * builders, where wrapContent is their default size.
 */
package cn.belrafen.cinema.theme

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.ViewGroup

object ThemeSize {
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
    /**
     * Each instance is shared by every view given it.
     */
    val matchParent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val wrapContent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * Gives a view zero width and zero height.
     */
    val ignoreLp = ViewGroup.LayoutParams(0, 0)
    val iconSize = ViewGroup.LayoutParams(getDp(32), getDp(32))
}
