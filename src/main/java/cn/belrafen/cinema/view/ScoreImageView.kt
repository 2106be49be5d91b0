/*
 * Draws a text score over the image, anchored near the bottom-end corner inside the padding. The
 * constructors read the offsets, text colour, text size and an initial score from XML attributes
 * once. The TextPaint is built on first use and gets the current colour and size again on every
 * draw. Assigning score asks for a redraw, and an empty score draws no text.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 专门添加带电影打分的view
 */
class ScoreImageView : AppCompatImageView {

    /**
     * Any assignment calls invalidate, even to the same value, so the next onDraw paints the new
     * text; an empty string makes onDraw skip drawText.
     */
    var score: String = ""
        set(value) {
            field = value
            invalidate()
        }
    @ColorInt
    private var textColor = 0
    private var textSize = 0f
    /**
     * The 100f starting value never reaches drawing, because every constructor calls
     * initAttributes, which replaces it with the attribute or a 4dp fallback.
     */
    private var endOffset = 100f
    private var bottomOffset = 0f

    /**
     * Built lazily, so the TextPaint is created on the first getPaint call, which is the first
     * onDraw; anti-aliasing smooths the glyph edges.
     */
    private val paintLazy = lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // When attrs is null, every getter below returns its fallback value.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ScoreImageView)
        endOffset = array.getDimension(R.styleable.ScoreImageView_endOffset, getDp2Float(4))
        bottomOffset =
            array.getDimension(R.styleable.ScoreImageView_bottomOffset, getDp2Float(4))
        textColor = array.getColor(
                R.styleable.ScoreImageView_textColor,
                Color.parseColor("#FF5500")
        )
        textColor = array.getColor(
                R.styleable.ScoreImageView_textColor,
                Color.parseColor("#FF5500")
        )
        // The 12sp fallback is converted with the system display metrics, not the context's
        // resources.
        textSize = array.getDimension(
                R.styleable.ScoreImageView_textSize, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                12f,
                Resources.getSystem().displayMetrics
        )
        )
        // This goes through the setter, so it also invalidates; with no attribute the score is
        // empty and nothing is drawn until it is set.
        score = array.getString(R.styleable.ScoreImageView_score) ?: ""
        // Releases the TypedArray, so every attribute read must come before this line.
        array.recycle()
    }

    private fun getPaint() = paintLazy.value

    override fun onDraw(canvas: Canvas?) {
        // The image is drawn first so the score text lands on top of it.
        super.onDraw(canvas)
        val paint = getPaint()
        paint.color = textColor
        paint.textSize = textSize
        if (canvas == null) {
            return
        }
        if (score.isNotEmpty()) {
            // The text's end edge sits endOffset inside the padded end: width 200, paddingEnd 8,
            // text width 30 and endOffset 4 give x = 158.
            val x = width - paddingEnd - getPaint().measureText(score) - endOffset
            // y is the baseline, and subtracting descent keeps descenders above the offset: height
            // 120, paddingBottom 0, descent 3 and bottomOffset 4 give y = 113.
            val y = height - paddingBottom - getPaint().fontMetrics.descent - bottomOffset
            canvas.drawText(score, x, y, getPaint())
        }
    }
}
