/*
 * Logs the start and end of scrolling in a RecyclerView to the backtrack log. Each entry carries
 * the first and last visible adapter positions. A scroll start is logged when dragging begins and
 * a scroll end when the list comes to rest. Lists hosted directly by a ViewPager2 are skipped.
 */
package cn.belrafen.cinema.compile

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsLog

import com.welrafen.api.utils.LogUtil

class BacktrackScrollListener : RecyclerView.OnScrollListener() {


    /**
     * GridLayoutManager is a subclass of LinearLayoutManager, so grids match the first branch. Any
     * other manager, or none, yields (0, 0). When nothing is visible, the find methods return
     * RecyclerView.NO_POSITION (-1).
     */
    fun RecyclerView.getShowHeadAndTailItemPos(): Pair<Int, Int> {
        //显示的头item的位置和尾item的位置
        var start = 0
        var end = 0
        val lm = layoutManager
        when (lm) {
            is LinearLayoutManager -> {
                start = lm.findFirstVisibleItemPosition()
                end = lm.findLastVisibleItemPosition()

            }
            is GridLayoutManager -> {
                start = lm.findFirstVisibleItemPosition()
                end = lm.findLastVisibleItemPosition()
            }
            else -> {
            }
        }
        return Pair(start, end)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        //ViewPager2 里面的 RecyclerView 不算
        if (recyclerView.parent is androidx.viewpager2.widget.ViewPager2 ) {
            LogUtil.d("RecyclerView滑动", "这个是viewPage2不算在里面, viewPager2可能需要新的日志格式，或者使用行为日志")
            return
        }
        // SCROLL_STATE_SETTLING is ignored. A fling therefore logs a start when dragging begins
        // and an end once it stops, for example positions (0, 5) and then (12, 17).
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val pair = recyclerView.getShowHeadAndTailItemPos()
                //使用第一个元素和最后一个当前显示位置。 滑动结束
                BacktrackSlsLog.scrollListEnd(pair.first,pair.second)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //RecyclerView处于拖拽滚动的状态，滑动开始
                val pair = recyclerView.getShowHeadAndTailItemPos()
                BacktrackSlsLog.scrollListStart(pair.first,pair.second)
            }
        }
    }

}
