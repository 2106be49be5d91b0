/*
 * Helpers that read screen sizes from the system display metrics and switch an activity between
 * portrait and sensor-driven landscape. The landscape switch also hides the action and navigation
 * bars. The portrait switch restores the window's system UI and layout flags.
 */
@file:JvmName("ScreenUtilForKotlinKt")

package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.view.View
import android.view.WindowManager
import com.belrafen.vcinemalibrary.utils.AppUtil

class ScreenUtilForKotlin {
}

fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

/**
 * Returns the shorter side whatever the orientation. For example, 1920x1080 and 1080x1920 both
 * give 1080.
 */
fun getScreenNarrowWidth(): Int {
    val w = Resources.getSystem().displayMetrics.widthPixels
    val h = Resources.getSystem().displayMetrics.heightPixels
    return if (w >= h) h else w
}

fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

/**
 * Treats the float as a fraction of that side. For example, 0.5f on a 1080 side gives 540, and
 * toInt truncates any remainder.
 */
fun Float.scaleFromNarrowWidth() = (getScreenNarrowWidth() * this).toInt()

fun Float.scaleFromWidth() = (getScreenWidth() * this).toInt()

fun Activity.switchScreenDirection(isVerticalScreen: Boolean = true) {
    if (isVerticalScreen) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val decorView = window.decorView
        // Assigning replaces every earlier system UI flag, which clears those set when switching
        // to landscape.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        val attrs = window.attributes
        // Clears only the fullscreen bit and keeps the other window flags.
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attrs
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        decorView.setOnSystemUiVisibilityChangeListener(null)
    } else {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        AppUtil.hideActionBar(this)
        AppUtil.hideNavigationBar(this)
    }
}

/**
 * Changes orientation only and leaves window and system UI flags as they are.
 */
fun Activity.switchScreenDirectionSimple(isVerticalScreen: Boolean = true) {
    requestedOrientation = if (isVerticalScreen) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}
