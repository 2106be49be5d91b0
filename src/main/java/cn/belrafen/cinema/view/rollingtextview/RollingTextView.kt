package cn.belrafen.cinema.view.rollingtextview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import cn.belrafen.cinema.view.rollingtextview.strategy.CharOrderStrategy
import cn.belrafen.cinema.view.rollingtextview.strategy.Strategy

/**
 * A text whose chars roll upwards (like a counter) to their new values when it changes with
 * animation; the chars met on the way come from [charStrategy]. Texts are aligned to the right, so
 * the units of two amounts roll over each other.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var animationDuration = 750L
    var charStrategy: CharOrderStrategy = Strategy.NormalAnimation()
    var animationInterpolator: Interpolator = LinearInterpolator()

    var text: CharSequence = ""
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var columns: List<List<Char>> = emptyList()
    private var progress = 1f
    private var animator: ValueAnimator? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textSize, android.R.attr.textColor))
        paint.textSize = ta.getDimension(0, 16 * resources.displayMetrics.scaledDensity)
        paint.color = ta.getColor(1, Color.WHITE)
        ta.recycle()
    }

    fun setText(newText: CharSequence, animate: Boolean) {
        val old = text.toString()
        val target = newText.toString()
        text = newText
        val length = maxOf(old.length, target.length)
        val from = old.padStart(length)
        val to = target.padStart(length)
        animator?.cancel()
        if (!animate) {
            columns = to.map { listOf(it) }
            progress = 1f
            requestLayout()
            invalidate()
            return
        }
        columns = from.indices.map { charStrategy.findCharOrder(from[it], to[it]) }
        progress = 0f
        requestLayout()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            interpolator = animationInterpolator
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paint.measureText(text.toString()) + paddingLeft + paddingRight
        val fm = paint.fontMetrics
        val height = fm.descent - fm.ascent + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width.toInt() + 1, widthMeasureSpec), resolveSize(height.toInt() + 1, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val fm = paint.fontMetrics
        val lineHeight = fm.descent - fm.ascent
        val baseline = paddingTop - fm.ascent
        var right = (width - paddingRight).toFloat()
        canvas.save()
        canvas.clipRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
        for (column in columns.asReversed()) {
            val position = progress * (column.size - 1)
            val index = position.toInt().coerceAtMost(column.size - 1)
            val fraction = position - index
            val charWidth = column.maxOf { paint.measureText(it.toString()) }
            right -= charWidth
            val current = column[index].toString()
            canvas.drawText(current, right, baseline - fraction * lineHeight, paint)
            if (index + 1 < column.size) {
                canvas.drawText(column[index + 1].toString(), right, baseline + (1 - fraction) * lineHeight, paint)
            }
        }
        canvas.restore()
    }

    override fun onDetachedFromWindow() {
        animator?.end()
        super.onDetachedFromWindow()
    }
}
