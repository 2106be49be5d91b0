/*
 * A FrameLayout title bar that turns its own vertical drags into nested-scroll events for its
 * parent through a lazily created NestedScrollingChildHelper. A touch down starts a vertical touch
 * scroll; each move first offers the delta to the parent's pre-scroll, then passes whatever
 * remains as unconsumed distance; up or cancel stops it. It also takes status codes from the
 * parent and passes them to its first child when that child is a PersonalCenterContentTitleBar.
 */
package cn.belrafen.cinema.view.personal_center.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.view.personal_center.PersonalCenterContentTitleBar

class PersonalCenterBehaviorTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BehaviorTitleBar, NestedScrollingChild2 {

    val TAG = "PersonalCenterBehaviorTitleBar"

    private var scrollingChildHelper: NestedScrollingChildHelper? = null

    /**
     * Reused for every move; index 1 is reset before each pre-scroll so an old value is not
     * subtracted again.
     */
    private val scrollConsumed = IntArray(2)

    /**
     * Taken from rawY, so the parent translating this view does not shift the measured positions.
     */
    private var downY = 0
    private var lastY = 0

    private var touchSlop = 0

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        isNestedScrollingEnabled = true
        clipChildren = false
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun updateChildStatus(status: Int) {
        if (childCount <= 0) return
        val child = getChildAt(0) as? PersonalCenterContentTitleBar ?: return
        child.changeStarStatus(status)
    }

    /**
     * Created on first use and then kept for all nested-scroll calls.
     */
    private fun getScrollingChildHelper() =
        scrollingChildHelper ?: NestedScrollingChildHelper(this).apply {
            scrollingChildHelper = this
        }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean = getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?,
        type: Int
    ): Boolean = getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)

    override fun hasNestedScrollingParent(type: Int): Boolean = getScrollingChildHelper().hasNestedScrollingParent()

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val action = e.action
        // Rounds to the nearest pixel, e.g. 499.6 becomes 500.
        val y = (e.rawY + 0.5f).toInt()
        var intercept = false
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downY = y
                lastY = y
                //按下时开始竖向嵌套滑动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                // Drags beyond touch slop are taken from the children, so taps still reach them
                // while the drag goes to onTouchEvent.
                intercept = kotlin.math.abs(y - downY) > touchSlop
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll(ViewCompat.TYPE_TOUCH)
            }
        }
        return intercept
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val y = (event.rawY + 0.5f).toInt()
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downY = y
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
            }
            MotionEvent.ACTION_MOVE -> {
                var dy= 0
                scrollConsumed[1] = 0
                // Positive when the finger moves up, e.g. lastY 500 and y 470 give 30.
                dy =lastY-y
                LogUtil.d(TAG,"pre scroll 之前:$dy")
                val dispatchNestedPreScroll = dispatchNestedPreScroll(0, dy, scrollConsumed, null, ViewCompat.TYPE_TOUCH)
                if (dispatchNestedPreScroll){
                    LogUtil.d(TAG,"consume y:${scrollConsumed[1]}")
                    // Only the part the parent did not take goes on, e.g. 30 minus 20 consumed
                    // leaves 10.
                    dy-= scrollConsumed[1]
                }
                LogUtil.d(TAG,"pre scroll 之后:$dy")
                LogUtil.d(TAG,"-------------------")
                // This view scrolls nothing itself, so the whole remainder is sent as unconsumed.
                dispatchNestedScroll(0,0,0,dy, null,ViewCompat.TYPE_TOUCH)

                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopNestedScroll(ViewCompat.TYPE_TOUCH)
            }

        }
        // Claims every event so the move and up events keep arriving.
        return true
    }

    override fun receiverScrollStatus(status: Int) {
        updateChildStatus(status)
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        getScrollingChildHelper().isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return getScrollingChildHelper().startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        getScrollingChildHelper().stopNestedScroll(type)
    }

}
