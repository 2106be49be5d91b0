package cn.belrafen.cinema.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A row of the new arrivals list: while it is not the one playing, a dark cover lies over it.
 * The cover fades away when the row starts playing and back when it stops (or goes at once).
 */
class NewArrivalItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var coverAlpha = COVER_ALPHA
    private var animator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
    }

    fun showCoverView() {
        animateCover(COVER_ALPHA)
    }

    fun hideCoverView() {
        animateCover(0)
    }

    fun showCoverViewNoAnim() {
        setCover(COVER_ALPHA)
    }

    fun hideCoverViewNoAnim() {
        setCover(0)
    }

    private fun animateCover(target: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(coverAlpha, target).apply {
            duration = 300
            addUpdateListener { setCover(it.animatedValue as Int, false) }
            start()
        }
    }

    private fun setCover(alpha: Int, stopAnimation: Boolean = true) {
        if (stopAnimation) {
            animator?.cancel()
        }
        coverAlpha = alpha
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (coverAlpha > 0) {
            canvas.drawColor(Color.argb(coverAlpha, 0, 0, 0))
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val COVER_ALPHA = 0x99
    }
}
