/*
 * Draws a horizontal progress track whose filled part is a 0–100 percent of the width, and lets
 * the user seek by dragging. A press only arms the drag; once horizontal movement passes the touch
 * slop, the view enters the touched state. In that state it paints a dark background, a thicker
 * line, a thumb circle and "current / total" time text. On release or cancel the final percent
 * goes once to progressListener. While touched, outside calls to setProgressWithoutTouched are
 * ignored so playback updates do not move the thumb. Height comes from the layout, or is fixed at
 * extraPadding plus the circle diameter.
 */
package cn.belrafen.cinema.list_player.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.calcFontYByY
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.getSp
import kotlin.math.abs

class VideoProgressView(context: Context, attributeSet: AttributeSet? = null) : View(context, attributeSet) {

    private val trackColor = 0x4DFFFFFF
    private val progressColor = -0x4c000001
    private val touchedProgressColor = -0xbd3d4
    private val durationTextColor = -0x101011

    private val circleRadius = getDp(5)
    private val strokeWidth = getDp(2f)
    private val touchedStrokeWidth = getDp(6f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var progressListener: ProgressListener? = null

    private var progress = 0f // Should be in 0f - 100f
    var totalDuration = 0 // ms
    private var touched = false
    private var useDefaultMeasure: Boolean

    init {
        paint.textSize = getSp(16f)

        val attr = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ListPlayerBottomAttr,
            0,
            0
        )
        // Styleable index 0: when true the layout's own height is kept and presses anywhere count;
        // when false onMeasure forces the height and onTouchEvent filters presses by position.
        useDefaultMeasure = attr.getBoolean(
            0,
            false
        )
        attr.recycle()
    }

    var is_set_height: Boolean
        get() = useDefaultMeasure
        set(value) {
            useDefaultMeasure = value
        }

    var extraPadding = 0
        set(value) {
            // The circle diameter is subtracted so the forced height (extraPadding + diameter)
            // equals the assigned value: with circleRadius 5 px, assigning 40 stores 30 and
            // measures 40.
            val newValue = value - circleRadius * 2
            val changed = newValue != field
            field = newValue
            if (changed) {
                requestLayout()
            }
        }

    interface ProgressListener {
        fun onProgress(progress: Float)
    }

    override fun onDraw(canvas: Canvas) {
        if (touched) canvas.drawColor(-0x1000000)

        // With forced height, measuredHeight is extraPadding + 2r, so y = extraPadding + r, one
        // radius above the bottom: extraPadding 30, r 5 gives height 40 and y 35.
        val y = (measuredHeight + extraPadding) / 2f
        paint.style = Paint.Style.STROKE
        paint.color = trackColor
        paint.strokeWidth = if (touched) touchedStrokeWidth else strokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, paint)
        // Width 1000 px at progress 25 gives a filled line ending at x 250, where the thumb is
        // also centred.
        val progressLine = width * progress / 100f
        paint.color = if (touched) touchedProgressColor else progressColor
        canvas.drawLine(0f, y, progressLine, y, paint)
        if (touched) {
            paint.style = Paint.Style.FILL
            canvas.drawCircle(progressLine, y, circleRadius.toFloat(), paint)

            // Progress is a percent, so 25 of a 200000 ms total gives 50000 ms, shown as "00:50".
            val nowTime = formatTime((progress * totalDuration / 100f).toInt())
            val totalTime = " / " + formatTime(totalDuration)
            val width1 = paint.measureText(nowTime)
            val width2 = paint.measureText(totalTime)
            // Both pieces are measured so the combined text is centred; the total part is then
            // drawn right after the current part in its own colour.
            val startX = (width - width1 - width2) / 2
            val baseY = paint.calcFontYByY(height - getDp(60))
            canvas.drawText(nowTime, startX, baseY, paint)
            paint.color = durationTextColor
            canvas.drawText(totalTime, startX + width1, baseY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (useDefaultMeasure)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        else
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(extraPadding + circleRadius * 2, MeasureSpec.EXACTLY)
            )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a set height, only presses near the bottom of the view are handled
        if (!useDefaultMeasure && event.action == MotionEvent.ACTION_DOWN && event.y < (height - getDp(40))) {
            return false
        }
        val x = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parents such as a scrolling list from taking the gesture while the user
                // may be seeking.
                parent.requestDisallowInterceptTouchEvent(true)
                startX = x
            }
            MotionEvent.ACTION_MOVE ->
                if (touched) {
                    setProgressByX(x)
                } else {
                    // A tap with no horizontal drag never enters the touched state, so it neither
                    // seeks nor calls the listener.
                    if (abs(x - startX) > touchSlop) {
                        setTouched(true)
                        setProgressByX(x)
                    }
                }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                if (touched) {
                    // The listener fires only here, once per drag, on UP or CANCEL, with the
                    // clamped percent.
                    setProgressByX(x)
                    setTouched(false)
                    progressListener?.onProgress(progress)
                }
            }
        }
        return true
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f

    fun setProgressWithoutTouched(progress: Float) {
        // Ignored during a drag so playback updates cannot move the thumb away from the user's
        // finger.
        if (touched) return
        setProgress(progress)
    }

    private fun setProgress(value: Float) {
        // Keeps progress in 0–100 even when the drag leaves the view, e.g. x = -20 gives 0.
        this.progress = value.coerceAtLeast(0f).coerceAtMost(100f)
        invalidate()
    }

    private fun setTouched(value: Boolean) {
        this.touched = value
        invalidate()
    }

    private fun setProgressByX(x: Float) {
        setProgress(x / width * 100f)
    }

    /**
     * Converts milliseconds to mm:ss, e.g. 3725000 ms gives 3725 s, minute 62, s 5, "62:05";
     * minutes are capped at 99, so longer times show 99:ss.
     */
    private fun formatTime(time: Int): String {
        val second = time / 1000
        val minute = (second / 60).coerceAtMost(99)
        val s = second % 60
        val mStr = if (minute < 10) "0$minute" else minute.toString()
        val sStr = if (s < 10) "0$s" else s.toString()
        return "$mStr:$sStr"
    }
}
