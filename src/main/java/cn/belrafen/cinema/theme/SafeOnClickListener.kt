/*
 * Passes a click to onSafeClick only when interval ms have passed since the last accepted one,
 * sending quicker clicks to onInterceptClick.
 */
package cn.belrafen.cinema.theme

import android.view.View

import kotlin.math.abs

abstract class SafeOnClickListener(private val interval: Long) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        if (abs(System.currentTimeMillis() - lastClickTime) >= interval) {
            onSafeClick(v)
            // The time is stamped after the handler returns, so a slow handler lengthens the gap.
            lastClickTime = System.currentTimeMillis()
        } else {
            onInterceptClick(v)
        }
    }

    open fun onInterceptClick(v: View?) {}

    abstract fun onSafeClick(v: View?)
}
