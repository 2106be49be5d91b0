/*
 * Rounded horizontal progress bar. It draws a full-width background rect, then a foreground rect
 * whose width is proportional to currentProgress over totalProgress. Colors and both progress
 * values come from the SplendidProgressView styleable. setProgress updates the current value and
 * triggers a redraw.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

class SplendidProgressView : View {

    var currentProgress = 0
    var totalProgress = 100
    var mWidth = 0
    var mHeight = 0
    var paint : Paint ?= null
    var currentColor = Color.parseColor("#f42c2c")
    var mBackgroundColor = Color.parseColor("#555555")
    lateinit var rectF: RectF

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        paint = Paint().apply {
            style = Paint.Style.FILL
        }
        val array = context.obtainStyledAttributes(attrs,R.styleable.SplendidProgressView)
        // indices: 0 background color, 1 current color, 2 current progress, 3 total progress
        currentColor = array.getColor(1, Color.parseColor("#f42c2c"))
        mBackgroundColor = array.getColor(0, Color.parseColor("#555555"))
        currentProgress = array.getInt(2, 0)
        totalProgress = array.getInt(3, 100)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mWidth = measuredWidth
        mHeight = measuredHeight
        if (mWidth > 0) {
            // Nothing is drawn once currentProgress reaches totalProgress, so a completed bar is
            // blank.
            if (currentProgress < totalProgress) {
                paint?.color = mBackgroundColor
                rectF = RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
                canvas?.drawRoundRect(rectF, 10f, 10f, paint!!)
                // For example, a width of 300 with progress 25 of 100 gives a foreground width of
                // 75.
                val realProgress = mWidth * (currentProgress.toFloat() / totalProgress.toFloat())
                paint?.color = currentColor
                rectF = RectF(0f, 0f, realProgress, mHeight.toFloat())
                canvas?.drawRoundRect(rectF, 10f, 10f, paint!!)
            }
        }
    }

    /**
     * The value is stored as given, without clamping, and takes effect on the next draw pass.
     */
    fun setProgress(current : Int) {
        currentProgress = current
        invalidate()
    }

}
