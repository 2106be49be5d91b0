/*
 * Lays out RecyclerView children in one horizontal row that wraps around the adapter, so the
 * position after the last is 0 and the one before 0 is the last. onLayoutChildren scraps all
 * children, fills rightwards from the focused position at viewAlignLocation, then fills leftwards,
 * restores focus and reports the selection. scrollHorizontallyBy adds views on the side the
 * content moves toward, shifts every child, and recycles views that left the padded area through
 * ListManagerHelper. Both paths end by asking ScaleImageUtil to update the scaling images. Focus
 * drives scrolling: onRequestChildFocus and restoreFocus call scrollToFocus, which stores
 * mFocusPosition, notifies the listener and smooth-scrolls the child's left edge to
 * viewAlignLocation.
 */
package com.belrafen.basic.view.list

import android.graphics.PointF
import android.util.DisplayMetrics
import android.util.Log
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 模拟LayoutManager写的一个水平方向的LayoutManager
 * 1.layout第一屏
 * 2.根据传入的滚动值和滚动轴向进行偏移子view
 * 3.回收移出界面的view
 * 4.请求焦点，平滑到某个位置
 */
const val ME_LP_DEBUG = true

/**
 * mBaseView is used for focus checks, smooth scrolling, its measured width and the listener
 * callback.
 */
class ScaleLayoutManager(val mBaseView: RecyclerView) : RecyclerView.LayoutManager() {
    val TAG = "ScaleLayoutManager"
    /**
     * Passed as scaleValue to notifyMoved, so the vertical gap reaches half the height times 0.6
     * at full scale.
     */
    private var scalePercent = 0.4f
    /**
     * 给外部使用的属性，通过这个判断是否focus的位置
     */
    var mFocusPosition: Int = -1

    /**
     * view间的间隔
     */
    private var itemSpacing: Int = 0//当前是水平的
    private var itemSpacingCopy = 0

    /**
     * This is the x coordinate where the focused child's left edge is placed, both in layout and
     * in scrollToFocus.
     */
    private var viewAlignLocation = 100//顶部的移动的对齐距离

    private val orientationHelper =
        OrientationHelper.createHorizontalHelper(this)
    /**
     * Views are queued here during a scan and removed afterwards, so child indices do not shift
     * while the scan loops over them.
     */
    private val detachViewsHelper = ListManagerHelper()
    //监听某个view被选中了，当layout和手动焦点移动时通知
    private var onChildSelectedListener: OnChildSelectedListener? = null

    /**
     * 设置view间的间隔
     */
    fun setItemSpacing(space: Int) {
        // No layout is requested here, so the new spacing applies only to views placed afterwards.
        itemSpacing = space
        itemSpacingCopy = space
    }

    fun setViewAlignLocation(viewAlignLocation: Int) {
        this.viewAlignLocation = viewAlignLocation
    }

    fun setOnChildSelectedListener(listener: OnChildSelectedListener) {
        onChildSelectedListener = listener
    }

    private fun notifyChildSelected() {
        //构建childSelectListener
        var focusView: View? = null
        // -1 means nothing is focused, and the listener then receives a null view. It also
        // receives null if that position is not attached.
        if (mFocusPosition != -1) {
            focusView = findViewByPosition(mFocusPosition)
        }
        onChildSelectedListener?.let {
            it.onChildSelected(mBaseView, focusView, mFocusPosition)
        }

    }


