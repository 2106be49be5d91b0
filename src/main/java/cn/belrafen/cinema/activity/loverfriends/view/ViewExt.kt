/*
 * Shows or hides a GridLayout child so that a hidden child is GONE and its column and row specs
 * have size 0. A shown child gets FILL alignment.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.view.View
import android.widget.GridLayout

fun View?.setGridLayoutChildShowState(isShow: Boolean) {
    this ?: return
    visibility = if (isShow) {
        View.VISIBLE
    } else {
        View.GONE
    }
    val layoutParams = layoutParams
    if (layoutParams is GridLayout.LayoutParams) {
        val spec = if (isShow) GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL)
        else GridLayout.spec(GridLayout.UNDEFINED, 0)
        layoutParams.columnSpec = spec
        layoutParams.rowSpec = spec
    }
    // Reassigning layoutParams makes the view request a new layout, so the changed specs take
    // effect.
    this.layoutParams = layoutParams
}
