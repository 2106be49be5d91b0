/*
 * Slides this group's first child down from above its top edge, keeps it shown while a countdown
 * runs, then slides it back up and notifies a listener. start posts animateIn, which drives a
 * ValueAnimator that moves the child's bottom from 0 to this view's height. After the animation
 * duration it starts a CountDownTimer whose callbacks forward ticks and the countdown TextView to
 * the listener. When the timer finishes, resetPosition reverses the animator and
 * onCountdownDismiss follows 300 ms later. A ViewDragHelper lets the user drag the child from the
 * top edge, and computeScroll drives the settle after release.
 */
package cn.belrafen.cinema.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.CountDownTimer
import cn.belrafen.cinema.utils.glide.CircleImageView

class TopNotificationView : ViewGroup {
    private val tagName = "TopNotificationView"

    private lateinit var avatarView: CircleImageView
    private lateinit var inviteInfoView: TextView
    private lateinit var dragHelper: ViewDragHelper
    private lateinit var countdownView: TextView
    private var countDownTimer: CountDownTimer? = null
    private val animationDuration: Long = 300

    var inviteInfo = ""
        set(value) {
            field = value
            inviteInfoView.text = value
        }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return child.left // don't move
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Caps top so the child's bottom never goes below this view's bottom, with no upper
            // limit; e.g. height 200 and child 160 allow top up to 40.
            return  (height - child.height)
                    .coerceAtMost(top)
        }

        override fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
            super.onEdgeDragStarted(edgeFlags, pointerId)
            // Captures the first child for an edge drag from the top, even when the touch did not
            // start on it.
            dragHelper.captureChildView(getChildAt(0), pointerId)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (yvel >= 0) {
                // Settles the child horizontally centred with its bottom on this view's bottom,
                // the same place animateIn shows it.
                dragHelper.settleCapturedViewAt(
                        (measuredWidth - releasedChild.measuredWidth) / 2,
                        height - releasedChild.height
                )
            } else {
                dragHelper.settleCapturedViewAt((measuredWidth -
                        releasedChild.measuredWidth) / 2,
                        height - releasedChild.height
                )
            }

            // Triggers computeScroll, which keeps stepping the settle.
            invalidate()
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == getChildAt(0)
        }
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context, attributeSet)
    }

    constructor(
            context: Context,
            attributeSet: AttributeSet?,
            defAttrStyle: Int
    ) : super(context, attributeSet, defAttrStyle) {
        initView(context, attributeSet)
    }


    override fun computeScroll() {
        super.computeScroll()
        // continueSettling moves the captured view one step and returns true while it is still
        // moving, so each frame schedules the next.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.view_top_notification, this)
        // Looked up here rather than in onFinishInflate, which never runs for a view built in code.
        this.countdownView = findViewById(R.id.tv_countdown)
        this.inviteInfoView = findViewById(R.id.tv_invite_info)
        this.avatarView = findViewById(R.id.view_iv_avatar)
        dragHelper = ViewDragHelper.create(this, dragCallback)
        // Only drags starting at the top edge are tracked for onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.countDownTimer?.cancel()
        // Listeners are removed before end(), so jumping to the final value does not reposition
        // the child.
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.removeAllListeners()
        valueAnimator.end()
        valueAnimator.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only when inflated from XML and pushes the current inviteInfo into the text view.
        this.inviteInfoView.text = this.inviteInfo
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture coming here, so the drag helper sees every
        // move.
        return true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Only when the size changed, so later layout passes do not undo an animated or dragged
        // position.
        if (changed) {
            val child = getChildAt(0)
            // CONTENT MIDDLE
            val left = (measuredWidth - child.measuredWidth) / 2
            // CONTENT - HIDDEN
            child.layout(left, -child.measuredHeight, left + child.measuredWidth, 0)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        /* 对View设置大小 */
        val child = getChildAt(0)
        // Forces the child to exactly 44.3% of the given width and 80.1% of the given height; e.g.
        // 1000 wide gives 443.
        measureChild(
                child,
                MeasureSpec.makeMeasureSpec((width * 0.443).toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((height * 0.801).toInt(), MeasureSpec.EXACTLY)
        )

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    private fun resetPosition() {
        dragHelper.abort()
        // Only reverses when the child is fully shown, playing the last range from height back to
        // 0.
        if (getChildAt(0).bottom == height) {
            valueAnimator.reverse()
        }
    }

    private fun animateIn(view: View, timer: Int) {
        // stop dragging , if it is ongoing
        dragHelper.abort()

        // check whether view has been already animated-In
        if (view.bottom == 0) {
            valueAnimator.setIntValues(view.bottom, height)

            if (valueAnimator.isRunning) {
                valueAnimator.end()
                valueAnimator.cancel()
            }

            valueAnimator.start()

            // cancel the running timer (if applicable)
            this.countDownTimer?.cancel()

            // A new timer replaces any earlier one on each show.
            this.countDownTimer = CountDownTimer(timer.toLong(), 1000)

            // start the timer (after short-animation)
            postDelayed({
                // Delayed by animationDuration so the countdown starts once the slide-in ends; the
                // extra onCountdown shows the starting value at once.
                this.countDownTimer?.start(this.countDownTimerCallback)
                dismissListener?.onCountdown(timer, this.countdownView)
            }, animationDuration)
        }
    }

    /**
     * Lazy, so it binds to whatever first child exists on first use; it moves top and bottom
     * directly without a layout request, e.g. height 200, child 160, value 100 gives top -60,
     * bottom 100.
     */
    private val valueAnimator: ValueAnimator by lazy {
        val view = getChildAt(0)
        ValueAnimator().apply {
            duration = animationDuration
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue
                if (animatedValue is Int) {
                    view.top = animatedValue - view.height
                    view.bottom = animatedValue
                }
            }
        }
    }


    private val countDownTimerCallback = object : CountDownTimer.OnTimerCallBack {
        override fun onStart() {
        }

        override fun onTick(tick: Long) {
            dismissListener?.onCountdown(tick.toInt(),this@TopNotificationView.countdownView)
        }

        override fun onFinish() {
            resetPosition()
            // The 300 ms delay lets the reversed slide-out, also 300 ms, finish before the
            // listener hears of it.
            postDelayed({
                dismissListener?.onCountdownDismiss()
            }, 300)
        }
    }


    /* after countdown Callback handler */
    interface OnCountdownDismiss {
        fun onCountdownDismiss()
        fun onCountdown(time: Int, tv: TextView)
    }

    /* a reference to the registered onCountdownDismiss interface */
    private var dismissListener: OnCountdownDismiss? = null

    /**
     * register the OnCountdownDismiss listener
     */
    fun setOnCountdownDismiss(onDismiss: OnCountdownDismiss) {
        this.dismissListener = onDismiss
    }

    fun  getTAG(): String {
        return tagName
    }

    fun loadAvatar(url: String, onImageLoad: (url: String, imageView:ImageView) -> Unit) {
         // The caller does the actual loading into the avatar view.
         onImageLoad(url,this.avatarView)
    }

    /**
     * enters screen from top and dismisses again after the given countdown
     */
    fun start(time: Int) {
        getChildAt(0).apply {
            // Posting defers animateIn until after layout, when height and the child's bottom are
            // known.
            this.post {
                animateIn(this, time)
            }
        }
    }
}
