package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that lets the lists inside it scroll sideways first (it takes a sideways drag only
 * when the child under the finger cannot scroll that way), can be kept from sliding, and tells a
 * [ScrollActionListener] when the user starts and stops dragging it, or which page (by its title)
 * was chosen otherwise (a tab).
 */
class NestingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var scrollActionListener: ScrollActionListener? = null

    private var titles: List<String> = emptyList()
    private var slidingEnable = true
    private var dragging = false

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragging = true
                    scrollActionListener?.scrollStart()
                } else if (state == SCROLL_STATE_IDLE && dragging) {
                    dragging = false
                    scrollActionListener?.scrollStop()
                }
            }

            override fun onPageSelected(position: Int) {
                if (!dragging && position in titles.indices) {
                    scrollActionListener?.clickTabSelect(titles[position])
                }
            }
        })
    }

    /**
     * The pages' titles, in page order.
     */
    fun setTitle(titles: List<String>) {
        this.titles = ArrayList(titles)
    }

    fun setSlidingEnable(enable: Boolean) {
        slidingEnable = enable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return slidingEnable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return slidingEnable && super.onTouchEvent(ev)
    }

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (v !== this && v.canScrollHorizontally(-dx)) {
            return true
        }
        if (v is ViewGroup) {
            for (i in v.childCount - 1 downTo 0) {
                val child = v.getChildAt(i)
                val cx = x + v.scrollX - child.left
                val cy = y + v.scrollY - child.top
                if (cx >= 0 && cx < child.width && cy >= 0 && cy < child.height && child.visibility == VISIBLE &&
                    canScroll(child, true, dx, cx, cy)) {
                    return true
                }
            }
        }
        return false
    }

    interface ScrollActionListener {
        fun clickTabSelect(tabName: String)
        fun scrollStart()
        fun scrollStop()
    }
}
