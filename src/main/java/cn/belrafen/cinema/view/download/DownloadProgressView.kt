/*
 * Draws a circular download indicator: a thin outline circle plus a filled pie wedge whose sweep
 * follows the progress fraction. onSizeChanged prepares the wedge bounds, and setProgress stores
 * the fraction and requests a redraw. onDraw then reuses one paint for both shapes, switching its
 * style between them.
 */
package cn.belrafen.cinema.view.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class DownloadProgressView : View {

    /**
     * 画笔
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 进度
     */
    private var progress: Float = 0f

    private val bounds = RectF()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context, attrs)
    }

    private fun initPaint(context: Context, attrs: AttributeSet?) {
        paint.strokeWidth = 1.dp2Float
        paint.color = getColor(R.color.color_f42c2c)
    }

    override fun onDraw(canvas: Canvas) {
        val width = measuredWidth
        val height = measuredHeight

        paint.style = Paint.Style.STROKE
        // The radius comes from the width alone and is pulled in 1px from the edge.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - 1, paint)

        paint.style = Paint.Style.FILL
        // The sweep starts at 270°, the top, and runs clockwise. For example, progress 0.25 gives
        // a 90° wedge from 12 to 3 o'clock. Passing true for useCenter makes it a pie slice.
        canvas.drawArc(bounds, 270f, 360f * progress, true, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Builds a square of side w centred vertically, ignoring h for size. For example, w=42 and
        // h=60 give top 9 and bottom 51.
        val radius = w / 2

        bounds.left = 0f
        bounds.right = w.toFloat()
        bounds.top = h / 2f - radius
        bounds.bottom = h / 2f + radius
    }

    /**
     * 设置进度，0.00~1.00
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }
}
