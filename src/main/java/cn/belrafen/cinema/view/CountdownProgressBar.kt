/*
 * Draws a progress bar that fills from zero to max over a configured duration, with text and an
 * optional drawable centered together on top. XML attributes set the text, color, size, padding,
 * finished text and duration, and an animator drives progress while swapping the shown text.
 * Attaching to a window starts the fill when idNeedProgress is true; detaching cancels and resets
 * it. Natural completion shows the finished text and notifies the listener, while a tap,
 * endProgress, cancelProgress and stopProgress detach the listener first, so only a completed run
 * reports onProgressFinished.
 */
package cn.belrafen.cinema.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withSave
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.sp

/**
 * 带有文字和Center Drawable的进度条控件
 *
 */
class CountdownProgressBar : ProgressBar {
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    var drawableStart: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    var progressText: String? = null
        set(value) {
            field = value
            invalidate()
        }

    var progressTextColor: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    var progressDrawablePadding = 0
        set(value) {
            field = value
            invalidate()
        }

    var progressTextSize = 12f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The 5000 value is replaced in initAttributes, which reads the duration attribute with a 3000
     * ms fallback.
     */
    private var progressDuration: Long = 5000L
    var onProgressEventListener: OnProgressEventListener? = null
    var progressFinishedText: String = ""

    /**
     * Text actually drawn; it switches between progressText and the finished or tapped text.
     */
    private var displayText: String? = ""

    interface OnProgressEventListener {
        fun onProgressFinished()
        /**
         * Returns the text shown after a tap ends the progress.
         */
        fun onProgressClicked(): String
    }

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        // Runs only when the animation completes on its own, because every stopping path removes
        // this listener before calling end or cancel, both of which also fire onAnimationEnd.
        override fun onAnimationEnd(animation: Animator?) {
            onProgressEventListener?.onProgressFinished()
            displayText = progressFinishedText
            invalidate()
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownProgressBar)
        drawableStart = typedArray.getDrawable(5)
        progressText = typedArray.getString(2)
        progressTextColor = typedArray.getColor(1, context.resources.getColor(R.color.white_color))
        progressTextSize = typedArray.getDimension(0, 15.sp.toFloat())
        progressDrawablePadding = typedArray.getDimensionPixelOffset(3, 0)
        progressFinishedText = typedArray.getString(7) ?: ""
        progressDuration = typedArray.getInt(4, 3000).toLong()
        typedArray.recycle()

        progressAnimator.duration = progressDuration

        // A tap fills the bar at once; without a listener the finished text is shown.
        setOnClickListener {
            val text = onProgressEventListener?.onProgressClicked() ?: progressFinishedText
            endProgress(text)
        }

        displayText = progressText
    }

    /**
     * The animator has no target; its update listener copies each animated value into progress,
     * from 0 to max as read when the animator is first used.
     */
    private val progressAnimator by lazy {
        ObjectAnimator().apply {
            setIntValues(0, max)
            addUpdateListener {
                val value = it.animatedValue as Int
                // While below max the initial text is restored, so a bar restarted after finishing
                // shows progressText again.
                if (value < max) {
                    displayText = progressText
                }
                progress = value
            }
        }
    }

    /**
     * When false, attaching to a window does not start the fill animation.
     */
    var idNeedProgress = true

    private fun resetProgress() {
        if (progressAnimator.isRunning) {
            progressAnimator.cancel()
        }

        progress = 0
        displayText = progressText
        invalidate()
    }

    private fun startProgressAnimation() {
        // A full bar is not restarted.
        if (progress >= max) return
        if (!progressAnimator.isRunning) {
            // Removing before adding keeps a single registration even after onAttachedToWindow has
            // already added it.
            progressAnimator.removeListener(animatorListener)
            progressAnimator.addListener(animatorListener)
            progressAnimator.start()
        }
    }

    fun cancelProgress() {
        progressAnimator.removeListener(animatorListener)
        resetProgress()
    }

    /**
     *  终止进度
     */
    fun endProgress(finishText: String) {
        progressAnimator.removeListener(animatorListener)
        if (progressAnimator.isRunning) {
            progressAnimator.end()
        }
        // Progress is forced to max whether or not the animation was running.
        progress = max
        displayText = finishText
        invalidate()
    }

    private val paint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG)
    }

    private val textBaseLine: Float
        get() {
            val fontMetrics: Paint.FontMetrics = paint.fontMetrics
            // Offset from the vertical middle of the glyph box to its baseline: with ascent -12
            // and descent 4 it is 16 / 2 - 4 = 4, so in a 40 px tall view the baseline sits at 24.
            val distance = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
            return height / 2f + distance
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        progressAnimator.removeListener(animatorListener)
        progressAnimator.addListener(animatorListener)
        if (idNeedProgress) {
            startProgressAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        progressAnimator.removeListener(animatorListener)
        // Detaching cancels without notifying and returns to zero, so a later attach starts over.
        resetProgress()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            withSave {
                paint.textSize = progressTextSize
                paint.color = progressTextColor

                val textWidth = paint.measureText(displayText ?: "")
                // Text and drawable are centered as one group: width 200, text 60, drawable 20 and
                // padding 10 give startX 70, the drawable spans 55 to 75, and the text moves to 85
                // and ends at 145, a group centered at 100.
                var startX = (width - textWidth) / 2
                drawableStart?.run {
                    val dTextLeft = startX - (intrinsicWidth + progressDrawablePadding) / 2f
                    // The drawable is converted to a bitmap at its intrinsic size on every draw.
                    val bitmap = drawableStart?.toBitmap(intrinsicWidth, intrinsicHeight)
                    bitmap?.apply {
                        drawBitmap(this, dTextLeft, (this@withSave.height - height) / 2f, null)
                    }
                    startX += ((bitmap?.width ?: 0) + progressDrawablePadding) / 2f
                }

                if (!TextUtils.isEmpty(displayText)) {
                    drawText(displayText!!, startX, textBaseLine, paint)
                }
            }
        }
    }

    fun stopProgress() {
        progressAnimator.removeListener(animatorListener)
        if (progressAnimator.isStarted) {
            progressAnimator.cancel()
        }
    }
}
