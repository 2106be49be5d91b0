/*
 * Flips between two stacked children like a card turning around the vertical axis: child 0 is the
 * front and child 1 is the back. A ValueAnimator from 0 to 180 degrees feeds updateRotation, which
 * swaps the visible child at 90 degrees, and dispatchDraw applies a Camera Y rotation about the
 * layout's centre to all drawing. The reversed flag decides whether start() plays forward or
 * backward, and it is flipped when a run ends or is cancelled so that successive start() calls
 * alternate direction. The listener receives the angle on each frame, plus state 0 on start and 2
 * on end or cancel.
 */
package cn.belrafen.cinema.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import cn.belrafen.cinema.R

class CameraRotateLayout : FrameLayout {

    companion object {
        /**
         * Camera z-depths, multiplied by screen density in initAttributes; a larger magnitude
         * places the camera farther from the content, which gives a milder perspective during the
         * flip.
         */
        const val LEVEL_Z_LOW = -8
        const val LEVEL_Z_MIDDLE = -64
        const val LEVEL_Z_HEIGHT = -256
    }

    private var backView: View? = null
    private var frontView: View? = null

    private var animDuration: Long = 0
    private var depthLevel = LEVEL_Z_LOW
    /**
     * true：start() 时正向播放动画
     * false：start() 时反向播放动画
     * 动画结束或取消后取反
     */
    private var reversed = true
    /**
     * true：展示front view
     * false：展示back view
     */
    private var showingFront = true
    /**
     * 旋转动画进度
     */
    private var rotationDegree = 0f

    private var density = 1f
    private var camera: Camera? = null

    private val rotateAnimator = ValueAnimator.ofFloat(0f, 180f)
    /**
     * 动画监听
     */
    var onRotationListener: OnRotationListener? = null

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * 初始化属性
     */
    private fun initAttributes(context: Context, attr: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attr, R.styleable.CameraRotateLayout)
        // The attribute at index 0 is the duration in ms (default 1000) and index 1 is the depth
        // level; when the depth is not set it falls back to LEVEL_Z_HEIGHT, replacing the field's
        // LEVEL_Z_LOW initial value.
        animDuration = ta.getInt(0, 1000).toLong()
        depthLevel = ta.getInt(1, LEVEL_Z_HEIGHT)
        ta.recycle()

        density = context.resources.displayMetrics.density

        camera = Camera().apply {
            setLocation(0f, 0f, depthLevel * density)
        }

        rotateAnimator.apply {
            duration = animDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateRotation(this@CameraRotateLayout, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    // Toggling here makes the next start() play the other way: after a forward run
                    // ends, reversed becomes false and start() calls reverse().
                    reversed = !reversed
                    // 2：结束或取消
                    onRotationListener?.onRotationState(2, reversed)
                }

                override fun onAnimationEnd(animation: Animator) {
                    reversed = !reversed
                    onRotationListener?.onRotationState(2, reversed)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationStart(animation: Animator) {
                    // 0：开始
                    onRotationListener?.onRotationState(0, reversed)
                }
            })
        }
    }

    /**
     * 更新旋转角度
     */
    private fun updateRotation(layout: CameraRotateLayout, animatedValue: ValueAnimator) {
        // The angle crosses 90 degrees once per pass in either direction; showingFront guards the
        // swap so visibility changes only at that crossing, not on every frame.
        layout.rotationDegree = animatedValue.animatedValue as Float
        if (layout.rotationDegree >= 90f && layout.showingFront) {
            layout.showingFront = false
            layout.frontView?.visibility = View.INVISIBLE
            layout.backView?.visibility = View.VISIBLE
        } else if (!layout.showingFront && 90f > layout.rotationDegree) {
            layout.showingFront = true
            layout.frontView?.visibility = View.VISIBLE
            layout.backView?.visibility = View.INVISIBLE
        }
        layout.onRotationListener?.onRotationProgress(layout.rotationDegree)
        layout.invalidate()
    }

    /**
     * 开始旋转动画
     */
    fun start() {
        // Called mid-flight, reverse() turns the animation back from its current angle, so
        // reversed is toggled here to keep the flag in step with the new direction.
        if (rotateAnimator.isRunning) {
            reversed = !reversed
            rotateAnimator.reverse()
        } else {
            if (reversed) {
                rotateAnimator.start()
            } else {
                rotateAnimator.reverse()
            }
        }
    }

    /**
     * Cancelling first runs the listener callbacks that toggle reversed, so start() then picks its
     * direction from the updated flag.
     */
    fun restart() {
        if (rotateAnimator.isRunning)
            rotateAnimator.cancel()
        start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        try {
            // Past 90 degrees the back child is showing, so 180 is subtracted to draw it
            // unmirrored: at 120 degrees the canvas is rotated by -60, the back face turning
            // toward the viewer.
            var degree = rotationDegree
            if (degree >= 90) {
                degree -= 180f
            }
            val centerY = measuredHeight / 2f
            val centerX = measuredWidth / 2f
            camera?.let {
                it.save()
                it.rotateY(degree / 1f)
                // Camera rotates about the canvas origin, so the canvas is moved to the centre,
                // the rotation is applied, and the canvas is moved back; this pivots the flip
                // around the middle of the layout.
                canvas.translate(centerX, centerY)
                it.applyToCanvas(canvas)
                canvas.translate(-centerX, -centerY)
                it.restore()
                super.dispatchDraw(canvas)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * 当前是否展示正面布局
     */
    fun isFont(): Boolean {
        // Reads the real visibility of child 0 rather than showingFront, so it is false when there
        // is no first child.
        return frontView != null && frontView?.visibility == View.VISIBLE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children are re-read on every layout, so the front and back references follow the
        // current first two children; any further children are ignored here.
        for (i in 0 until childCount) {
            when (i) {
                0 -> frontView = getChildAt(0)
                1 -> backView = getChildAt(1)
            }
        }

        // Re-applies the visibility that matches showingFront, in case a child's visibility was
        // changed from outside; a visibility is written only when it differs.
        if (showingFront) {
            if (null != frontView && frontView?.visibility != View.VISIBLE) {
                frontView?.visibility = View.VISIBLE
            }
            if (null != backView && backView?.visibility == View.VISIBLE) {
                backView?.visibility = View.INVISIBLE
            }
        } else {
            if (null != frontView && frontView?.visibility == View.VISIBLE) {
                frontView?.visibility = View.INVISIBLE
            }
            if (null != backView && backView?.visibility != View.VISIBLE) {
                backView?.visibility = View.VISIBLE
            }
        }

        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     *旋转状态监听
     */
    interface OnRotationListener {
        /**
         * 当前旋转进度
         */
        fun onRotationProgress(degree: Float)

        /**
         * 当前旋转状态
         * @param state 当前状态：0 开始，2 结束或取消
         * @param isRevers 下一次 start() 的方向标记，true 时正向播放
         */
        fun onRotationState(state: Int, isRevers: Boolean)
    }

}
