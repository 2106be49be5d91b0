/*
 * Adds an extension that detaches a view from its parent and reports whether it did.
 */
package cn.belrafen.cinema.activity.loverfriends.view.template

import android.view.View
import android.view.ViewGroup

/**
 * Returns true only when the parent is a ViewGroup and the removal did not throw. A null receiver,
 * no parent, a non-ViewGroup parent or an exception all give false.
 */
fun View?.removeToParent(): Boolean {
    try {
        if (this == null) return false
        val parent = this.parent ?: return false
        if (parent is ViewGroup) {
            parent.removeView(this)
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