    /**
     * 从滚动重计算，layout子view
     */
    private fun fillByScroll(dx: Int, recycler: RecyclerView.Recycler): Int {
        val psEnd = orientationHelper.endAfterPadding
        val psStart = orientationHelper.startAfterPadding
        val absDx = Math.abs(dx)
        //正数的时候往后添加view,负数的时候要添加到当前的0前面
        when {
            dx > 0 -> {
                //往后加view,最后一个view
                val lastChild = (getChildAt(childCount - 1) ?: return dx)
                val startItemEdge = getDecoratedRight(lastChild)//当前view的右边界
                val currentPosition = getPosition(lastChild)
                val nextPosition = getNextPosition(currentPosition, true)
                //       右边距                    右测view
                val needSpace = psEnd + absDx - startItemEdge - itemSpacing
                //右侧的空间不够一个item排列，退出不处理，等下次按压事件
                if (needSpace < 0) return dx

                var layoutStart = startItemEdge + itemSpacing
                var itemRemaining = needSpace
                var needPosition = nextPosition
                // The loop adds views until the gap is covered, and positions wrap through
                // getNextPosition, so the row never runs out of items.
                while (itemRemaining > 0) {
                    val addedView = recycler.getViewForPosition(needPosition)
                    addView(addedView)
                    measureChildWithMargins(addedView, 0, 0)
                    // layout
                    val viewWidth = getDecoratedMeasuredWidth(addedView)
                    val viewHeight = getDecoratedMeasuredHeight(addedView)

                    // Children are placed at top 0 with their measured height, and no vertical
                    // padding or centring is applied.
                    layoutDecorated(
                        addedView, layoutStart, 0, layoutStart + viewWidth, 0 + viewHeight
                    )

                    layoutStart += viewWidth + itemSpacing
                    itemRemaining -= viewWidth + itemSpacing
                    needPosition = getNextPosition(needPosition, true)
                    Log.d(TAG, "添加view，目前view数量 $childCount")

                }
            }
            dx < 0 -> {
                //往前加view,获取最前面显示的view
                val firstChild = (getChildAt(0) ?: return dx)
                val startItemEdge = getDecoratedLeft(firstChild)//当前view的左边界
                val currentPosition = getPosition(firstChild)
                val nextPosition = getNextPosition(currentPosition, false)
                //         当前的左边view  距离左边的距离
                val needSpace = startItemEdge - psStart + absDx - itemSpacing
                //左侧的空间不够一个item排列，退出不处理，等下次按压事件
                if (needSpace < 0) return dx

                //起始位置按第一个view的宽度往前推算
                var layoutStart = startItemEdge - itemSpacing - getDecoratedMeasuredWidth(firstChild)
                var itemRemaining = needSpace
                var needPosition = nextPosition
                while (itemRemaining > 0) {
                    val addedView = recycler.getViewForPosition(needPosition)
                    // Inserting at index 0 keeps child order equal to screen order, left to right,
                    // which the scans in recycleOutOfSightViews and getChildAt(0) here rely on.
                    addView(addedView, 0)//第一个添加的位置角标
                    measureChildWithMargins(addedView, 0, 0)

                    // layout
                    val viewWidth = getDecoratedMeasuredWidth(addedView)
                    val viewHeight = getDecoratedMeasuredHeight(addedView)

                    layoutDecorated(
                        addedView,
                        layoutStart,
                        0,
                        layoutStart + viewWidth,
                        0 + viewHeight
                    )

                    layoutStart -= viewWidth + itemSpacing
                    itemRemaining -= viewWidth + itemSpacing
                    needPosition = getNextPosition(needPosition, false)
                    Log.d(TAG, "添加view，目前view数量 $childCount")
                }
            }
        }

        // The whole dx is always reported as consumed, because the wrapping list has no end to
        // stop at.
        return dx
    }

