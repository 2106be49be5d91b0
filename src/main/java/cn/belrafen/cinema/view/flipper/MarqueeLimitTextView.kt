package cn.belrafen.cinema.view.flipper

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2

/**
 * One line of a flipping notice: each time its pager turns a page, a text that does not fit
 * scrolls once from its start to its end. The listener hears (by the hash of the text) whether the
 * text scrolls, and when it has been shown entirely; with a single notice the scroll repeats.
 */
class MarqueeLimitTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var listener: OnTextFullyDisplayed? = null
    private var animator: ValueAnimator? = null
    private var viewPager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            post { startScroll() }
        }
    }

    init {
        maxLines = 1
        setHorizontallyScrolling(true)
    }

    fun bindViewPager(viewPager: ViewPager2) {
        this.viewPager?.unregisterOnPageChangeCallback(pageCallback)
        this.viewPager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
    }

    fun setOnTextFullyDisplayed(listener: OnTextFullyDisplayed) {
        this.listener = listener
    }

    private fun textHash() = text.toString().hashCode()

    private fun startScroll() {
        animator?.cancel()
        scrollTo(0, 0)
        val available = width - paddingLeft - paddingRight
        val overflow = (paint.measureText(text.toString()) - available).toInt()
        val canScroll = available > 0 && overflow > 0
        listener?.onTextStartScroll(canScroll, textHash())
        if (!canScroll) {
            return
        }
        val speed = 30 * resources.displayMetrics.density
        animator = ValueAnimator.ofInt(0, overflow).apply {
            startDelay = START_DELAY_MS
            duration = (overflow / speed * 1000).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (cancelled) return
                    listener?.onTextFullDisplayed(textHash())
                    if (listener?.isOnlySingleData() == false) {
                        postDelayed({ startScroll() }, START_DELAY_MS)
                    }
                }
            })
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { startScroll() }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    interface OnTextFullyDisplayed {
        /**
         * The text with this hash has been shown to its end.
         */
        fun onTextFullDisplayed(txtHash: Int)

        /**
         * The text with this hash starts to show; canScroll tells whether it needs to scroll.
         */
        fun onTextStartScroll(canScroll: Boolean, txtHash: Int)

        /**
         * false when the notice is the only one, so its scroll repeats.
         */
        fun isOnlySingleData(): Boolean
    }

    private companion object {
        const val START_DELAY_MS = 1000L
    }
}
