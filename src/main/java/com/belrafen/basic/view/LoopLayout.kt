/*
 * Arranges its children as a looping carousel driven by left/right focus: the selected child sits
 * centered and enlarged, its wrap-around neighbors sit at the left and right edges, and any other
 * child is placed at the center behind it. focusSearch picks the neighbor of selectIndex in the
 * key's direction. requestChildFocus then calls prepareScrollToView, which updates selectIndex and
 * records each child's start and end left in viewOffsetList. An OverScroller runs from 0 to 1000
 * over 500 ms, and computeScroll turns its position into a fraction that applyAnimationProgress
 * uses to slide and scale children each frame. dispatchKeyEvent throttles repeated presses, and
 * dispatchDraw paints the selected child last.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import cn.belrafen.base.util_lib.LogUtil

/**
 * 用于实现循环轮播放的控件
 * 需要准备至少三个 view 进行放入
 */
class LoopLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    /**
     * Slot codes returned by getChildPosition and turned into a left edge by computeChildLeft.
     */
    val LAYOUT_RIGHT = 2
    val LAYOUT_CENTER = 1
    val LAYOUT_LEFT = 0
    val TAG = "LoopLayout"
    var childSelectListener: ((index: Int) -> Unit)? = null
    /**
     * Index of the centered, enlarged child; the private setter invokes childSelectListener on
     * every assignment, including a repeated value and the value read from attributes during
     * construction, when no listener is set yet.
     */
    var selectIndex = 0
        private set(value) {
            field = value
            childSelectListener?.invoke(value)
        }

    /**
     * One animation record per child: startLeft and endLeft are left positions in pixels, and
     * offsetDuration holds the distance endLeft - startLeft, not a time.
     */
    data class OffsetEntity(
            var index: Int, //指定是哪个 view
            var startLeft: Int = 0, //开始滑动的 left
            var endLeft: Int = 0, //滑动结束的 left
            var offsetDuration: Int = 0)

    /**
     * Holds one entry per child. The loops in prepareScrollToView and applyAnimationProgress index
     * it by child position; prepareScrollToView adds entries when there are more than three children.
     */
    private val viewOffsetList = arrayListOf(
            OffsetEntity(LAYOUT_LEFT),
            OffsetEntity(LAYOUT_CENTER),
            OffsetEntity(LAYOUT_RIGHT))

    //上一次焦点移动的滚动的距离
    private var focusScrollX = 0

    //周期性项视图绘制的上一个方向键
    private var lastDirection = View.FOCUS_LEFT

    /**
     * 聚焦滚动间隔时间
     * 即一次滚动时间
     */
    private val focusScrollDuration = 500

    //按键间的最小间隔
    private val keyIntervalMillis = focusScrollDuration - 200
    /**
     * Set to 0 on any non-down left/right event, so releasing the key lets the next press through
     * at once.
     */
    private var lastKeyEventTime = 0L //上一次按键时间

    /**
     * The 2.2 default holds only without attributes, because readAttributes falls back to 1.5 when
     * an AttributeSet is given.
     */
    private var bigScaleValue = 2.2f

    private lateinit var focusScroller: OverScroller

    /**
     * 获取当前被聚焦的view
     */
    private var focusedChild: View? = null

    init {
        initView(context, attrs)
    }

    private fun updateSelectIndex(index: Int) {

        selectIndex = index
    }


    private fun drawChildAt(position: Int, canvas: Canvas?) {
        val view = getChildAt(position) ?: return
        drawChild(canvas, view, 0)
    }

    /**
     * The right neighbor of selectIndex maps to LAYOUT_RIGHT and the left neighbor to LAYOUT_LEFT;
     * anything else, including the selected child itself, maps to LAYOUT_CENTER. The right check
     * runs first, so with two children, where both neighbors are the same child, that child is
     * placed right.
     */
    private fun getChildPosition(position: Int): Int {

        val index = selectIndex

        //找到右边的相邻节点
        val rightNeighbor = getNeighborIndex(index, false)
        if (rightNeighbor == position) return LAYOUT_RIGHT

        //找到左边的相邻节点
        val leftNeighbor = getNeighborIndex(index, true)
        if (leftNeighbor == position) return LAYOUT_LEFT

        return LAYOUT_CENTER
    }

    /**
     * 生成原始位置时的距离左边的位置
     */
    private fun computeChildLeft(position: Int): Int {

        // Example: layout width 1000 and child width 200 give left 0, center 400 and right 800; a
        // missing child returns 0, while a zero width is only logged and the position is still
        // computed.
        val mode = getChildPosition(position)
        val child = getChildAt(position)
        val viewWidth = child?.measuredWidth ?: run {
            return 0
        }
        val width = measuredWidth

        if (viewWidth == 0 || width == 0) {
            LogUtil.e(TAG, "view宽度错误：width:$width-----viewWidth:$viewWidth")
        }

        return when (mode) {
            LAYOUT_LEFT -> {
                0
            }
            LAYOUT_CENTER -> {
                (width - viewWidth) / 2
            }
            LAYOUT_RIGHT -> {
                width - viewWidth
            }
            else -> {
                0
            }
        }
    }

    /**
     * 获取相邻节点坐标
     * @param originPosition 当前被聚焦的节点位置
     * @param isLeft 是否是左边的相邻节点，否则为右边
     */
    private fun getNeighborIndex(originPosition: Int, isLeft: Boolean): Int {

        var leftNeighborIndex = 0
        if (isLeft) {
            leftNeighborIndex = originPosition - 1
        } else {
            //找到右边的相邻节点

            leftNeighborIndex = originPosition + 1
        }
        // Wraps around: one step left of 0 gives childCount - 1, and one step right of the last
        // index gives 0; with 3 children the neighbors of 0 are 2 on the left and 1 on the right.
        if (leftNeighborIndex < 0) leftNeighborIndex = childCount - 1
        if (leftNeighborIndex == childCount) leftNeighborIndex = 0

        return leftNeighborIndex
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        readAttributes(context, attrs)

        focusScroller = OverScroller(this.context)
    }

    /**
     * 从定义文件中读取属性
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.LoopLayout)
            bigScaleValue = ta.getFloat(R.styleable.LoopLayout_big_scale_value, 1.5f)
            selectIndex = ta.getInt(R.styleable.LoopLayout_default_select_index, 0)
            ta.recycle()
        }
    }

    /**
     * Places every child at its resting slot for the current selectIndex; applyAnimationProgress
     * later moves children from these positions with offsetLeftAndRight.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val childCount = childCount

        if (childCount <= 0) return

        for (i in 0 until childCount) {
            layoutChild(i)
        }
    }

    /**
     * 为次级view赋予相应的坐标位置
     * 注意，该处的左下右坐标值为相对应于父布局显示屏幕的整个整个布局位置，而不是根布局的左下右
     */
    private fun layoutChild(index: Int) {

        val left = computeChildLeft(index)

        val childAt = getChildAt(index)
        val width = childAt.measuredWidth
        val height = childAt.measuredHeight
        // Centers each child vertically in this view; horizontal placement comes only from
        // computeChildLeft.
        val top = (measuredHeight - childAt.measuredHeight) / 2

        childAt.layout(left, top, left + width, top + height)

        // prepareScrollToView reads this stored index back to learn which child took focus, so a
        // child without it is ignored there.
        childAt.setTag(R.id.loop_layout_tag, index)

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //定义每个view的大小
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)

            val params = child.layoutParams
            // Each child's layout params width and height are used directly as exact sizes,
            // regardless of this view's own measure specs.
            val childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY)
            val childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }

        // Sizes this view itself from the parent's specs after the children are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun computeScroll() {

        if (focusScroller.computeScrollOffset()) {

            val focusCurrX = focusScroller.currX
            focusScrollX = focusCurrX

            // finalX is 1000 from prepareScrollToView, so currX 250 gives percent 0.25; a finalX
            // of 0 with currX 0 yields NaN, which is logged and still passed on.
            val percent = focusCurrX * 1.0f / focusScroller.finalX
            if (percent.isNaN()) {
                LogUtil.e(TAG, "focusCurrX:$focusCurrX ----mFocusViewOverScroller.finalX:${focusScroller.finalX}")
            }
            applyAnimationProgress(percent)
            // Requests another frame so computeScroll runs again until the scroller reports it has
            // finished.
            postInvalidate()
        }
        super.computeScroll()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            var isIntervalTooShort = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                val curTime = System.currentTimeMillis()
                // Left/right key-downs less than 300 ms (500 - 200) after the last accepted one
                // are consumed by returning true, so focus does not move again mid-animation;
                // accepted presses update the timestamp.
                if (curTime - lastKeyEventTime < keyIntervalMillis) {
                    isIntervalTooShort = true
                } else {
                    lastKeyEventTime = curTime
                }
            } else {
                lastKeyEventTime = 0
            }

            if (isIntervalTooShort) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Ignores the focused view and geometric search: left or right returns the wrap-around
     * neighbor of selectIndex, and any other direction returns the selected child itself. The
     * direction is saved for prepareScrollToView, which runs when that child requests focus.
     */
    override fun focusSearch(focused: View?, direction: Int): View {
        val nextPosition: Int
        lastDirection = direction

        val index = selectIndex
        nextPosition = when (lastDirection) {
            View.FOCUS_LEFT -> {
                getNeighborIndex(index, true)
            }
            View.FOCUS_RIGHT -> {
                getNeighborIndex(index, false)
            }
            else -> {
                index
            }
        }

        val childView = getChildAt(nextPosition)
        return childView
    }

    override fun requestChildFocus(child: View, focused: View) {

        // Runs before the superclass handles focus, so the animation starts from the children's
        // current positions.
        prepareScrollToView(child)

        //记录获取到焦点的 view
        focusedChild = child

        super.requestChildFocus(child, focused)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val childCount = childCount
        // With two or fewer children no initial scale is applied.
        if (childCount <= 2) {
            return
        }

        //初始化各个view的缩放：选中的view放大，其余为原始大小
        for (i in 0 until childCount) {
            val itemView = getChildAt(i)
            if (i == selectIndex) {
                itemView.scaleX = bigScaleValue
                itemView.scaleY = bigScaleValue
            } else {

                itemView.scaleX = 1f
                itemView.scaleY = 1f
            }
        }
    }

    /**
     * Gives focus back to the last child that held it, so re-entering this layout keeps the
     * carousel's selection.
     */
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        focusedChild?.let {
            return it.requestFocus()
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /**
     * 配置滚动数据
     * @param focused 获取到焦点的view
     */
    private fun prepareScrollToView(focused: View) {

        val tag = focused.getTag(R.id.loop_layout_tag)
        // A view without the integer tag set in layoutChild ends preparation here, leaving
        // selectIndex and the animation unchanged.
        val childIndex = tag as? Int ?: return
        updateSelectIndex(childIndex)

        // Picks the neighbor of the new selection on the side focus moved toward; the loop below
        // resets that child's scale to 1 at once. Other directions pick child 0.
        val index = when (lastDirection) {
            View.FOCUS_LEFT -> {
                getNeighborIndex(selectIndex, true)
            }
            View.FOCUS_RIGHT -> {
                getNeighborIndex(selectIndex, false)
            }
            else -> {
                0
            }
        }

        val len = childCount
        // Grows viewOffsetList so every child has an entry; existing entries are reused and never
        // removed.
        while (viewOffsetList.size < len) viewOffsetList.add(OffsetEntity(viewOffsetList.size))
        for (i in 0 until len) {

            val entity = viewOffsetList[i]
            val child: View = getChildAt(i)
            val raw = child.left
            val newLeft = computeChildLeft(i)
            // Example: a child at left 800 whose new slot is center 400 gets startLeft 800,
            // endLeft 400 and offsetDuration -400.
            entity.offsetDuration = newLeft - raw
            entity.startLeft = child.left
            entity.endLeft = newLeft
            entity.index = i
            LogUtil.d(TAG, "scrollToView 滚动信息:$entity")

            if (i == index) {
                child.scaleX = 1f
                child.scaleY = 1f
            }
        }

        //调用滚动方法，使其产生实际的滚动动画，即修改 focusCurrX
        //(int startX, int startY, int dx, int dy, int duration)
        focusScroller.startScroll(0,
                0,
                1000,
                0,
                focusScrollDuration)

        // The scroller's x only measures progress, running 0 to 1000 in 500 ms, and computeScroll
        // divides it by finalX for a 0 to 1 fraction; the recorded distance restarts at 0 to
        // match.
        focusScrollX = 0
        invalidate()
    }

    /**
     * 根据所给的百分比应用立刻的动画移动，使其产生动画效果
     * @param percent 滚动的百分比，1/n，其中 n 为滚轮滚完一次的像素
     */
    private fun applyAnimationProgress(percent: Float) {
        val childCount = childCount
        for (i in 0 until childCount) {

            val entity = viewOffsetList[i]

            val child = getChildAt(i)
            // Target left is startLeft + offsetDuration * percent, applied as a delta from the
            // current left; startLeft 800, offsetDuration -400 and percent 0.25 give 700. A NaN
            // percent converts to a delta of 0.
            val scrollOffset = entity.offsetDuration * percent + entity.startLeft
            child.offsetLeftAndRight((scrollOffset - child.left).toInt())

            //计算改变其大小
            if (percent.isNaN()) return
            if (i == selectIndex) {
                //大view，变大
                val mScaleX = ((bigScaleValue - 1) * percent) + 1
                val mScaleY = ((bigScaleValue - 1) * percent) + 1

                child.scaleX = mScaleX
                child.scaleY = mScaleY
            } else if (child.scaleX != 1f || child.scaleY != 1f) {
                //小view，变小
                val mScaleX = (bigScaleValue - 1) * (1f - percent) + 1
                val mScaleY = (bigScaleValue - 1) * (1f - percent) + 1

                child.scaleX = mScaleX
                child.scaleY = mScaleY
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        //先画其他view，最后画中心view

        val childCount = childCount
        // Non-selected children draw first in index order, so the selected child, drawn
        // afterwards, appears on top where its scaled bounds overlap theirs.
        for (i in 0 until childCount) {
            if (i != selectIndex) {
                drawChildAt(i, canvas)
            }
        }

        //绘制中心 view，使其在最上层显示
        drawChildAt(selectIndex, canvas)
    }

}
