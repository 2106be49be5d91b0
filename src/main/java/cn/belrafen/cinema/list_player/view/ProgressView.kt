/*
 * Draws a rounded track, a filled part and a round thumb for a progress fraction, and lets the
 * user drag it. A press sets isDragging and starts a 200 ms animator whose updates thicken the
 * bar, enlarge the thumb and move it upward, and a release plays the animator backward. onLayout
 * sets the resting geometry in the shared fields, onAnimationUpdate rewrites them, and onDraw
 * reads them. OnProgressListener hears the start, each move and the end of a drag.
 */
package cn.belrafen.cinema.list_player.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import cn.belrafen.cinema.theme.getDp

class ProgressView constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    /**
     * Called only from onTouchEvent: start on ACTION_DOWN, progress on each applied ACTION_MOVE
     * with byUser always true, end on ACTION_UP or ACTION_CANCEL.
     */
    interface OnProgressListener {
        /**
         * 按下
         */
        fun onStartProgress()

        /**
         * 移动，当前播放进度
         */
        fun onProgress(progress: Float, byUser: Boolean)

        /**
         * 取消按下
         */
        fun onEndProgress()
    }

    /**
     * Expected to run from 0 to 1; setting it from code only redraws and never notifies
     * onProgressListener.
     */
    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }
    var onProgressListener: OnProgressListener? = null
    /**
     * Resting thumb radius, and also the gap from the bottom padding edge to the thumb centre.
     */
    private val verticalPadding = getDp(2)
    private val barHeight = getDp(2)
    private val horizontalInset = getDp(1.5F)
    private val trackRect = RectF()
    private var currentBarHeight: Int = barHeight
    private var trackTop: Float = 0F
    private var thumbRadius: Int = verticalPadding
    private var thumbCenterY: Float = 0F

    private val trackColor = 0x33ffffff
    private val thumbColor = -2236963
    private val progressColor = -0x7f000001

    private val trackColorDragging = -0x33DDDDDE
    private val thumbColorDragging = -1052689
    private val progressColorDragging = -0x4d000001

    /**
     * Moves are applied as deltas from this x, so a press does not make the thumb jump to the
     * finger.
     */
    private var lastTouchX = 0F
    private var isDragging = false
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 200L
            interpolator = LinearInterpolator()
            addUpdateListener { onAnimationUpdate(it) }
        }
    }
    private val paint: Paint by lazy(ProgressPaintFactory)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (animator.isRunning)
            animator.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            paint.color = if (isDragging) trackColorDragging else trackColor
            // At rest the track spans barHeight/2 above and below the thumb centre; while dragging
            // it reaches down to the inset above the bottom padding.
            val bottom = if (isDragging)
                (height - paddingBottom - horizontalInset).toFloat()
            else
                (height - paddingBottom - verticalPadding.toFloat() + barHeight / 2F)
            val left = if (isDragging) paddingStart + horizontalInset else paddingStart.toFloat()
            val right = if (isDragging) width - paddingEnd - horizontalInset else
                (width - paddingEnd).toFloat()
            trackRect.set(left, trackTop, right, bottom)
            canvas.drawRoundRect(trackRect, trackRect.height() / 2F, trackRect.height() / 2F, paint)
            // Travel of the thumb centre, which runs from thumbRadius to offset + thumbRadius:
            // width 300, no padding and thumbRadius 4 give offset 292, so progress 0.5 gives cx
            // 150.
            val offset = width - paddingStart - paddingEnd - thumbRadius * 2F
            var cx = thumbRadius.toFloat() + offset * progress
            paint.color = if (isDragging) progressColorDragging else progressColor
            cx = if (cx < thumbRadius) thumbRadius.toFloat()
            else if (cx > offset + thumbRadius)
                (offset + thumbRadius).toFloat() else cx
            // The fill ends half a radius past the thumb centre; thumbRadius / 2 is integer
            // division, so radius 4 ends it at cx + 2.
            trackRect.set(
                if (isDragging) paddingStart + horizontalInset else paddingStart.toFloat(),
                trackTop, cx + thumbRadius / 2, bottom
            )
            canvas.drawRoundRect(trackRect, trackRect.height() / 2F, trackRect.height() / 2F, paint)
            paint.color = if (isDragging) thumbColorDragging else thumbColor
            canvas.drawCircle(cx, thumbCenterY, thumbRadius.toFloat(), paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        trackTop = height - paddingBottom - verticalPadding - currentBarHeight / 2F
        thumbCenterY = (height - paddingBottom - verticalPadding).toFloat()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                lastTouchX = event.x
                isDragging = true
                // Cancelling and then starting replays the expansion from 0, even if a collapse
                // was running.
                if (animator.isRunning)
                    animator.cancel()
                animator.start()
                onProgressListener?.onStartProgress()

            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - lastTouchX
                // Acts only when the move points toward remaining room, so dragging left at 0 or
                // right at 1 changes nothing and fires no callback.
                if ((deltaX < 0 && progress > 0F) || (deltaX > 0 && progress < 1F)) {
                    // Converts to pixels, adds the delta and converts back: offset 292, progress
                    // 0.5 and deltaX 20 give cx 166 and progress about 0.568; results beyond the
                    // ends clamp to 0 or 1.
                    val offset = width - paddingStart - paddingEnd - thumbRadius * 2
                    val cx = offset * progress + deltaX
                    val pro = if (cx < 0F) 0F else if (cx > offset) offset.toFloat() else cx
                    progress = pro.div(offset.toFloat())
                    lastTouchX = event.x
                    onProgressListener?.onProgress(progress, true)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Hands touch handling back to the parent, then collapses by running the animator
                // backward from its current value.
                parent.requestDisallowInterceptTouchEvent(false)
                isDragging = false
                onProgressListener?.onEndProgress()
                invalidate()
                animator.reverse()
            }
        }
        return true
    }

    /**
     * Interpolates by the animated value: at 0 everything matches onLayout's resting geometry; at
     * 1 the track top is paddingTop + horizontalInset, the bar is the padded content height, the
     * thumb radius is half that height, and thumbCenterY equals that half height.
     */
    private fun onAnimationUpdate(animator: ValueAnimator) {
        (animator.animatedValue as? Float)?.run {
            val value = this
            val normalHeight = (height - paddingTop - paddingBottom)
            currentBarHeight = ((normalHeight - barHeight) * value + barHeight).toInt()
            val top = height - paddingBottom - verticalPadding - barHeight / 2F
            trackTop = top - (top - paddingTop - horizontalInset) * value
            thumbRadius = (verticalPadding + (normalHeight / 2F - verticalPadding) * value)
                .toInt()
            thumbCenterY = height - paddingBottom - verticalPadding.toFloat() +
                    (normalHeight / 2F - height + paddingBottom + verticalPadding) * value
            invalidate()
        }
    }


    private object ProgressPaintFactory : () -> Paint {

        override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
            isDither = true
        }
    }
}