    /**
     * 从焦点view的左边开始往左添加view
     */
    private fun fillLeft(recycler: RecyclerView.Recycler, state: RecyclerView.State, isLayoutChild: Boolean) {
        var layoutStart = viewAlignLocation
        // During a full layout the row also extends half a screen past the left edge, which gives
        // room to scroll back.
        val multiple = if (isLayoutChild) 0.5f else 0F
        /**
         * 左侧需要额外铺满的距离
         */
        val layoutDstX = orientationHelper.totalSpace * multiple
        //焦点view总是在viewAlignLocation对齐，从它的左边开始往左布局
        layoutStart -= itemSpacing
        // Filling starts at the position before the focus, wrapping to the last item when the
        // focus is 0.
        val index = getNextPosition(mFocusPosition, false)
        var addPosition = index
        var itemRemaining = viewAlignLocation
        // Example: totalSpace 1000, align 100, widths 200, spacing 10: layoutDstX is 500 and
        // itemRemaining goes 100, -110, -320, -530, so three views are added. With a multiple of
        // 0, one view is added.
        while (itemRemaining > -layoutDstX) {
            val addedView = recycler.getViewForPosition(addPosition)
            addView(addedView, 0)
            measureChildWithMargins(addedView, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(addedView)
            val viewHeight = getDecoratedMeasuredHeight(addedView)

            layoutDecorated(
                addedView, (layoutStart - viewWidth), 0, layoutStart, 0 + viewHeight
            )

            layoutStart -= itemSpacing + viewWidth
            addPosition = getNextPosition(addPosition, false)
            itemRemaining -= viewWidth + itemSpacing
        }
    }

    /**
     * 从焦点view开始往右添加view
     */
    private fun fillRight(recycler: RecyclerView.Recycler, state: RecyclerView.State, isLayoutChild: Boolean) {
        // The 1.5 factor lays out half a screen beyond the right edge. Example: totalSpace 1000,
        // align 100, widths 200, spacing 10 give 1400 to fill, which takes 7 views.
        val multiple = if (isLayoutChild) 1.5f else 1F
        val totalSpace = (orientationHelper.totalSpace * multiple)
        //当前选中的view的起始位置为对齐位置
        var layoutStart = viewAlignLocation
        // The focused position itself is laid out first, so its left edge lands exactly on
        // viewAlignLocation.
        var index = mFocusPosition
        var addPosition = index
        var itemRemaining = totalSpace - layoutStart
        while (itemRemaining > 0) {
            val addedView = recycler.getViewForPosition(addPosition)
            addView(addedView)
            measureChildWithMargins(addedView, 0, 0)
            val viewWidth = getDecoratedMeasuredWidth(addedView)
            val viewHeight = getDecoratedMeasuredHeight(addedView)

            layoutDecorated(
                addedView,
                layoutStart,
                0,
                layoutStart + viewWidth,
                0 + viewHeight
            )

            layoutStart += itemSpacing + viewWidth
            addPosition = getNextPosition(addPosition, true)
            itemRemaining -= viewWidth + itemSpacing
        }
    }

    private fun restoreFocus() {
        //焦点是否在父view
        val hasParentFocus = mBaseView.hasFocus()
        val alignPosition = mFocusPosition
        val childAt = findViewByPosition(alignPosition)
        if (childAt != null) {
            scrollToFocus(childAt, childAt.findFocus(), false)
        }
        //判断是否请求焦点，如果本身就有焦点，子试图没有就请求焦点
        if (childAt != null && hasParentFocus && !childAt.hasFocus()) {
            childAt.requestFocus()
        }
    }

    /**
     * Returns -1 for a null child, for layout params of another type, or for an item marked
     * removed. Otherwise it returns bindingAdapterPosition.
     */
    private fun getViewAdapterPosition(child: View?): Int {
        if (child == null) return -1
        val lp = child.layoutParams as? RecyclerView.LayoutParams
        return if (lp == null || lp.isItemRemoved) -1 else lp.bindingAdapterPosition
    }

    private fun clampFocusPosition() {
        val count = itemCount
        // Example with 5 items: a focus of 7 becomes 4 and a focus of -1 becomes 0. An empty
        // adapter sets -1.
        if (count == 0) mFocusPosition = -1
        else if (mFocusPosition >= count) mFocusPosition = count - 1
        else if (count > 0 && mFocusPosition == -1) mFocusPosition += 1


    }

    /**
     * Positions wrap around: with 5 items the next of 4 is 0 and the previous of 0 is 4.
     */
    private fun getNextPosition(currentPosition: Int, isPlus: Boolean): Int {
        //首尾相接，循环取位置
        if (isPlus) {
            val nextPosition = currentPosition + 1
            if (nextPosition >= itemCount) return 0
            else return nextPosition
        } else {
            val nextPosition = currentPosition - 1
            if (nextPosition < 0) return itemCount - 1
            else return nextPosition
        }
    }

    private fun recycleOutOfSightViews(dx: Int, recycler: RecyclerView.Recycler) {
        // A forward scroll scans from the left and queues views whose right edge is at or before
        // the start padding, stopping at the first view still visible. A backward scroll scans
        // from the right for left edges at or past the end.
        if (dx > 0) {
            val childCount = childCount
            for (i in 0 until childCount) {
                val view = (getChildAt(i) ?: continue)
                //正数，回收之前的缓存部分的view，靠前的角标的view
                if (getDecoratedRight(view) > orientationHelper.startAfterPadding) {
                    break
                }
                detachViewsHelper.addDetachView(view)
            }
        } else if (dx < 0) {
            //回收之后出现的
            val endSpace = orientationHelper.endAfterPadding
            // 删除所有view.left 大于等于end的view
            for (i in childCount - 1 downTo 0) {
                val view = (getChildAt(i) ?: continue)
                //view的start < endSpace 不需要移除
                if (getDecoratedLeft(view) < endSpace) {
                    break
                }
                detachViewsHelper.addDetachView(view)

            }
        }
        // Removal happens after the scan because removing inside the index loop would shift the
        // remaining children.
        var needRemoveList = detachViewsHelper.detachViews
        if (needRemoveList.size > 0) {
            needRemoveList.forEach {
                removeAndRecycleView(it, recycler)
            }
            Log.d(TAG, "移除的数量 ${needRemoveList.size}---目前view数量${childCount}")
            detachViewsHelper.clearDetachViews()
        }
    }

    private fun scrollToFocus(child: View?, focused: View?, smoothly: Boolean) {
        val childAdapterPosition = getViewAdapterPosition(child)
        //设置焦点为当前child
        if (childAdapterPosition != mFocusPosition) {
            mFocusPosition = childAdapterPosition
            notifyChildSelected()
        }

        if (child == null) return

        if (!child.hasFocus() && mBaseView.hasFocus()) {
            //如果child没有focus，通知child得到
            child.requestFocus()
        }
        // Example: child left 310 and align 100 scroll by 210, which brings the child's left edge
        // to 100.
        val distance = getDecoratedLeft(child) - viewAlignLocation
        mBaseView.smoothScrollBy(distance, 0)

    }

    /**
     * Children default to MATCH_PARENT in both directions unless the item view sets its own
     * params.
     */
    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )

