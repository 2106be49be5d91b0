/*
 * Draws a page indicator as a grey rounded track one tagWidth long per page, centred horizontally,
 * with a lighter segment of one tagWidth on top. The segment's position comes only from
 * scrollPercent, whose setter redraws. setTagNum sets the page count, and isLastPage compares it
 * with selectedPage, which does not affect drawing.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.getColorFast

import com.belrafen.basic.view.screen.getDp

/**
 *
 * 指示当前page位置的Tag
 */
class GifSelectedTagView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tagWidth = getDp(15)
    private var pageCount = 0

    var selectedPage: Int = 0

    // 左右滑动百分比
    var scrollPercent: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

    }

    fun isLastPage(): Boolean {
        // With no pages set, pageCount - 1 is -1, so this is false for any non-negative
        // selectedPage.
        return pageCount - 1 == selectedPage
    }

    override fun onDraw(canvas: Canvas) {
        with(paint) {
            strokeCap = Paint.Cap.ROUND
            // A stroke as thick as the view, with round caps, extends each line end by half the
            // height past its x coordinates.
            strokeWidth = measuredHeight.toFloat()
        }
        val tagAreaWidth = tagWidth * pageCount
        // For example, width 300, tagWidth 45 and 4 pages give an area of 180, with the track
        // running from 60 to 240.
        val startX = (measuredWidth - tagAreaWidth) / 2
        val cy = (measuredHeight / 2).toFloat()
        val endX = measuredWidth - startX
        paint.color = getColorFast(R.color.color_666666)
        canvas.drawLine(startX.toFloat(), cy, endX.toFloat(), cy, paint)
        paint.color = getColorFast(R.color.color_9f9f9f)
        // scrollPercent is measured in tags, not as 0 to 1. A value of 2.5 starts the segment 2.5
        // tag widths in.
        val selectedStartX = startX + scrollPercent * tagWidth
        val selectedEndX = selectedStartX + tagWidth
        canvas.drawLine(selectedStartX, cy, selectedEndX, cy, paint)
    }

    fun setTagNum(pageNum: Int) {
        pageCount = pageNum
        invalidate()
    }
}
