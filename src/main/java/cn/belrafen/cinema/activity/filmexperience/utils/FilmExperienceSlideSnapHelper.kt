/*
 * Picks which list row should play a video after scrolling and tells a registered callback about
 * it. After attachToRecyclerView hooks this listener to a RecyclerView with an
 * AdvancedLinearLayoutManager, scroll-idle events run handleScrollEnd, and every scroll step
 * checks for drift away from the tracked row. The field pos is shared by all paths: each
 * findTargetView call updates it, and onScrolled compares against it. Callbacks are skipped
 * silently until setFindCallback is called.
 */
package cn.belrafen.cinema.activity.filmexperience.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import com.welrafen.api.utils.LogUtil

/**
 * 描述：滑动结束后找出定位的View，并通过回调通知播放
 */
class FilmExperienceSlideSnapHelper : RecyclerView.OnScrollListener() {
    private var mLayoutManager: AdvancedLinearLayoutManager? = null
    private var mRecyclerView: RecyclerView? = null
    private val mVideoVisibleRange = 0.4f
    private val TAG = FilmExperienceSlideSnapHelper::class.java.simpleName
    private var findCallback: FindCallback? = null
    private var isScroll = false
    //当前定位的位置 用于判断滑动过程中需不需要切视频
    private var pos = 0

    /**
     * 滑动结束之后的处理
     */
    private fun handleScrollEnd() {
        // 当前屏幕中第一个可见的Item位置
        val firstItemPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
        // 当前第一个完全展示的positon
        val firstCompletePosition = mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
        // 当前屏幕中最后一个可见的Item位置
        val lastItemPosition = mLayoutManager?.findLastVisibleItemPosition() ?: 0
        // 找到当前显示的第一个Item
        val firstItemView = mLayoutManager?.findViewByPosition(firstItemPosition)
        val firstItemHeight = firstItemView?.height?:0
        //findViewByPosition方法获取到的Item全部可见或部分可见，对应findFirstCompletelyVisibleItemPosition找到的只是完全可见的。
        // 所以findViewByPosition方法需要结合firstCompletePosition和firstItemTop进行一个逻辑结果的合并，里面判断了[0，1]和[1，1]两种情况。
        val firstItemTop = firstItemView?.top?:0
        // Holds the first view's top offset as a float, and actTwoindex tests it against zero.
        val firstItemBottom = firstItemTop.toFloat()
        //第一个可见的Item完全可见
        val actTopindex = if(firstItemPosition == firstCompletePosition) true else false
        //第二个Item完全可见且第一个Item顶部为0
        val actTwoindex = if (firstItemPosition + 1 == firstCompletePosition && firstItemBottom == 0.0f) true else false

        // 第一个可见Item的下一个Item的位置
        var secondItemPosition = firstItemPosition + 1
        // Example: first visible 3 and first complete 3 selects row 3. First visible 3, first
        // complete 4 and top 0 also selects row 3. Any other combination falls through to the next
        // row.
        val showTopView = actTwoindex || actTopindex
        if (firstItemView == null) return
        //定位到第一个可见的Item
        if (showTopView) {
            pos = firstItemPosition
            findCallback?.findTargetView(firstItemPosition, firstItemView)
            return
        }
        // 找到第二个Item
        val secondItemView = mLayoutManager?.findViewByPosition(secondItemPosition)
        LogUtil.d(TAG, "滑动结束handleScrollEnd => secondPosition: $secondItemPosition || secondItemView:$secondItemView")

        //最后一个不播放
        if (firstItemPosition == lastItemPosition) {
            return
        }
        // The next row is chosen only if it is laid out; pos then follows it.
        if (secondItemView != null ){
            pos = secondItemPosition
            findCallback?.findTargetView(secondItemPosition, secondItemView)
        }
    }

    /**
     * 首进播放
     */
    fun actionFirstPlay() {
        //查找第一个view
        val itemCount = this.mLayoutManager?.itemCount?:0
        if (itemCount <= 0) return
        // findViewByPosition only returns views that are laid out, so only on-screen rows can
        // match. The header view with id first_layout is skipped, and the loop stops at the first
        // other row.
        for (i in 0 until itemCount) {
            val itmeView = this.mLayoutManager?.findViewByPosition(i)
            itmeView?.let {
                if (it.id != R.id.first_layout) {
                    pos = i
                    findCallback?.findTargetView(i, itmeView)
                    return
                }
            }
        }
    }

    /**
     * @param recyclerView
     * 与RecyclerView绑定
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        mRecyclerView = recyclerView
        // Any other layout manager leaves mLayoutManager as it was. On a first attach it stays
        // null, so the listener is never registered.
        if (recyclerView?.layoutManager is AdvancedLinearLayoutManager) {
            mLayoutManager = recyclerView?.layoutManager as AdvancedLinearLayoutManager
        }
        if (mLayoutManager == null) {
            LogUtil.e(TAG, "RecyclerView没有设置LayoutManager!!!")
            return
        }
        // Registering here is what makes onScrolled and onScrollStateChanged run.
        mRecyclerView?.addOnScrollListener(this)
    }

    fun tryCalculate() {
        // Called once the list is laid out: the first row plays (the same row again does nothing).
        actionFirstPlay()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        LogUtil.d(TAG, "滑动状态：newState => $newState")
        // Only the idle state picks a target; dragging and settling are ignored.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 滑动状态停止的时候进行处理
                handleScrollEnd()
                isScroll = false
            }
        }
    }


    fun tryCalculateWithPosition(realPosition: Int) {
        LogUtil.d(TAG, "点击了第几个：$realPosition")
        if (mLayoutManager == null) {
            LogUtil.e(TAG, "RecyclerView没有设置LayoutManager!!!")
            return
        }
        val itemView = mLayoutManager?.findViewByPosition(realPosition)
        if (itemView == null) {
            LogUtil.e(TAG, "获取不到这个view，不能置顶")
            return
        }
        // Scrolls by the row's top offset so the row meets the list top. Example: top 250 scrolls
        // 250px, and the callback then comes later from the idle handling in handleScrollEnd.
        mRecyclerView?.smoothScrollBy(0, itemView.top)
        // Only a row already at the top is reported at once.
        if (itemView.top == 0){
            pos = realPosition
            findCallback?.findTargetView(realPosition, itemView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        isScroll = true
        // This is null without a layout manager and NO_POSITION when no row is fully visible; both
        // differ from pos.
        var tatelayputpId = mLayoutManager?.findFirstCompletelyVisibleItemPosition()
        // Example: with pos 2, scrolling until row 3 is the first complete row calls
        // onPlayViewScroll(2). The call repeats on every scroll step while the two differ.
        if (tatelayputpId != pos) {
            findCallback?.onPlayViewScroll(pos)
            isScroll = false
        }
    }

    fun setFindCallback(findCallback: FindCallback) {
        this.findCallback = findCallback
    }

    //定位播放监听
    interface FindCallback {
        /**
         * Receives the chosen row position and its view; pos has already been updated.
         */
        fun findTargetView(realPosition: Int, targetView: View)
        //隐藏播放视频
        fun onPlayViewScroll(pos: Int)
    }
}
