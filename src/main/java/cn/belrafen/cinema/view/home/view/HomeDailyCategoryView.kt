/*
 * Draws one horizontally centred row of short texts with small dots between them, in a single
 * custom onDraw pass. Texts come from addText or from spiltText, which splits a comma-separated
 * string. Each addition recomputes textWidth, the total row width, and onDraw uses it to find the
 * starting x.
 */
package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

import com.belrafen.basic.view.screen.getBaseLineOffsetCenter
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getSp

class HomeDailyCategoryView : View {
    val TAG = "HomeDailyCategoryView"

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val texts: MutableList<String> = mutableListOf()
    private var textWidth = 0F
    /**
     * Gap between two neighbouring texts; each dot sits in the middle of this gap.
     */
    private val dotSpacing = getDp(23)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context, attrs)
    }

    /**
     * Total width is the sum of the text widths plus one gap per dot; for example, widths 40 and
     * 60 give 100 plus one dotSpacing.
     */
    private fun measureTextWidth() {
        // textWidth is not reset when the list is empty, but onDraw returns early in that case, so
        // the old value is never used.
        if (texts.isEmpty()) {
            return
        }
        textWidth = 0F
        for (text in texts) {
            textWidth += paint.measureText(text)
        }
        textWidth += dotSpacing * (texts.size - 1)
    }

    private fun initPaint(context: Context, attrs: AttributeSet?) {
        // The text size must be set before any measuring, because measureText depends on it.
        paint.textSize = getSp(13)
        measureTextWidth()
    }

    fun addText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        texts.add(text)
        measureTextWidth()
    }

    override fun onDraw(canvas: Canvas) {
        if (texts.isEmpty()) {
            return
        }
        // Centres the row: with measuredWidth 300 and textWidth 200 the first text starts at x =
        // 50.
        var startX: Float = (measuredWidth - textWidth) / 2
        val height = (measuredHeight / 2).toFloat()
        val dotRadius = getDp(2).toFloat()
        val dotSpacingHalf = dotSpacing / 2

        val baseLine: Float = height + getBaseLineOffsetCenter(paint)
        for (i in texts.indices) {
            val text = texts[i]
            paint.color = resources.getColor(R.color.white)
            canvas.drawText(text, startX, baseLine, paint)

            // The last text gets no trailing dot.
            if (i == texts.size - 1) {
                break
            }
            // Moves half a gap past the text, draws the dot there, then moves the other half gap
            // to where the next text starts.
            startX += paint.measureText(text) + dotSpacingHalf
            paint.color = resources.getColor(R.color.color_80FFFFFF)
            canvas.drawCircle(startX, height, dotRadius, paint)
            startX += dotSpacingHalf
        }
    }

    /**
     * Only empties the list; textWidth is recomputed by the next addText.
     */
    fun reset() {
        texts.clear()
    }

    fun spiltText(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Empty pieces, as from "a,,b", are dropped by addText.
        text.split(",").forEach {
            addText(it)
        }
    }
}
