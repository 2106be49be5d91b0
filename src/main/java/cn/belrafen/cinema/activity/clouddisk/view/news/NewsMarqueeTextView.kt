package cn.belrafen.cinema.activity.clouddisk.view.news

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line notice of the news circle. A text that fits is drawn still and reported once through
 * [MarqueeListener.notMarquee]. A longer text first waits at its start while [isWait] is true
 * ([MarqueeListener.waitToShow] is called once), then, when the owner clears [isWait] and
 * invalidates, scrolls left until it has left the view and reports
 * [MarqueeListener.finishMarquee] once. Setting a new text starts the cycle again.
 */
class NewsMarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface MarqueeListener {
        /** A long text is waiting at its start; clear isWait to let it scroll. */
        fun waitToShow()

        /** The text fits and does not scroll. */
        fun notMarquee()

        /** A long text has scrolled through. */
        fun finishMarquee()
    }

    /** true holds a long text at its start. */
    var isWait = true

    private var listener: MarqueeListener? = null
    private var offset = 0f
    /** The current text's state was already reported (wait or no marquee). */
    private var reported = false
    private var finished = false
    private val step = 1.5f * resources.displayMetrics.density

    init {
        isSingleLine = true
    }

    fun setListener(listener: MarqueeListener) {
        this.listener = listener
        reported = false
        invalidate()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        offset = 0f
        reported = false
        finished = false
    }

    override fun onDraw(canvas: Canvas) {
        val content = text?.toString() ?: ""
        val textPaint = paint
        textPaint.color = currentTextColor
        val textWidth = textPaint.measureText(content)
        val left = paddingLeft.toFloat()
        val available = width - paddingLeft - paddingRight
        val fm = textPaint.fontMetrics
        val baseline = (height - fm.bottom - fm.top) / 2f

        if (textWidth <= available) {
            canvas.drawText(content, left, baseline, textPaint)
            if (!reported) {
                reported = true
                listener?.notMarquee()
            }
            return
        }
        if (isWait) {
            offset = 0f
            canvas.drawText(content, left, baseline, textPaint)
            if (!reported) {
                reported = true
                listener?.waitToShow()
            }
            return
        }
        val save = canvas.save()
        canvas.clipRect(left, 0f, (width - paddingRight).toFloat(), height.toFloat())
        canvas.drawText(content, left - offset, baseline, textPaint)
        canvas.restoreToCount(save)
        if (offset < textWidth) {
            offset += step
            postInvalidateOnAnimation()
        } else if (!finished) {
            finished = true
            listener?.finishMarquee()
        }
    }
}
