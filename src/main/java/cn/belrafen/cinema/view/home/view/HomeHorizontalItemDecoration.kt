package cn.belrafen.cinema.view.home.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal lists on the home page: 14dp before the first item and after the
 * last one, 7dp between items.
 */
class HomeHorizontalItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        val edge = (14 * density).toInt()
        val gap = (7 * density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        outRect.set(if (position == 0) edge else 0, 0, if (position == last) edge else gap, 0)
    }
}