    //是否创建了第一个视图
    fun hasCreatedFirstItem(): Boolean {
        // True when the adapter is empty or position 0 currently has an attached view holder.
        return itemCount == 0 || mBaseView.findViewHolderForAdapterPosition(0) != null
    }

    override fun onAddFocusables(
        recyclerView: RecyclerView,
        views: ArrayList<View>,
        direction: Int,
        focusableMode: Int
    ): Boolean {
        val initFocusableNum = views.size
        // With focus already inside, up and down only offer focusables of the focused child, while
        // left and right use the default search. Focus entering from outside is offered only the
        // child at mFocusPosition.
        if (recyclerView.hasFocus()) {
            if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                //垂直方向搜索当前焦点view的上下可获焦点的view
                findViewByPosition(mFocusPosition)?.addFocusables(views, direction, focusableMode)
            } else return super.onAddFocusables(recyclerView, views, direction, focusableMode)
        } else {
            findViewByPosition(mFocusPosition)?.addFocusables(views, direction, focusableMode)
        }
        // Returning true stops the default collection. If no child view was added, the
        // RecyclerView itself is offered when it is focusable.
        if (views.size != initFocusableNum) return true
        if (recyclerView.isFocusable) views.add(recyclerView)
        return true

    }

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val focusFinder = FocusFinder.getInstance()
        // Forward and backward are turned into an absolute direction. Since only horizontal
        // scrolling is enabled here, forward becomes right, or left when the layout is right to
        // left.
        var result = if (direction == View.FOCUS_FORWARD || direction == View.FOCUS_BACKWARD) {
            var result = if (canScrollVertically()) {
                val absDirection = if (direction == View.FOCUS_FORWARD) View.FOCUS_DOWN else View.FOCUS_UP
                focusFinder.findNextFocus(mBaseView, focused, absDirection)
            } else null
            if (canScrollHorizontally()) {
                val absDirection = if ((direction == View.FOCUS_FORWARD) xor
                    (layoutDirection == View.LAYOUT_DIRECTION_RTL)
                ) View.FOCUS_RIGHT else View.FOCUS_LEFT
                result = focusFinder.findNextFocus(mBaseView, focused, absDirection)
            }
            result
        } else {
            focusFinder.findNextFocus(mBaseView, focused, direction)
        }

        if (result != null) return result
        // Up and down fall through to the parent's search. Outside FOCUS_BLOCK_DESCENDANTS a null
        // result keeps focus on the current view.
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            //向父布局寻求焦点
            if (mBaseView.descendantFocusability == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                return mBaseView.parent.focusSearch(focused, direction)
            }
            result = mBaseView.parent.focusSearch(focused, direction)
            return result ?: focused
        }

        //左右方向没有可用的view时焦点保持不动
        return focused
    }


    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }


    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // An empty adapter recycles every view and skips the fill and the notifications.
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // The focus is clamped into range before filling, because both fill passes start from
        // mFocusPosition.
        clampFocusPosition()

        // All children are scrapped and the row is rebuilt around the focus. fillRight runs first
        // so that fillLeft can insert its views ahead of them at index 0.
        detachAndScrapAttachedViews(recycler)
        Log.e(TAG, "onLayoutChildren: child count ${childCount}")
