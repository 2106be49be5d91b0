/*
 * Draws a row of rounded dot indicators, with one wider dot in selectedColor at selectPointIndex
 * and the rest in normalColor. The count, selected index and colors can come from XML attributes.
 * updatePointCount changes the count and triggers a remeasure, while setSelectPointIndex only
 * triggers a redraw. onMeasure sizes the view to fit the dots exactly, and onSizeChanged sets the
 * dots' vertical extent to the view height.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

class BannerPointView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pointCount: Int = 0
    private val dotWidth = getDp(7)
    private val selectedDotWidth = getDp(14)
    private val dotHeight = getDp(4)
    private val dotGap = getDp(6)
    private val rect = RectF()

    private var selectPointIndex = 0

    private var selectedColor = getColor( R.color.white_color)
    private var normalColor = getColor( R.color.color_80FFFFFF)

    init {
        readAttributes(context, attrs)
        setupAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.BannerPointView)
            val numPoints = array.getInt(3, 0)
            val indexSelected = array.getInt(1, 0)
            // Missing color attributes fall back to the same resource colors used for the field
            // defaults.
            selectedColor = array.getColor( 0, getColor( R.color.white_color))
            normalColor = array.getColor( 2, getColor( R.color.color_80FFFFFF))
            array.recycle()
            // Only positive values override the defaults, so a count or index of 0 from XML keeps
            // the current field.
            if (numPoints > 0) pointCount = numPoints
            if (indexSelected > 0) selectPointIndex = indexSelected
        }
    }

    private fun setupAttributes(context: Context, attrs: AttributeSet?) {
    }

    override fun onDraw(canvas: Canvas) {
        // Fewer than two points draws nothing, which matches the 0x0 size from onMeasure.
        if (pointCount <= 1) return
        var start = 0f
        val round = getDp2Float(2)
        for (i in 0 until pointCount) {
            val w: Int
            // An index outside 0 until pointCount leaves every dot in normalColor.
            if (i == selectPointIndex) {
                paint.color = selectedColor
                rect.left = start
                rect.right = start + selectedDotWidth
                canvas.drawRoundRect(rect, round, round, paint)
                w = selectedDotWidth
            } else {
                paint.color = normalColor
                rect.left = start
                rect.right = start + dotWidth
                canvas.drawRoundRect(rect, round, round, paint)
                w = dotWidth
            }
            // Each dot advances the x position by its width plus dotGap; the gap after the last
            // dot falls outside the view.
            start += (w + dotGap).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pointCount <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        // Before density scaling, dot 7, selected 14 and gap 6 with three points give 14 + 2 * (7
        // + 6) = 40, which equals the drawn extent.
        val width = selectedDotWidth + (pointCount - 1) * (dotWidth + dotGap)
        setMeasuredDimension(width, dotHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect.top = 0f
        // Dots span the full measured height, which onMeasure sets to dotHeight.
        rect.bottom = h.toFloat()
    }

    fun setSelectPointIndex(selectIndex: Int) {
        selectPointIndex = selectIndex
        invalidate()
    }

    fun updatePointCount(pointCount: Int) {
        this.pointCount = pointCount
        // The count changes the width, so layout is requested; selectPointIndex is left unchanged.
        requestLayout()
    }
}
