package cn.belrafen.cinema.view.sticky

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that keeps the header of the section at the top of the list
 * pinned there (when the adapter implements [StickyHeaders]); the next header pushes it up.
 */
class StickyHeadersLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var stickyView: View? = null
    private var stickyPosition = RecyclerView.NO_POSITION

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        removeSticky(recycler)
        super.onLayoutChildren(recycler, state)
        if (!state.isPreLayout) updateSticky(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        removeSticky(recycler)
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateSticky(recycler)
        return scrolled
    }

    private var headers: StickyHeaders? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        headers = view.adapter as? StickyHeaders
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        headers = newAdapter as? StickyHeaders
    }

    private fun removeSticky(recycler: RecyclerView.Recycler) {
        stickyView?.let {
            removeAndRecycleView(it, recycler)
        }
        stickyView = null
        stickyPosition = RecyclerView.NO_POSITION
    }

    private fun updateSticky(recycler: RecyclerView.Recycler) {
        val headers = headers ?: return
        val firstChild = getChildAt(0) ?: return
        val first = getPosition(firstChild)
        var headerPosition = first
        while (headerPosition >= 0 && !headers.isStickyHeader(headerPosition)) headerPosition--
        if (headerPosition < 0) return
        if (headerPosition == first && getDecoratedTop(firstChild) >= paddingTop) return
        val view = recycler.getViewForPosition(headerPosition)
        addView(view)
        measureChildWithMargins(view, 0, 0)
        val height = getDecoratedMeasuredHeight(view)
        var top = paddingTop
        // The next header pushes the pinned one up as it arrives.
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i) ?: continue
            val position = getPosition(child)
            if (position > headerPosition && headers.isStickyHeader(position)) {
                val childTop = getDecoratedTop(child)
                if (childTop < top + height) top = minOf(top, childTop - height)
                break
            }
        }
        layoutDecoratedWithMargins(view, paddingLeft, top, paddingLeft + getDecoratedMeasuredWidth(view), top + height)
        stickyView = view
        stickyPosition = headerPosition
    }
}
