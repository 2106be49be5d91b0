package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Bottom part of the film experience page, revealed from its top edge downwards as the page
 * opens: only the top [setCurPercent] share of its height is drawn (0 shows nothing, 1 all of it),
 * so the show animation runs it 0 to 1 and the hide animation 1 to 0.
 */
class ClipFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var curPercent = 1f

    /** Share of the height drawn, clamped to 0..1. */
    fun setCurPercent(percent: Float) {
        curPercent = percent.coerceIn(0f, 1f)
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipRect(0f, 0f, width.toFloat(), height * curPercent)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }
}
