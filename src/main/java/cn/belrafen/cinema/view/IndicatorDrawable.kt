/*
 * Draws a pill-shaped rounded rectangle centered horizontally in the drawable's bounds, with an
 * optional fixed width, raised by verticalOffset pixels. Its color comes from the tint or from the
 * color-filter color, and both are written straight into the paint.
 */
package cn.belrafen.cinema.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 *
 * ClassName:      IndicatorDrawable
 * Description:    圆角矩形指示器
 */

class IndicatorDrawable(var indicatorWidth : Int = 0, var verticalOffset : Int) : Drawable() {

    private val paint : Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    override fun draw(canvas: Canvas) {
        val left = this.bounds.left
        val right = this.bounds.right
        // The radius is half the bounds height, so both ends are fully rounded.
        val radius = (this.bounds.bottom - this.bounds.top) / 2F
        // A width of 0 means fill the bounds, and the resolved width is stored back, so later
        // bounds changes keep the first width.
        if (indicatorWidth == 0) indicatorWidth = right - left
        val center = ((right + left)/2F)
        // Nothing is drawn when left is negative, when the bounds are empty, or when the indicator
        // is wider than the bounds.
        val inRange = left in 0 until right
        val fitSize = indicatorWidth <= (right - left)
        if (!inRange || !fitSize) return
        // Example: bounds 0,0 to 100,10 with indicatorWidth 40 and verticalOffset 2 give a rect
        // from 30,-2 to 70,8 with radius 5.
        rect.set(center - (indicatorWidth/2F),this.bounds.top.toFloat() - verticalOffset,center + (indicatorWidth/2F),this.bounds.bottom.toFloat() - verticalOffset)
        canvas.drawRoundRect(this.rect, radius, radius, this.paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN

    override fun setTint(tintColor: Int) {
        super.setTint(tintColor)
        this.paint.color = tintColor
    }

    override fun setColorFilter(color: Int, mode: PorterDuff.Mode) {
        super.setColorFilter(color, mode)
        this.paint.color = color
    }
}
