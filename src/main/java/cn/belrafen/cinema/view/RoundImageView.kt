package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import cn.belrafen.cinema.R

/**
 * An image cut to a rounded rectangle (posters) or, with is_circle, to a circle (photos of users).
 * The radius is corner_radius (4dp when not given).
 */
open class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var cornerRadius = 4 * resources.displayMetrics.density
    private var isCircle = false
    private val clipPath = Path()
    private val rect = RectF()

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
            cornerRadius = ta.getDimension(R.styleable.RoundImageView_corner_radius, cornerRadius)
            isCircle = ta.getBoolean(R.styleable.RoundImageView_is_circle, false)
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        if (isCircle) {
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW)
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
