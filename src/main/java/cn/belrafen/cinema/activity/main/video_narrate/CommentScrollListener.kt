/*
 * Tracks the scroll direction of a RecyclerView so that startScroll fires once per gesture and
 * endScroll fires when scrolling stops. It also runs the given runnable when the last item becomes
 * visible. Loading is gated by noMoreData, which starts true and is cleared only by hasMoreData().
 * Firing sets it back to true, so each hasMoreData() call allows at most one load.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 评论列表的滑动监听，回调滑动方向，并在滑动到底部时触发加载更多
 */
class CommentScrollListener(private val runnable: Runnable) : RecyclerView.OnScrollListener() {

    interface ScrollEvent {
        /**
         * 结束滚动
         */
        fun endScroll(direction: ScrollDirection)

        /**
         * 开始滚动
         */
        fun startScroll(direction: ScrollDirection)
    }

    var scrollEvent: ScrollEvent? = null

    enum class ScrollDirection {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    /**
     * 当前的滚动方向
     */
    private var scrollDirection: ScrollDirection = ScrollDirection.NONE

    fun hasMoreData() {
        noMoreData = false
    }

    /**
     * 是否没有更多数据，默认没有
     */
    private var noMoreData = true

    /**
     * Dragging clears the direction so a new gesture can report a fresh start. Idle reports an end
     * only if some direction was recorded.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                if (scrollDirection != ScrollDirection.NONE) {
                    scrollEvent?.endScroll(scrollDirection)
                }
                scrollDirection = ScrollDirection.NONE
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //开始拖拽，重置滚动方向
                scrollDirection = ScrollDirection.NONE
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollDirection == ScrollDirection.NONE) {
            // A positive dy is recorded as TOP and a negative one as BOTTOM. A zero dy leaves
            // NONE, so no start is reported.
            if (dy > 0) {
                scrollDirection = ScrollDirection.TOP
            } else if (dy < 0) {
                scrollDirection = ScrollDirection.BOTTOM
            }
            if (scrollDirection != ScrollDirection.NONE) {
                scrollEvent?.startScroll(scrollDirection)
            }
        }
        if (dy == 0) {
            return
        }
        if (noMoreData) {
            //没有更多数据时不需要加载
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        recyclerView.adapter?.run {
            // Example: with 20 items, a last visible position of 19 gives 19 + 1 == 20, so the
            // load fires and further loads are blocked until hasMoreData().
            if (findLastVisibleItemPosition + 1 == itemCount) {
                noMoreData = true
                runnable.run()
            }
        }
    }
}
