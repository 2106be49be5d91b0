/*
 * Fades a list's top item as it scrolls away. The constructor registers a scroll listener on the
 * given RecyclerView. On each scroll, when the layout manager is linear, the first visible item's
 * view receives 1 minus its visible fraction, but only if that view implements AbsAlphaChange.
 */
package cn.belrafen.cinema.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.interface_package.AbsAlphaChange

class RVScrollAlphaChangeUtil(private val recyclerView: RecyclerView) {
    val TAG = "RVScrollAlphaChangeUtil"

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager)
                // Other layout managers cannot report the first visible position this way, so
                // nothing happens.
                return

            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            // The holder can be absent, for example at position -1 when the list is empty, and
            // then nothing is changed.
            val firstView = recyclerView.findViewHolderForAdapterPosition(firstPosition)?.itemView
            if (firstView is AbsAlphaChange) {
                LogUtil.d(TAG, "firstView bottom:${firstView.bottom}")
                // Visible fraction: a 200px-high view with its bottom at 50px gives 0.25, so
                // alphaChange receives 0.75.
                var rate = firstView.bottom / firstView.height.toFloat()
                firstView.alphaChange(1 - rate)
            }
        }
    }

    // Registered after the listener is created so a non-null listener is added
    init {
        recyclerView.addOnScrollListener(scrollListener)
    }


}
