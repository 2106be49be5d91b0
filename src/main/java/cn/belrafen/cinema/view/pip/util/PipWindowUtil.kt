package cn.belrafen.cinema.view.pip.util

import android.content.Context
import android.view.View
import android.view.WindowManager
import cn.belrafen.cinema.view.pip.base.PipWindowParams

/**
 * Puts the small window's view into the window manager and takes it out again.
 */
object PipWindowUtil {

    fun initWindowManager(context: Context): WindowManager? =
        context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    fun initPipWindowParams(params: PipWindowParams): WindowManager.LayoutParams =
        WindowManager.LayoutParams().apply {
            type = params.windowType
            gravity = params.gravity
            format = params.format
            flags = params.flag
            x = params.x
            y = params.y
            width = params.width
            height = params.height
        }

    /**
     * Whether view is shown in a window now.
     */
    fun isAddWindow(windowManager: WindowManager?, view: View?): Boolean =
        windowManager != null && view != null && view.isAttachedToWindow

    /**
     * true when the view is in the window afterwards (also when it already was).
     */
    fun addViewToWindow(windowManager: WindowManager?, view: View?, params: WindowManager.LayoutParams?): Boolean {
        if (windowManager == null || view == null || params == null) return false
        if (isAddWindow(windowManager, view)) return true
        return try {
            windowManager.addView(view, params)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * true when the view is out of the window afterwards.
     */
    fun removeViewFromWindow(windowManager: WindowManager?, view: View?): Boolean {
        if (windowManager == null || view == null) return false
        if (!isAddWindow(windowManager, view) && view.parent == null) return true
        return try {
            windowManager.removeViewImmediate(view)
            true
        } catch (e: Exception) {
            false
        }
    }
}
