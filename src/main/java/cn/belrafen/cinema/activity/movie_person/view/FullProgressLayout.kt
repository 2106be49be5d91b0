/*
 * Places a left child that fills the height, and a right panel 75% as wide as this layout just
 * past its right edge, then slides the panel in or out with a 300 ms animator driven by show() and
 * dismiss(). Each frame moves the panel by translationX and pads the left child's right side to
 * match. isShowing flips before the animation starts, so listeners see the new state. A tap on the
 * left child closes an open panel when the finger lifts without moving past the touch slop. show()
 * needs a second child, and touch handling needs the first.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import kotlin.math.abs

/**
 * 左边为视频界面，右边为可滑出的面板
 */
class FullProgressLayout : ViewGroup {
    private val TAG = FullProgressLayout::class.java.simpleName
    var isShowing = false
        private set
    private var lastY = 0f
    /**
     * Movement smaller than this, in pixels, still counts as a tap in dispatchTouchEvent.
     */
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    private val anim: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue
                value.takeIf {
                    it is Float
                }?.let {
                    it as Float
                    getChildAt(1).translationX = it
                    // With a 1000 px layout the panel is 750 px wide; at translationX -750 the
                    // left child gets 495 px of right padding, and 0 once the panel is back.
                    getChildAt(0).setPadding(0, 0, (-0.66f * it).toInt(), 0)
                }

            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationStart(animation: Animator?) {
                    // show() and dismiss() change isShowing before start()/reverse(), so this
                    // reads the new state.
                    progressListener?.onStart(this@FullProgressLayout.isShowing)
                }

            })
        }
    }

    var progressListener: OnProgressListener? = null

    var showStatusFunc: ((Boolean) -> Unit)? = null

    /**
     * Fraction of this layout's width given to the right panel in onMeasure.
     */
    private var offset = 0.75f;


    interface OnProgressListener {
        fun onProgress(size: Int, value: Float)

        fun onStart(isShow: Boolean)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(context, attributeSet, defAttrStyle) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
    }

    fun show() {
        if (isShowing) return
        // Starts from the panel's current translation, so showing during a running reverse carries
        // on from where the panel is toward fully slid in.
        anim.setFloatValues(getChildAt(1).translationX, -getChildAt(1).measuredWidth.toFloat())
        isShowing = true
        anim.start()
        showStatusFunc?.invoke(isShowing)
    }

    fun dismiss() {
        if (isShowing) {
            isShowing = false
            // Plays the values set by show() backward, returning the panel to the translation it
            // had when show() began.
            anim.reverse()
            showStatusFunc?.invoke(false)
        }
    }


    private var isIntercept = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val x = ev?.x ?: 0f
        val y = ev?.y ?: 0f
        // Touches outside the left child, less its right padding, pass straight through.
        if (!isInRect(x, y, getChildAt(0))) return super.dispatchTouchEvent(ev)
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                // A new gesture is a close candidate only while the panel is open.
                isIntercept = isShowing
            }
            MotionEvent.ACTION_MOVE -> {
                // A vertical drag past the slop cancels the close, and moving back within the slop
                // restores it.
                isIntercept = abs(ev.y - lastY) < touchSlop
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isIntercept && isShowing) {
                    isShowing = false
                    anim.reverse()
                    showStatusFunc?.invoke(false)
                }
                isIntercept = false
            }
            MotionEvent.ACTION_UP -> {
                if (isIntercept && isShowing) {
                    isShowing = false
                    anim.reverse()
                    showStatusFunc?.invoke(false)
                }
                isIntercept = false
            }
        }
        val superResult: Boolean = super.dispatchTouchEvent(ev)
        // Claiming the event while a close is pending keeps later events of the gesture coming
        // here even if no child handled the down.
        return if (superResult) true else isIntercept && isShowing
    }

    /**
     * Event coordinates are in this layout's space, the same space as the child's left, right, top
     * and bottom.
     */
    private fun isInRect(x: Float, y: Float, view: View): Boolean =
            x >= view.left && x <= view.right - view.paddingRight &&
                    y >= view.top && y <= view.bottom  /*点的包围在视频高度的范围*/

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (anim.isRunning)
            anim.cancel()
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount < 2) return
        val child0 = getChildAt(0)
        if (child0.visibility == View.VISIBLE)
            // A hidden left child keeps its previous bounds.
            child0.layout(0, 0, child0.measuredWidth, b - t)

        val child = getChildAt(1)
        // Starts at this layout's width, so the panel stays off-screen until translationX goes
        // negative.
        child.layout(r - l, 0, r - l + child.measuredWidth, b - t)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount >= 2) {
            measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec)
            val widthSize = (MeasureSpec.getSize(widthMeasureSpec) * offset).toInt()// right panel width
            measureChild(
                    getChildAt(1),
                    MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec)),
                    heightMeasureSpec)
        }
        // This layout's own size comes from the default View measurement of the incoming specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
