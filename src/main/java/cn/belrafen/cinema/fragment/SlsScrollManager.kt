/*
 * Turns RecyclerView scroll-state and scroll-offset callbacks into one start event and one stop
 * event per drag, each tagged with a direction string. onScrollStateChanged marks that a drag has
 * begun. onScrolled then takes the direction from the first nonzero movement along the layout
 * orientation and reports scrollStart. The return to idle maps that direction to its matching stop
 * event. Both methods must be fed from the same RecyclerView, since they share currentScrollType.
 */
package cn.belrafen.cinema.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil

// 自定义滚动管理
class SlsScrollManager(val listener : SlsScrollManagerListener) {

    val TAG = "SlsScrollManager"

    private val noScroll = "0"
    private val dragging = "1"
    private val settling = "2"
    private var currentScrollType = "" // 当前的滚动状态
    private var scrollStopType = "" // 滚动停止的状态

    // 当滚动状态改变时执行
    fun onScrollStateChanged(newState: Int) {
        LogUtil.d(TAG, "onScrollStateChanged:$newState")
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // A drag that never moved leaves currentScrollType as dragging, which maps to
                // noScroll, so no stop event is sent.
                scrollStopType = when (currentScrollType) {
                    "left_scroll_start" -> {
                        "left_scroll_stop"
                    }
                    "right_scroll_start" -> {
                        "right_scroll_stop"
                    }
                    "up_scroll_start" -> {
                        "up_scroll_stop"
                    }
                    "down_scroll_start" -> {
                        "down_scroll_stop"
                    }
                    else -> {
                        noScroll
                    }
                }
                if (scrollStopType != noScroll) {
                    LogUtil.d(TAG, "call back scrollStop:$scrollStopType")
                    listener.scrollStop(scrollStopType)
                }
                // Because of this reset, the next scrollStart needs a fresh drag.
                currentScrollType = noScroll
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                currentScrollType = dragging
            }
        }
    }

    // 当滚动时执行
    fun onScrolled(recyclerView: RecyclerView,dx: Int, dy: Int) {
        LogUtil.d(TAG, "onScrolled:$dy")
        // Once a direction is recorded, the state is no longer dragging, so scrollStart fires at
        // most once per drag.
        if (currentScrollType != dragging) { // 只有对已经处于滚动状态下计数
            return
        }

        // 确认滚动方向
        val isVertical = recyclerView.layoutManager?.run {
            if(this is LinearLayoutManager){
                orientation == RecyclerView.VERTICAL
            }else{
                // Inside the inline run block, this return exits onScrolled itself. Non-linear
                // layout managers therefore produce no events, just like a null layout manager.
                return
            }
        } ?: return
        if (isVertical && dy == 0 || !isVertical && dx == 0) {
            return
        }
        // 更新状态
        currentScrollType = if (isVertical) {
            // Positive dy means the content moves up, so it is reported as up_scroll_start.
            // Likewise, positive dx gives left_scroll_start.
            if (dy > 0) "up_scroll_start" else "down_scroll_start"
        } else {
            if (dx > 0) "left_scroll_start" else "right_scroll_start"
        }
        LogUtil.d(TAG, "call back scrollStart:$currentScrollType")
        listener.scrollStart(currentScrollType)
    }


    interface SlsScrollManagerListener {
        fun scrollStart(scrollType : String) // 当滚动重新开始时
        fun scrollStop(scrollType : String) // 当滚动停止时
    }
}
