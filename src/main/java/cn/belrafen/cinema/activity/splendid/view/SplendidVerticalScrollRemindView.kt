package cn.belrafen.cinema.activity.splendid.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * First-visit hint over the splendid preview list: a dimmed layer with an upward chevron that
 * bounces and the text "上滑查看更多预告", telling the user the trailers page vertically. The page
 * hides it on the first touch and never shows it again.
 */
class SplendidVerticalScrollRemindView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 15 * density
        textAlign = Paint.Align.CENTER
    }
    private val arrowPath = Path()

    /** Arrow lift, 0..1, driven by [bounce]. */
    private var offset = 0f

    private val bounce = ValueAnimator.ofFloat(0f, 1f, 0f).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(0x99000000.toInt())
        val cx = width / 2f
        val cy = height / 2f
        val half = 16 * density
        val lift = 20 * density * offset
        for (i in 0..1) {
            val tipY = cy - lift - i * 14 * density
            arrowPath.reset()
            arrowPath.moveTo(cx - half, tipY + half / 2)
            arrowPath.lineTo(cx, tipY - half / 2)
            arrowPath.lineTo(cx + half, tipY + half / 2)
            canvas.drawPath(arrowPath, arrowPaint)
        }
        canvas.drawText(TEXT, cx, cy + 48 * density, textPaint)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        bounce.cancel()
        super.onDetachedFromWindow()
    }

    /** The arrow only moves while the hint can be seen. */
    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            if (!bounce.isStarted) bounce.start()
        } else {
            bounce.cancel()
        }
    }

    private companion object {
        const val TEXT = "上滑查看更多预告"
    }
}
