/*
 * Lays out RecyclerView items in horizontally scrolling columns of rowCount items. An item's row
 * comes from position % rowCount, and alternate groups of rowCount positions are pushed down by
 * half an item height. scrollOffset holds the scroll distance as a value at or below zero.
 * onLayoutChildren scraps every view and refills rightward from the first visible column.
 * scrollHorizontallyBy first fills the side being revealed, then clamps dx in consumeScroll,
 * shifts the children by the clamped amount and recycles views that left the screen. Child index
 * order is kept equal to left-to-right order, and both the fill and recycle steps rely on that.
 */
package com.belrafen.basic.view.list

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.dp

class TagLayoutManager : RecyclerView.LayoutManager() {
    val TAG = "TagLayoutManager"

    //已经滚动的偏移
    private var scrollOffset: Int = 0

    //离开屏幕的view
    private val detachedViewHelper = ListManagerHelper()

    //item的行数
    private var rowCount = 3

    //child 的width
    private var itemWidth = 100.dp

    //child 的height
    private var itemHeight = 100.dp

    //horizontal space占每个view的宽度比率
    private val spacingRatio = 0.15f

    //top space占每个view的高度比率
    private val topMarginRatio = 0.5f

    /**
     * 采取的策略是，往左滑动时，自动填满右边，往右滑动时，自动填满左边
     * 测量和布局放在一起进行
     * 正式替换ViewGroup中的view
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        //如果没有item，回收已有的view后返回
        if (itemCount <= 0) {
            // With no items, every attached view goes back to the recycler, and scrollOffset keeps
            // its value.
            removeAndRecycleAllViews(recycler)
            return
        }

        //将所有的view 进行分离
        detachAndScrapAttachedViews(recycler)

        val recyclerViewWidth = width
        Log.d(TAG, "recyclerViewWidth: $recyclerViewWidth")

        //计算第一个可见的position
        val firstVisiblePosition = Math.abs(scrollOffset) / itemWidth * rowCount
        //计算第一列的起始位置
        val offset = scrollOffset + (Math.abs(scrollOffset)/ itemWidth * itemWidth)

        // With itemWidth 100, rowCount 3 and scrollOffset -250, firstVisiblePosition = 250 / 100 *
        // 3 = 6 and offset = -250 + 200 = -50. The column holding positions 6 to 8 therefore
        // starts 50 px left of the edge, and filling continues rightward from there.
        fillRight(offset, firstVisiblePosition, recycler)
    }

    /**
     * Used for item views that carry no LayoutParams of their own; applyItemMargins overwrites the
     * margins on every layout.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * 是否支持水平滚动
     */
    override fun canScrollHorizontally(): Boolean = true

    /**
     * 是否支持垂直滚动
     */
    override fun canScrollVertically(): Boolean = false

    /**
     * 水平滚动的偏移量
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        //往左滑动就是做往右全部填充，往右滑动就是往左全部填充
        fillOnScroll(dx, recycler)
        // Filling runs before the offset, so new views are placed against the children's
        // pre-scroll positions and then move together with the rest.
        val consumed = consumeScroll(dx)
        offsetChildrenHorizontal(-consumed)
        recycleOffscreenViews(dx, recycler)
        // Returning less than dx tells RecyclerView that the scroll hit an edge.
        return consumed
    }

    /**
     * 设置每个item的宽度和高度
     */
    fun setItemWidthHeight(itemWidth: Int, itemHeight: Int) {
        // Only stores the sizes and requests no layout, so they take effect on the next
        // onLayoutChildren or scroll.
        this.itemWidth = itemWidth
        this.itemHeight = itemHeight
    }

