/*
 * Acts as nested-scrolling parent for a RecyclerView child and drives a title bar it adds itself.
 * Scroll the list consumes accumulates into scrollOffset, which sets the title background alpha,
 * and slides the title up by at most scrollThreshold. Touch scroll the list cannot consume drags
 * the list by half that distance. onNestedPreScroll takes this back before the list scrolls again,
 * and onStopNestedScroll animates the list back to 0. onSizeChanged keeps the title and the
 * scroll-to-top strip drawn above later children. The reset methods restore the unscrolled state.
 */
package cn.belrafen.cinema.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.scaleFromNarrowWidth

import com.belrafen.basic.view.screen.getDp

import kotlin.math.abs

class HomeScrollBehaviorLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), NestedScrollingParent2 {
    val TAG: String = "HomeScrollBehaviorLayout"
    /**
     * Holds the last RecyclerView passed through the addView(child, params) overload; it stays
     * null until then.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Running total of consumed vertical scroll, clamped so it is never negative.
     */
    private var scrollOffset = 0
    private lateinit var titleView: HomeTitleView
    /**
     * The offset at which the alpha percent reaches 1. If this were 300 px, an offset of 150 would
     * give 0.5, and larger offsets give values above 1.
     */
    private var alphaScrollRange = 1.45f.scaleFromNarrowWidth() * 0.6
    private var scrollThreshold = 45.getDp()
    private lateinit var scrollToTopView: View

    /**
     * These two children are added during construction. Children added after them stack on top,
     * which is why onSizeChanged reorders them.
     */
    private fun initChildViews(context: Context, attrs: AttributeSet?) {
        LogUtil.d(TAG, childCount.toString())
        // 设置标题View属性
        titleView = HomeTitleView(context)
        titleView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            95.getDp()
        )
        addView(titleView)

        // 设置滑动到顶部的View属性
        scrollToTopView = View(context)
        scrollToTopView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            20.getDp()
        )
        scrollToTopView.id = R.id.home_scroll_to_top_view
        addView(scrollToTopView)
    }

    /**
     * Every nested scroll from any child and on any axis is accepted.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
    }

    /**
     * Springs a dragged list back to its resting position over 300 ms.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        LogUtil.d(TAG, "onStopNestedScroll ------")
        recyclerView?.apply {
            if (translationY != 0f) {
                animate()
                    ?.translationY(0f)
                    ?.setDuration(300)
                    ?.start()
            }
        }
    }

    private fun setListScrollHeight(value: Int) {
        if (value < 0) {
            scrollOffset = 0
        } else {
            scrollOffset = value
        }
        val percent = abs(scrollOffset) / alphaScrollRange.toFloat()
        titleView.setAlphaBg(percent)
    }


    /**
     * 获取RecyclerView
     */
    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        if (child != null && child is RecyclerView) {
            recyclerView = child
        }
    }

    /**
     * Integer division halves the drag. For example, dyUnconsumed -7 at the top gives -3, so
     * translationY rises by 3.
     */
    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // 1. 列表跟随滚动
        recyclerView?.apply {
            if (type == ViewCompat.TYPE_TOUCH) {
                if (dyUnconsumed != 0) {
                    this.translationY = this.translationY - dyUnconsumed / 2
                }
            }
        }

        LogUtil.d(
            TAG,
            "onNestedScroll:dyConsumed:$dyConsumed--dyUnconsumed$dyUnconsumed---type:$type"
        )
        // 列表已滑动至顶部时，重置滚动高度
        if (dyUnconsumed < 0) {
            // When the list is pulled past its top, the offset restarts from 0 before dyConsumed
            // is added.
            setListScrollHeight(0)
        }
        setListScrollHeight(scrollOffset + dyConsumed)
        // 2. 搜索框跟随滑动
        val holdSearchBox = dyConsumed >= 0
        // 标题已滑动至偏移位置
        var searchTitleOffset = titleView.translationY
        // 判断搜索栏的偏移值是否已达下滑的最大距离
        if (holdSearchBox && abs(searchTitleOffset) >= scrollThreshold) {
            // The user is scrolling up and the title is already fully shifted.
            return
        }
        // 判断搜索栏的偏移值是否已达上滑的最大距离
        if (!holdSearchBox && searchTitleOffset >= 0) {
            // The user is scrolling down and the title is already at its rest position.
            return
        }
        searchTitleOffset -= dyConsumed

        if (searchTitleOffset > 0) {
            searchTitleOffset = 0f
        }
        // 偏移值不超过最大距离
        if (searchTitleOffset < -scrollThreshold) {
            searchTitleOffset = -scrollThreshold.toFloat()
        }
        titleView.translationY = searchTitleOffset
    }

    /**
     * This runs before the list scrolls. If the list is displaced, it absorbs the part of dy that
     * moves it back toward 0 and reports that part in consumed[1]. For example, translationY 40
     * with dy 60 gives -20, clamped to 0. Then 40 is consumed and the list scrolls the remaining
     * 20.
     */
    override fun onNestedPreScroll(
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        titleView.animate().cancel()
        if (recyclerView == null) return
        if (type == ViewCompat.TYPE_TOUCH) {
            recyclerView!!.animate().cancel()
        }
        var rvScroll = recyclerView!!.translationY

        // 列表没有偏移时不处理
        if (rvScroll == 0f) return

        // 滚动方向与偏移方向相反时不处理
        if (dy < 0 && rvScroll > 0f) return

        if (dy > 0 && rvScroll < 0f) return

        recyclerView!!.animate().cancel()

        val isScrollUP = rvScroll > 0f
        rvScroll -= dy.toFloat()
        if (isScrollUP && rvScroll < 0f) rvScroll = 0f
        if (!isScrollUP && rvScroll > 0f) rvScroll = 0f
        // toInt truncates the fractional part of the translation difference.
        consumed[1] = (recyclerView!!.translationY - rvScroll).toInt()
        recyclerView!!.translationY = rvScroll
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // Returning false leaves fling handling to the child.
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    constructor(context: Context) : this(context, null)

    init {
        initChildViews(context, attrs)
    }

    /**
     * If a later child ended up last, the title and then scrollToTopView are brought forward. This
     * leaves scrollToTopView topmost, just above the title.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getChildAt(childCount - 1).apply {
            if (this != titleView) {
                LogUtil.d(TAG, "title view bring to front")
                titleView.bringToFront()
                scrollToTopView.bringToFront()
            }
        }
    }

    fun changeTeenagerMode(isTeenagerMode: Boolean) {
        titleView.changeTeenagerMode(isTeenagerMode)
    }

    fun loadUserImage() {
        titleView.loadUserImage()
    }

    /**
     * 刷新消息数量
     */
    fun refreshMessageNumber(num: Int) {
        titleView.refreshMessageNumber(num)
    }

    /**
     * 重置首页标题View
     */
    fun resetHomeTitleView() {
        // Resets the shared scroll state first, then the title's own state.
        resetScrollStatus()
        titleView.resetStatus()
    }

    /**
     * 重置滚动状态
     */
    fun resetScrollStatus() {
        setListScrollHeight(0)
        titleView.translationY = 0f
        titleView.setAlphaBg(0f)
    }
}
