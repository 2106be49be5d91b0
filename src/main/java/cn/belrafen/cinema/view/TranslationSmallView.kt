/*
 * Draws a rounded dark box holding two text runs in different colors, and can slide the text left
 * while the box shrinks from the right by the same amount. The shift lives in mTranslationX; an
 * ObjectAnimator drives it by the property name "mTranslationX", which reaches
 * getMTranslationX/setMTranslationX by reflection. The view's width comes from the measured full
 * text plus padding on both sides. onSizeChanged computes a clip box so that text shifted past the
 * left padding is hidden. Touches to the right of the shrunk box are not handled.
 */
package cn.belrafen.cinema.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

@Keep
class TranslationSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pixel width of firstText. It is the x offset (after padding) where secondText starts, and it
     * is also the animation's end value, so at the end secondText sits where firstText began.
     */
    private var firstTextLength = 0f
    private var textOriginWidth = 0
    private val firstText = "试看中，观看完整版请"
    private val secondText = "购买本片"
    private val originText = "试看中，观看完整版请购买本片"

    /**
     * Inset on each side of the text, used for measuring, drawing and clipping alike.
     */
    private val padding = getDp(2 * 3)

    private val textBounds: Rect = Rect()

    /**
     * Filled in onSizeChanged from the full text's bounds. onDraw clips to it.
     */
    private val clipTextBounds = RectF()

    private val rectF = RectF()

    /**
     * 0 means the default, unshifted state. The animator raises it to firstTextLength.
     */
    private var mTranslationX = 0f

    private var animator: ValueAnimator? = null


    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        setTextSize(getDp2Float(12f))
        paint.textAlign = Paint.Align.LEFT
    }

    /**
     * Both widths depend on paint.textSize, so they are recomputed here on every size change. init
     * calls this before the first measure.
     */
    private fun setTextSize(size: Float) {
        paint.textSize = size
        firstTextLength = paint.measureText(firstText)
        textOriginWidth = paint.measureText(originText).toInt()
        invalidate()
    }

    fun getMTranslationX(): Float {
        return mTranslationX
    }

    /**
     * 是否处于默认状态
     */
    fun isResetState(): Boolean {
        return mTranslationX == 0f
    }

    override fun onDraw(canvas: Canvas) {
        val width = measuredWidth
        val height = measuredHeight
        rectF.left = 0f
        rectF.top = 0f
        // Pulling the right edge in by mTranslationX makes the background shrink as the text
        // slides.
        rectF.right = (width - mTranslationX)
        rectF.bottom = height.toFloat()
        paint.color = getColor(R.color.color_99222222)
        canvas.drawRoundRect(rectF, getDp2Float(4f), getDp2Float(4f), paint)
        // Clipping before the translate keeps the clip box fixed, so text moved left of the
        // padding disappears.
        canvas.clipRect(clipTextBounds)
        canvas.save()
        canvas.translate(-mTranslationX, 0f)
        // Centers the text vertically. For example, with ascent -11, descent 3 and height 40:
        // (3+11)/2 - 3 + 20 = 24.
        val baseline =
            (paint.descent() - paint.ascent()) / 2 - paint.descent() + height / 2
        paint.color = getColor(R.color.white_color)
        canvas.drawText(firstText, padding.toFloat(), baseline.toFloat(), paint)
        paint.color = getColor(R.color.color_ecc386)
        // secondText is drawn directly after firstText, using its measured width.
        canvas.drawText(secondText, padding + firstTextLength, baseline.toFloat(), paint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // mx is the whole text width plus padding on both sides.
        val mx = textOriginWidth + padding * 2
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                mx, MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The full string's bounds give a clip box that runs horizontally from padding to padding
        // plus text width and is centered vertically in the view.
        paint.getTextBounds(originText, 0, originText.length, textBounds)
        val width = textBounds.right - textBounds.left
        val height = textBounds.bottom - textBounds.top
        clipTextBounds.set(
            padding.toFloat(),
            ((getHeight() - height) / 2).toFloat(),
            (padding + width).toFloat(),
            ((getHeight() + height) / 2).toFloat()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Right edge of the visible box. Touches beyond it return false, so they are not consumed
        // here.
        val leftEffect = measuredWidth - mTranslationX
        return if (event.x > leftEffect) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * This setter is named to match the animator property. postInvalidate lets it be called off
     * the UI thread.
     */
    fun setMTranslationX(activeIndex: Float) {
        mTranslationX = activeIndex
        postInvalidate()
    }

    @Keep
    private fun getAnimator(): ValueAnimator? {
        if (animator == null) {
            // Created once. It animates from 0 to the firstTextLength current at creation, over
            // 1000 ms.
            animator = ObjectAnimator.ofFloat(this, "mTranslationX", 0f, firstTextLength).setDuration(1000)
        }
        return animator
    }

    fun start() {
        getAnimator()?.start()
    }

    /**
     * Cancelling leaves the value wherever the animation stopped, so it is set back to 0
     * explicitly, which makes isResetState true.
     */
    fun reset() {
        getAnimator()?.cancel()
        setMTranslationX(0f)
    }


}