//        stage 1: layout item:to right
        fillRight(recycler, state, true)

//        stage 2: layout item:to left
        fillLeft(recycler, state, true)
        //恢复对齐的焦点，在recycle移除了所有view
        restoreFocus()
        // 铺满一行后
        notifyChildSelected()
        //通知所有缩放视图更新缩放效果
        ScaleImageUtil.notifyAllScaleImageView(mBaseView, mBaseView.measuredWidth,scalePercent)

    }

    override fun onRequestChildFocus(
        parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?
    ): Boolean {
        val indexOfReceiveFocus = getViewAdapterPosition(child)

        // Returning true marks the request as handled, so RecyclerView's default scroll to the
        // child is skipped even for a child without a position.
        if (indexOfReceiveFocus == -1) return true
        // 滚动到当前焦点
        scrollToFocus(child, focused, true)
        return true

    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
    ): Int {
        // Views are added before shifting, so the newly exposed area already has children once the
        // offset is applied.
        val delta = fillByScroll(dx, recycler)

        offsetChildrenHorizontal(-delta)
        //分发消息之前，需要移除
        recycleOutOfSightViews(delta, recycler)
        ScaleImageUtil.notifyAllScaleImageView(mBaseView, mBaseView.measuredWidth,scalePercent)
        return dx


    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State, position: Int
    ) {
        // Out-of-range positions are ignored and no scroll starts.
        if (position < itemCount && position >= 0) {

            val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    return super.calculateSpeedPerPixel(displayMetrics)


                }

                override fun calculateTimeForDeceleration(dx: Int): Int {
                    val time = super.calculateTimeForDeceleration(dx)
                    return time
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF {
                    // The scroll direction comes from the first attached child: a target before it
                    // scrolls left (-1), and any other target scrolls right.
                    val mode =
                        if ((targetPosition < getPosition(getChildAt(0)!!))) -1 else 1
                    return PointF(mode.toFloat(), 0.0f)
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)

        }
    }
}
