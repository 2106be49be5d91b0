/*
 * Scrolls a vertical list so its last item sits against the bottom padding whenever autoScrollEnd
 * is true. Each layout pass jumps to the last adapter position, lays out normally, then scrolls by
 * any overflow of the last child.
 */
package cn.belrafen.cinema.view.layout_manager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil

class AutoScrollBottomLinearLayoutManager : LinearLayoutManager  {

    /*
     *    定义一个变量来判断是否移动到底部
     */
    var  autoScrollEnd = false
    private val logTag = AutoScrollBottomLinearLayoutManager::class.java.simpleName
    var  context: Context? = null
    constructor(context: Context?) :super(context) { this.context = context }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Jumping before super.onLayoutChildren makes the normal layout anchor on the final item.
        // With zero items this asks for position -1.
        if (autoScrollEnd) state?.itemCount?.let { scrollToPosition(it - 1) }
        super.onLayoutChildren(recycler, state)
        LogUtil.d(logTag,"是否自动滚动到底部：${autoScrollEnd}")
        if (!autoScrollEnd) return
        try {
           // With no children attached there is nothing to align, so the method exits.
           val    v: View = getChildAt(childCount - 1)?:return
           if ((getDecoratedBottom(v)) > (height - paddingBottom)) {
               // 垂直滑动多少距离
               var scrollDistance =  getDecoratedTop(v)
               // Overflow past the padded bottom edge: a decorated bottom of 1100, height 1000 and
               // paddingBottom 20 give 1100 - 1000 + 20 = 120 pixels.
               scrollDistance = getDecoratedBottom(v) - height + paddingBottom
               scrollVerticallyBy(scrollDistance, recycler, state)
            }
        } catch (e: Exception) {
          e.printStackTrace()
        }
    }
}
