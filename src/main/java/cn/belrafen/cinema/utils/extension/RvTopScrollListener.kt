/*
 * Corrects a RecyclerView scroll so the item at selectIndex ends at the top. A caller sets
 * selectIndex and isMove, and each scroll event checks whether that item is attached yet.
 */
package cn.belrafen.cinema.utils.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class RvTopScrollListener : RecyclerView.OnScrollListener() {
    var selectIndex: Int = 0
    var isMove: Boolean = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        if (isMove && layoutManager is LinearLayoutManager) {
            //获取要置顶的项在当前屏幕的位置，selectIndex是记录的要置顶项在RecyclerView中的位置
            val n = selectIndex - layoutManager.findFirstVisibleItemPosition()
            // Only attached positions map to a child index: selectIndex 10 with first visible 7
            // gives child 3. Clearing isMove makes the correction run once.
            if (0 <= n && n < recyclerView.childCount) {
                //获取要置顶的项顶部离RecyclerView顶部的距离
                val top = recyclerView.getChildAt(n).top
                //最后的移动
                recyclerView.smoothScrollBy(0, top)
                isMove = false
            }
        }
    }
}
