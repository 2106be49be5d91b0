/*
 * Top-scroll listener that replaces the parent's onScrolled without calling it, so only this logic
 * runs. It finds the target by adapter position instead of by child-index arithmetic.
 */
package cn.belrafen.cinema.utils.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RvTopScrollListenerSafe : RvTopScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (isMove && layoutManager is LinearLayoutManager) {
            //如果可见范围内包含了selectIndex，说明目标项在屏幕上
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (firstVisiblePosition <= selectIndex && selectIndex <= lastVisiblePosition) {
                // If no view is found for the position, isMove stays set, so a later scroll event
                // retries.
                val targetView = layoutManager.findViewByPosition(selectIndex)
                targetView?.let {
                    val dis = it.top    //目标项顶部到RecyclerView顶部的距离
                    // scrollBy moves the list at once, unlike the parent's smoothScrollBy.
                    recyclerView.scrollBy(0, dis)
                    isMove = false
                }
            }
        }
    }
}
