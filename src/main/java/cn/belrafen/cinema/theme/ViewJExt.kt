package cn.belrafen.cinema.theme

import android.view.View

/**
 * The view extensions in a form Java code can call.
 */
object ViewJExt {
    /** Like View.onSafeClick: quick repeated taps are dropped. */
    fun onSafeJClick(view: View, listener: (View?) -> Unit) {
        view.onSafeClick(listener)
    }
}
