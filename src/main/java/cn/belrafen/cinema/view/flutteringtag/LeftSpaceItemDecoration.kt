package cn.belrafen.cinema.view.flutteringtag

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts leftSpace px to the left of every item.
 */
class LeftSpaceItemDecoration(private val leftSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = leftSpace
    }
}
