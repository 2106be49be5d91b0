/*
 * A Drawable that first fills a rounded rectangle with one solid color and then outlines it with a
 * stroke shaded by a diagonal linear gradient. draw reconfigures a single shared Paint for both
 * passes, so the order of the style, color, alpha and shader settings matters.
 */
package cn.belrafen.cinema.view.gradient_edit

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class BorderGradientDrawable(
    private val strokeWidth: Float,
    private val colors: IntArray,
    val fillBgColors: Int,
    private val radius: Float = 0f // 用于设置圆角半径，默认为0，即直角
) : Drawable() {
    private val paint: Paint = Paint()
    /**
     * Holds the last value passed to setAlpha, from 0 to 255, and starts fully opaque.
     */
    private var drawableAlpha: Int = 255

    init {
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
    }

    override fun draw(canvas: Canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // bounds. For example, width 4 on bounds 0..100 gives 2..98.
        val rect = RectF(
            bounds.left + strokeWidth/2,  // 左边偏移strokeWidth/2
            bounds.top + strokeWidth/2,   // 上边偏移strokeWidth/2
            bounds.right - strokeWidth/2, // 右边缩进strokeWidth/2
            bounds.bottom - strokeWidth/2 // 下边缩进strokeWidth/2
        )

        // Fill background
        paint.style = Paint.Style.FILL
        paint.color = fillBgColors
        // Setting color resets the paint alpha, so the scaling comes after it. For example, a fill
        // alpha of 200 with drawableAlpha 128 gives 200*128/255 = 100.
        paint.alpha = paint.alpha * drawableAlpha / 255
        // Clears the gradient left over from the previous draw, which would otherwise tint the
        // fill.
        paint.shader = null

        canvas.drawRoundRect(rect, radius, radius, paint) // 使用radius进行圆角处理

        // Draw border
        val gradient = LinearGradient(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            colors,
            null,
            Shader.TileMode.CLAMP
        )

        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
        paint.shader = gradient

        canvas.drawRoundRect(rect, radius, radius, paint) // 使用radius进行圆角处理
    }

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the fill and the gradient colors may carry transparency.
        return PixelFormat.TRANSLUCENT
    }
}
