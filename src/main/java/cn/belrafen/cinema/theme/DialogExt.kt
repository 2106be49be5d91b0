/*
 * Adds, updates and removes a view directly through the context's WindowManager so it can float as
 * a dialog; showToDialog must run before updateDialog or dismissFromDialog.
 */
package cn.belrafen.cinema.theme

import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.view.pip.util.PipWindowUtil

fun View.dismissFromDialog() {
    val wm = ContextCompat.getSystemService(context, WindowManager::class.java) ?: return
    // Without a WindowManager, or when this check fails, the view is left alone.
    if (PipWindowUtil.isAddWindow(wm, this)) {
        wm.removeView(this)
    }
}

fun View.showToDialog(dialogLayoutParam: WindowManager.LayoutParams) {
    ContextCompat.getSystemService(context, WindowManager::class.java)?.addView(this, dialogLayoutParam)
}

fun View.updateDialog(dialogLayoutParam: WindowManager.LayoutParams) {
    ContextCompat.getSystemService(context, WindowManager::class.java)?.updateViewLayout(this, dialogLayoutParam)
}
