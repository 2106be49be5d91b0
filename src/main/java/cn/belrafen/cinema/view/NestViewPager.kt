/*
 * Hosts two full-size children side by side, a gift list at x = 0 and a type chooser one screen
 * width to the right, and slides between them as two pages. Touches reach the list until a
 * sideways drag passes the touch slop while the list reports its last page or the pager is already
 * offset. From then on onTouchEvent moves the content, and on release animateToPage settles it
 * through the OverScroller, whose frames computeScroll applies. scrollOffset is the position every
 * step shares, and pageListener hears which page was chosen.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dialog.send_money.ChooseTypeView
import cn.belrafen.cinema.utils.screenWidth
import kotlin.math.abs

class NestViewPager : ViewGroup {
    private lateinit var listView: GiftsListView
    private lateinit var chooseTypeView: ChooseTypeView
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()
    private var downX: Float = 0f
    private var lastX: Float = 0f
    private lateinit var scroller: OverScroller
    val TAG = "NestViewPager"
    /**
     * Holds the negated horizontal scroll, within -screenWidth..0: 0 shows the list and
     * -screenWidth shows the chooser.
     */
    private var scrollOffset: Int = 0
    var pageListener: OnPageSelectedListener? = null
    /**
     * Once set, both touch handlers fall back to plain ViewGroup behaviour, so no paging happens.
     */
    var hideRedPackage: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        listView = GiftsListView(context)
        listView.id = R.id.gift_layout
        listView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(listView)
        chooseTypeView = ChooseTypeView(context)
        chooseTypeView.id = R.id.red_package_layout
        chooseTypeView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(chooseTypeView)
        scroller = OverScroller(context)
    }

    private fun applyScrollOffset(offset: Int) {
        // Clamps the summed offset into -screenWidth..0: with screenWidth 1080 and offset -300, a
        // drag of +400 gives 100, clamped to 0, and a drag of -900 gives -1200, clamped to -1080.
        var nextOffset = scrollOffset + offset
        if(nextOffset > 0){
            nextOffset = 0
        }
        if(Math.abs(nextOffset) > screenWidth){
            nextOffset = -screenWidth
        }
        scrollOffset = nextOffset
        scrollTo(-nextOffset, 0)
    }

    private fun animateToPage(pageRight: Boolean){
        if(pageRight) {
            // The Scroller runs in scrollOffset's negative coordinates: from -300 with screenWidth
            // 1080 the delta is -780, ending at -1080; the listener hears the page when the
            // animation starts, not when it ends.
            scroller.startScroll(scrollOffset, 0, -screenWidth - scrollOffset, 0)
            this.pageListener?.onPageSelected(1)
        }
        else {
            scroller.startScroll(scrollOffset, 0, 0- scrollOffset, 0)
            this.pageListener?.onPageSelected(0)
        }
        postInvalidate()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Writes the animated position back into scrollOffset so a drag during or after the
            // animation continues from there, then negates it for scrollTo.
            scrollOffset = scroller.currX
            scrollTo(-scroller.currX, 0)
            postInvalidate()
        }
    }

    interface OnPageSelectedListener{
        fun onPageSelected(page: Int)
    }

    fun hideRedPackage(){
        hideRedPackage = true
        chooseTypeView.visibility = View.GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(hideRedPackage) return super.onInterceptTouchEvent(ev)
        when(ev.action){
            MotionEvent.ACTION_DOWN -> {
                velocityTracker.clear()
                downX = ev.x
            }
            MotionEvent.ACTION_MOVE -> {
                val offsetX = ev.x - downX
                if(abs(offsetX) > ViewConfiguration.get(context).scaledTouchSlop){
                    // && binds tighter than ||, so this intercepts a leftward drag while the list
                    // is on its last page, or any sideways drag once the pager is off page 0.
                    // lastX is seeded here because onTouchEvent then gets moves without its own
                    // ACTION_DOWN.
                    if(offsetX < 0 && listView.isLastPage() || scrollOffset != 0){
                        requestDisallowInterceptTouchEvent(true)
                        lastX = ev.x
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                downX = 0f
            }

        }
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        listView.layout(0, 0, listView.measuredWidth, listView.measuredHeight)
        // The chooser is placed one screen width to the right, matching the -screenWidth limit on
        // scrollOffset.
        chooseTypeView.layout(screenWidth, 0, screenWidth + chooseTypeView.measuredWidth, chooseTypeView.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        listView.measure(widthMeasureSpec, heightMeasureSpec)
        chooseTypeView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        listView = findViewById<GiftsListView>(R.id.gift_layout)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(hideRedPackage) return super.onTouchEvent(event)
        val x = event.x
        velocityTracker.addMovement(event)
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                scroller.forceFinished(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Uses the distance since the previous event, not since the down point, so each
                // move adds only its own step.
                val offsetX = x - lastX
                applyScrollOffset(offsetX.toInt())
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat())
                val velocity = velocityTracker.xVelocity
                // A fast release picks the page by direction, with leftward (negative) velocity
                // meaning the chooser; otherwise the nearer page wins, e.g. offset -600 with
                // screenWidth 1080 passes the 540 threshold and goes to page 1.
                if(abs(velocity) > ViewConfiguration.get(context).scaledMinimumFlingVelocity){
                    animateToPage(velocity < 0)
                }
                else{
                    val threshold = screenWidth/2
                    animateToPage(abs(scrollOffset) >= threshold)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun scrollToPage(position: Int) {
        // Any position other than 1 animates back to the list page.
        animateToPage(position == 1)
    }

    fun setChannelId(channelId: String, ownerId: String){
        listView.channelId = channelId
        chooseTypeView.channelId = channelId
        chooseTypeView.ownerId = ownerId
    }
}
