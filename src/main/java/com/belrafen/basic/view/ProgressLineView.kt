package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A thin rounded progress line: a background track and, over it, the filled part (from the left
 * when horizontal, from the bottom when vertical).
 */
class ProgressLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    private var horizontal = true

    /** Filled fraction, 0..1. */
    private var progress = 0f

    fun setHorizontal(value: Boolean) {
        horizontal = value
        invalidate()
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setBgColor(color: Int) {
        bgPaint.color = color
        invalidate()
    }

    /** Shows the fraction (clamped to 0..1) at once. */
    fun setProgressWithOutAnimator(value: Float) {
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val radius = (if (horizontal) h else w) / 2
        rect.set(0f, 0f, w, h)
        canvas.drawRoundRect(rect, radius, radius, bgPaint)
        if (horizontal) rect.set(0f, 0f, w * progress, h) else rect.set(0f, h * (1 - progress), w, h)
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
