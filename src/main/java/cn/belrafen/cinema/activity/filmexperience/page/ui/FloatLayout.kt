/*
 * Lets the user drag one child, the view with id ll_share_layout, up and down inside this layout
 * with ViewDragHelper, while its horizontal position stays fixed. onFinishInflate finds that child
 * and raises it, and onSizeChanged records the sizes and the default overshoot margins. The
 * intercept and touch handlers pass events to the helper only when the gesture began on the child.
 * The callback limits the child's top during the drag and settles it on release, and computeScroll
 * keeps that settle running frame by frame. The onDrag flag is shared by the touch methods and the
 * release callback.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper

import cn.belrafen.cinema.R

/**
 * 分享下拉
 */
class FloatLayout : ConstraintLayout {
    private var mChildHeight = 0
    private var dragView: View? = null
    private var mWidth = 0
    private var mHeight = 0
    private var mChildWidth = 0
    /**
     * Marks a drag offset as unset until onSizeChanged replaces it with half the child height.
     */
    private val NONE = -1


    //上面预留的高度
    private var topDragOffset = NONE

    private var topFinalOffset = 0

    //下面预留的高度
    private var bottomDragOffset = NONE

    private var bottomFinalOffset = 0

    //是否在View 之上进行拖动
    private var onDrag = true
    private var dragEnable = true
    private val sideEnable = true


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun clamp(value: Int, min: Int, max: Int): Int {
        return Math.max(min.toDouble(), Math.min(max.toDouble(), value.toDouble())).toInt()
    }

    private val dragHelperCallback: ViewDragHelper.Callback = object :
        ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == findViewById<View>(R.id.ll_share_layout)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return mHeight
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return child.left
        }

        // Lets the child overshoot the top by topDragOffset and the bottom by bottomDragOffset,
        // each capped at the child height. With a 1000 px layout, a 200 px child and default
        // offsets of 100, the top stays within -100..900.
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            //重新计算顶部和底部预留区域，不超过子View高度
            topDragOffset = if (topDragOffset > mChildHeight) mChildHeight else topDragOffset
            bottomDragOffset = if (bottomDragOffset > mChildHeight) mChildHeight else bottomDragOffset
            //最终拖动位置的范围计算
            return clamp(top, -topDragOffset, mHeight - mChildHeight + bottomDragOffset)
        }

        // With both final offsets at 0 and the sizes above, a child released with top at or below
        // 0 settles at 0. One whose bottom reaches 1000 settles at 800, and any other position
        // stays where it is.
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (sideEnable) {
                //判断回退到最小的地方还是最大的地方
                val finalTop: Int =
                    if ((if (dragView != null) dragView!!.top else 0) <= topFinalOffset) {
                        //释放位置小于最大展开位置
                        topFinalOffset
                    } else if ((if (dragView != null) dragView!!.bottom else 0) >= mHeight - bottomFinalOffset) {
                        mHeight - (if (dragView != null) dragView!!.measuredHeight else 0) - bottomFinalOffset
                    } else if (dragView != null) dragView!!.top else 0
                // 移动到终点
                viewDragHelper.settleCapturedViewAt(releasedChild.left, finalTop)
                invalidate()
            }
            onDrag = false
        }
    }

    private val viewDragHelper: ViewDragHelper = ViewDragHelper.create(this, dragHelperCallback)

    /**
     * Each frame advances the settle started in onViewReleased, and invalidate schedules the next
     * computeScroll until the helper reports it has finished.
     */
    override fun computeScroll() {
        if (dragEnable) {
            if (viewDragHelper.continueSettling(true)) {
                invalidate()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        dragView = findViewById(R.id.ll_share_layout)
        if (dragView != null) {
            dragView!!.bringToFront()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dragEnable) {
            // Whether the gesture drags is decided once per ACTION_DOWN from the child's hit
            // rectangle; if dragView is null, mRect keeps its last value.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val mOldX = ev.x.toInt()
                val mOldY = ev.y.toInt()
                if (dragView != null) {
                    dragView!!.getHitRect(mRect)
                }
                onDrag = mRect.contains(mOldX, mOldY)
            }
            if (onDrag) {
                return viewDragHelper.shouldInterceptTouchEvent(ev)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = measuredWidth
        mHeight = measuredHeight
        // Relies on dragView having been found in onFinishInflate. Offsets that were already set
        // are kept, and only NONE is replaced by half the child height.
        mChildHeight = dragView!!.measuredHeight
        mChildWidth = dragView!!.measuredWidth
        topDragOffset = if (topDragOffset == NONE) mChildHeight / 2 else topDragOffset
        bottomDragOffset = if (bottomDragOffset == NONE) mChildHeight / 2 else bottomDragOffset
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (dragEnable && onDrag) {
            if (event != null) {
                viewDragHelper.processTouchEvent(event)
            }
            // Consumes the whole gesture once it has started on the child, so the parent's own
            // touch handling does not run.
            return true
        }
        return super.onTouchEvent(event)
    }

    private val mRect = Rect()
}
