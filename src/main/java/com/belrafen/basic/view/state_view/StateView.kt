package com.belrafen.basic.view.state_view

import android.view.View
import android.view.ViewGroup

/**
 * Entry to a view's states: StateView.with(view).showLoadingState() and so on.
 */
object StateView {

    /**
     * The RealStateView around the view; the first call puts one in the view's place in its
     * parent (same index and layout params) and moves the view into it.
     */
    @JvmStatic
    fun with(view: View): RealStateView {
        val parent = view.parent
        if (parent is RealStateView) return parent
        val wrapper = RealStateView(view.context)
        if (parent is ViewGroup) {
            val index = parent.indexOfChild(view)
            val params = view.layoutParams
            parent.removeViewAt(index)
            parent.addView(wrapper, index, params)
        }
        wrapper.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return wrapper
    }
}
