/*
 * Shows a single line of text normally when it fits. Otherwise the view draws the text itself at a
 * horizontal offset that a Timer thread moves left by 2 px every 10 ms. When the text has fully
 * left the view, the offset jumps back to the right edge, the loop count rises and a listener is
 * told on the UI thread. onLayout decides whether the text overflows and starts or stops the
 * timer, and detaching stops it. The offset is shared between the timer and UI threads, guarded by
 * locks on the view and marked volatile.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.Timer
import java.util.TimerTask

class MarqueeTextViews @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    AppCompatTextView(context!!, attrs) {
    private var text: String = ""
    private val scrollStep = -2
    private var scrollCountListener: ScrollCountListener? = null
    private var overflowing = false

    /**记录文本View的分辨率改变前后的宽度，是因为被改变后的宽度要给text从滚动条的对面开始滚定*/
    private var lastWidth = 0
    private var scrollTimer: Timer? = null
    private var scrollTask: TimerTask? = null
    private var textPaint: TextPaint? = null
    /**
     * Incremented on the timer thread at each wrap and reset to zero when the view becomes GONE.
     */
    private var loopCount = 0
    @Volatile
    private var scrollX = 0
    private var textBounds: Rect = Rect()

    /**
     * The references are nulled because startScroll only creates a timer when none exists, and a
     * cancelled Timer cannot be scheduled again.
     */
    private fun stopScroll() {
        if (scrollTask != null) {
            scrollTask!!.cancel()
            scrollTask = null
        }
        if (scrollTimer != null) {
            scrollTimer!!.cancel()
            scrollTimer = null
        }
    }

    private fun startScroll() {
        if (scrollTimer == null) {
            scrollTimer = Timer()
            scrollTask = ScrollTask()
            scrollTimer!!.schedule(scrollTask, 0, 10)
        }
    }

    private inner class ScrollTask : TimerTask() {
        private fun notifyScrollCount(instance: MarqueeTextViews) {
            instance.scrollCountListener!!.onScrollCount(instance.loopCount)
        }

        override fun run() {
            // While the view is GONE, the timer keeps running but the text neither moves nor
            // redraws.
            if (visibility == GONE) return
            synchronized(this@MarqueeTextViews) {
                // Wraps once the text's right edge passes the left edge. With width 300 and
                // textBounds.right 500, scrollX falls from 300 by 2 each tick; on the tick that
                // reads -502 it resets to 300 and then steps to 298.
                if (scrollX < -textBounds.right) {
                    scrollX = width
                    loopCount++
                    if (null != scrollCountListener) {
                        post { notifyScrollCount(this@MarqueeTextViews) }
                    }
                }
                scrollX += scrollStep
            }
            postInvalidate()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    override fun onDraw(canvas: Canvas) {
        //不需要滚动的时候交由系统处理
        if (!overflowing) {
            super.onDraw(canvas)
            return
        }
        // baseLineY works out to -(ascent + descent) / 2, and adding half the height centres the
        // glyph box vertically. For example, ascent -20, descent 5 and height 40 give a baseline
        // at 27.5. Padding is not applied to x.
        val fontMetrics = textPaint!!.fontMetrics
        val top = fontMetrics.ascent
        val bottom = fontMetrics.descent
        val baseLineY = -top + (top + bottom) / 2 - bottom
        canvas.drawText(text, scrollX.toFloat(), baseLineY + height / 2, textPaint!!)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        text = getText().toString()
        textPaint = getPaint()
        textPaint?.color = currentTextColor
        textPaint?.getTextBounds(text, 0, text.length, textBounds)
        // Text and paint are refreshed on every layout, so a text change takes effect once layout
        // runs again. Overflow is judged against the width inside the padding.
        overflowing = textPaint!!.measureText(text) > width - (paddingLeft + paddingRight)
        if (overflowing) {
            //需要滚动
            startScroll()
        } else {
            stopScroll()
        }

        //宽度改变时让文字从右侧重新开始滚动
        if (lastWidth != width) {
            lastWidth = width
            // The lock keeps this reset from interleaving with the timer's wrap-and-step update.
            synchronized(this) {
                scrollX = width
            }
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == GONE) {
            //隐藏时重置滚动次数
            loopCount = 0
        }
    }

    interface ScrollCountListener {
        fun onScrollCount(count: Int)
    }

    fun reScroll() {
        synchronized(this) {
            // Restarts the text from the left edge, unlike a width change, which restarts it from
            // the right edge.
            scrollX = 0
        }
    }

    fun setScrollCountListener(listener: ScrollCountListener?) {
        // Called through post on the UI thread after each wrap.
        scrollCountListener = listener
    }

    companion object {
        private const val DEFAULT_LIMIT = 100
    }
}