    /**
     * 填充从左到右
     *
     */
    private fun fillRight(leftStartLocation: Int, startPosition: Int, recycler: RecyclerView.Recycler) {
        //item的布局从左到右开始
        val recyclerViewWidth = width

        // Columns are counted from startPosition, so the item at startPosition always begins a
        // column at leftStartLocation, and each later group of rowCount items sits one itemWidth
        // further right.
        for (position in startPosition until itemCount) {
            //每rowCount个item为一列，计算所在列的左边位置
            val leftLocation = leftStartLocation + ((position - startPosition) / rowCount) * itemWidth

            // Stops at the first position whose column starts at or past the right edge, since
            // every later position lies further right.
            if (leftLocation < recyclerViewWidth) {
                Log.d(TAG, "从左往右填充: position:$position")

                //获取复用的view
                val view = recycler.getViewForPosition(position)
                // Appended at the end, which keeps child index order equal to left-to-right order.
                addView(view)

                measureChildWithMargins(view, 0, 0)

                //加入并测量
                val viewWidth = getDecoratedMeasuredWidth(view)
                val viewHeight = getDecoratedMeasuredHeight(view)

                //获取view的layoutParam
                val params = view.layoutParams as RecyclerView.LayoutParams
                // Margins are set after measuring, and only the left and top values feed into the
                // placement below.
                applyItemMargins(position, params)
                //添加item的左边距与item的top
                val left = leftLocation + params.leftMargin
                // The row comes from the absolute position: position 7 with rowCount 3 goes in row
                // 1, so top is itemHeight plus any stagger margin.
                val top = (position % rowCount) * itemHeight + params.topMargin
                val right = left + viewWidth
                val bottom = top + viewHeight
                //布局定位
                layoutDecorated(view, left, top, right, bottom)
            } else {
                break
            }
        }
    }

    /**
     * 滚动时填充空白区域
     */
    private fun fillOnScroll(dx: Int, recycler: RecyclerView.Recycler) {
        // Compared against the last child's right edge to decide whether the right side needs more
        // views.
        val rightOffset = Math.abs(scrollOffset)
        if (dx >= 0) {
            //往左滑动,填充右边
            val referenceChild = getChildAt(childCount - 1) ?: return
            //右边最后一个position
            val referenceRight: Int = getDecoratedRight(referenceChild)
            val referencePosition: Int = getPosition(referenceChild)
            // New columns start at the last child's decorated right edge, beginning with the
            // position after it.
            if (referenceRight < rightOffset + width) {
                fillRight(referenceRight, referencePosition + 1, recycler)
            }
        } else {
            //往右滑动，填充左边
            val referenceChild = getChildAt(0) ?: return
            //左边第一个position
            val referenceLeft: Int = getDecoratedLeft(referenceChild)
            val referencePosition: Int = getPosition(referenceChild)
            // There is a gap to fill only when the leftmost child has moved right of 0.
            if (referenceLeft > 0) {
                val startLeft = referenceLeft - itemWidth
                for (position in referencePosition - 1 downTo 0) {
                    // Take itemWidth 100 and a leftmost child at 30 with position 9, which gives
                    // startLeft -70. Positions 8, 7 and 6 get column 0 and movedLeft -70. Position
                    // 5 gets column 1 with movedLeft -170, which is below -100 and ends the loop.
                    val positioned = (referencePosition - 1 - position) / rowCount
                    val movedLeft = startLeft - positioned * itemWidth

                    if (movedLeft < -itemWidth) {
                        break
                    }
                    Log.d(TAG, "从右往左填充: position:$position")

                    val view = recycler.getViewForPosition(position)
                    // Inserted at index 0 so getChildAt(0) stays the leftmost view for the next
                    // fill and for recycling.
                    addView(view, 0)
                    measureChildWithMargins(view, 0, 0)
                    //加入并测量
                    val viewWidth = getDecoratedMeasuredWidth(view)
                    val viewHeight = getDecoratedMeasuredHeight(view)

                    //获取view的layoutParam
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    applyItemMargins(position, params)
                    //添加item的左边距与item的top
                    val left = movedLeft - getHorizontalSpacing() + params.leftMargin
                    val top = (position % rowCount) * itemHeight + params.topMargin
                    val right = left + viewWidth
                    val bottom = top + viewHeight
                    //布局定位
                    layoutDecorated(view, left, top, right, bottom)
                }
            }
        }
    }


