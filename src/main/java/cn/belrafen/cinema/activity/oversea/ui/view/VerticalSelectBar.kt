/*
 * Draws a column of short titles, one per equal-height row, and reports which title a finger is
 * over. Setting selectTitleContents stores the list, resets the last reported row and redraws.
 * onDraw splits the view height into rows and centres each title in its row. onTouchEvent maps the
 * touch y to a row and calls selectChangedListener only when the row changes.
 */
package cn.belrafen.cinema.activity.oversea.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import cn.belrafen.cinema.theme.getDp

/**
 * 描述 纵向的选择条
 */
class VerticalSelectBar : View {
    private val size = getDp(10)
    private val textColor = Color.parseColor("#ffffffff")
    private val textPaint = Paint().apply {
        textSize = size.toFloat()
        color = textColor
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }
    /**
     * Reused for every row in onDraw instead of allocating a rectangle per item.
     */
    private var textRectF = RectF()

    var selectChangedListener:SelectChangedListener? = null
    interface SelectChangedListener{
        fun selectedChanged(item:String?, index:Int)
    }
    /**
     * Resetting beforeIndex means the first touch after a new list always reports, even on the row
     * touched before.
     */
    var selectTitleContents:Array<String> = arrayOf()
        set(value) {
           beforeIndex = -1
            field = value
            invalidate()
        }
    /**
     * Computed in onDraw and read by dealEventSelect, so touch mapping uses the size from the last
     * draw.
     */
    private var itemHeight = 0f

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun dealEventSelect(event: MotionEvent?): Int {
        event ?: return -1
        // Rows start at paddingTop and are itemHeight tall. Example: paddingTop 0 and itemHeight 10.5
        // give y=42 → row 4. toInt truncates toward zero, so a small negative y still gives row 0.
        return ((event.y - paddingTop) / itemHeight).toInt()
    }

    private var beforeIndex:Int = -1
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (selectTitleContents.isEmpty()) {
            return
        }
        // Integer division comes first, then 0.5 is added. Example: height 270 with 26 titles
        // gives 270 / 26 = 10, so each row is 10.5 tall.
        itemHeight = height / selectTitleContents.size + 0.5f
        var index = 0
        val fm = textPaint.fontMetrics
        for (item in selectTitleContents) {
            val top = index * itemHeight + paddingTop
            textRectF.left = (paddingLeft).toFloat()
            // Right is inset by paddingLeft, so centerX is always width / 2.
            textRectF.right = (width - paddingLeft).toFloat()
            textRectF.top = top
            textRectF.bottom = top + itemHeight
            // Centres the text box in the row. Example: itemHeight 10.5, fm.top -9 and fm.bottom 2
            // give (10.5 - 11) / 2 + top + 9, which is top + 8.75.
            val textBaseTop =
                (textRectF.bottom - top - fm.bottom + fm.top) / 2 + top - fm.top

            canvas?.drawText(item, textRectF.centerX(), textBaseTop, textPaint)
            ++index
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val index = dealEventSelect(event)
                // An out-of-range row is still stored, so moving back into range reports again.
                if (beforeIndex != index) {
                    beforeIndex = index
                    if (index >= 0 && index < selectTitleContents.size) {
                        selectChangedListener?.selectedChanged(selectTitleContents[index], index)
                    }
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true
    }
}