    /**
     * 处理偏移
     */
    private fun consumeScroll(dx: Int): Int {
        //如果当前内容的宽度小于屏幕宽度，就不能滑动
        if (getContentWidth() <= width) {
            // Content no wider than the view cannot scroll, and getMaxScrollOffset would be zero
            // or negative here.
            return 0
        }

        //所有滑动代码都需要限制最大滑动范围
        val leftBoundary = 0
        // For example, content 1000 wide in a view 400 wide gives rightBoundary -600.
        val rightBoundary = -getMaxScrollOffset()

        val rawTargetOffset = scrollOffset - dx
        if (rawTargetOffset > leftBoundary) {
            //超出左边界，只滑到左边界
            val consumed = scrollOffset
            scrollOffset = leftBoundary
            return consumed
        } else if (rawTargetOffset < rightBoundary) {
            //超出右边界，只滑到右边界
            val consumed = scrollOffset - rightBoundary
            scrollOffset = rightBoundary
            return consumed
        } else {
            //没有超过边界，全部消费此次滑动的值
            scrollOffset = rawTargetOffset
            return dx
        }
    }


    /**
     * 移除视图屏幕的内容
     */
    private fun recycleOffscreenViews(dx: Int, recycler: RecyclerView.Recycler) {
        //往左滑的时候，移除左边的view
        if (dx > 0) {
            //当前子view的数量
            val count = childCount
            // Scans from the left and stops at the first child whose right edge is still on
            // screen, relying on index order matching left-to-right order.
            for (i in 0 until count) {
                //获取屏幕内的view
                val child = getChildAt(i) ?: continue
                //如果view的right边还在屏幕内，就停止
                if (getDecoratedRight(child) > 0) {
                    break
                }

                detachedViewHelper.addDetachView(child)
            }
        } else if (dx < 0) {
            //往右滑的时候，移除右边
            val end = width
            // Mirrors the left case from the right end, collecting children whose left edge is at
            // or past the view width.
            for (i in childCount - 1 downTo 0) {
                val child = getChildAt(i) ?: continue
                if (getDecoratedLeft(child) < end) {
                    break
                }
                detachedViewHelper.addDetachView(child)
            }
        }
        //进行移除回收
        val detachViews = detachedViewHelper.detachViews
        if (detachViews.size > 0) {
            // Removal happens after the scan so it cannot shift the indices the scan walks. The
            // list is then cleared so the next scroll starts empty.
            for (detachView in detachedViewHelper.detachViews) {
                removeAndRecycleView(detachView, recycler)
            }
            Log.d(TAG, "移除的数量 ${detachViews.size}---目前view数量$childCount")
            detachedViewHelper.clearDetachViews()
        }
    }

    /**
     * item View 之间的横向间隔
     */
    private fun getHorizontalSpacing(): Int {
        // With itemWidth 100 this is 15 px.
        return (itemWidth * spacingRatio).toInt()
    }

    /**
     * 竖向间距
     */
    private fun getVerticalSpacing(): Int {
        // Half the item height, for example 50 px for itemHeight 100.
        return (itemHeight * topMarginRatio).toInt()
    }

    /**
     * 处理 item View 外边距
     */
    private fun applyItemMargins(position: Int, params: RecyclerView.LayoutParams) {
        // Reset first because a recycled view keeps the margins it was given for its previous
        // position.
        params.leftMargin = 0
        params.topMargin = 0

        if (position % rowCount == 0) {
            params.leftMargin = getHorizontalSpacing()
        }

        // With rowCount 3 this holds for positions 3 to 5, 9 to 11 and so on, so alternate groups
        // of three are pushed down.
        if (position % (rowCount * 2) in rowCount..(rowCount * 2 - 1)) {
            params.topMargin = getVerticalSpacing()
        }
    }

    /**
     * 计算总的内容宽度
     */
    private fun getContentWidth(): Int {
        val itemCount = this.itemCount

        // Rounds up: 10 items with rowCount 3 give 3 + 1 = 4 columns. With itemWidth 100 and
        // spacing 15, the width is 415.
        val columns = itemCount / rowCount + if (itemCount % rowCount != 0) 1 else 0

        return columns * itemWidth + getHorizontalSpacing()
    }

    private fun getMaxScrollOffset(): Int {
        val totalContentWidth = getContentWidth()
        // Positive only when the content is wider than the view, which consumeScroll checks before
        // using this value.
        val maxOffset = totalContentWidth - width
        return maxOffset
    }
}
