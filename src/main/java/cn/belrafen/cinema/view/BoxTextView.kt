/*
 * Splits a string into one bordered rounded box per character and places each character inside its
 * box. Box widths come from the content width after padding, split evenly once charSpacing between
 * boxes is subtracted. Each constructor reads the styled attributes, and that step also creates
 * textPaint, so the paint exists before any drawing. onMeasure derives the missing dimension from
 * the known one so the boxes come out close to square. The file also adds a Float.sp2px helper.
 */
@file:JvmName("BoxTextViewKt")

package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.R
import android.content.res.Resources
import android.util.TypedValue

class BoxTextView : View {
    private var textColor = 0
    var mTextSize = 0f
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    private var cornerRadius = 0f
    private var charSpacing = 10f
    private var borderWidth = 4f
    /**
     * Created in readAttributes, which every constructor calls.
     */
    private lateinit var textPaint: TextPaint
    private var boxBorderColor: Int = 0
    private val defaultHeight = 20.dp2px().toInt()
    var textContent: String? = ""
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    private val charRect = RectF()

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.BoxTextView)
        textColor = array.getColor(1, Color.WHITE)
        mTextSize = array.getDimension(0, 14f.sp2px())
        // May be null when the attribute is absent; onDraw then draws nothing, and onMeasure
        // treats it as length 0.
        textContent = array.getString(3)
        charSpacing = array.getDimension(2, 10.dp2px())
        cornerRadius = array.getDimension(4, 0f)
        borderWidth = array.getDimension(6, 1.dp2px())
        boxBorderColor = array.getColor(5, Color.TRANSPARENT)
        array.recycle()
        // A transparent or missing border color falls back to the text color.
        if (boxBorderColor == 0) {
            boxBorderColor = textColor
        }
        textPaint = TextPaint().apply {
            isDither = true
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val content = textContent ?: return
        val contentViewWidth = width - paddingLeft - paddingRight
        val length = content.length
        // With 200 px of content, 4 characters and 10 px spacing, each box is (200 - 30) / 4 =
        // 42.5 px; empty text runs no iterations of the loop below.
        val singleBoxWidth = (contentViewWidth - ((length - 1) * charSpacing)) / length
        for (i in 0 until length) {
            // 绘制每个字符的边框
            textPaint.style = Paint.Style.STROKE
            textPaint.color = boxBorderColor
            textPaint.strokeWidth = borderWidth
            val currentText = content[i].toString()
            // Insetting by half the stroke width keeps the whole stroke inside the box, because
            // strokes are centered on the path.
            charRect.set(
                paddingLeft + i * (charSpacing + singleBoxWidth) + borderWidth / 2,
                paddingTop + borderWidth / 2,
                paddingLeft + i * (charSpacing + singleBoxWidth) + singleBoxWidth - borderWidth / 2,
                height - paddingBottom - borderWidth / 2
            )
            canvas.drawRoundRect(charRect, cornerRadius, cornerRadius, textPaint)
            // 在边框内居中绘制字符
            textPaint.textSize = mTextSize
            textPaint.color = textColor
            textPaint.style = Paint.Style.FILL
            val fontMetrics: Paint.FontMetrics = textPaint.fontMetrics
            // Distance from the vertical center of the glyph box to its baseline; adding it to the
            // view's midpoint centers the text vertically.
            val desYTo0BaseLine = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
            val textViewCenterY = height / 2f + desYTo0BaseLine
            canvas.drawText(
                currentText,
                paddingLeft + (charSpacing + singleBoxWidth) * i + (singleBoxWidth - textPaint.measureText(currentText)) / 2,
                textViewCenterY,
                textPaint
            )
        }
    }


    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        readAttributes(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(
        context,
        attributeSet,
        defAttrStyle
    ) {
        readAttributes(context, attributeSet)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        /**
         * 通过onMeasure 确定宽高
         */
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val length = (textContent ?: "").length
        if (widthMode == MeasureSpec.EXACTLY) {
            if (heightMode != MeasureSpec.EXACTLY) {
                // With an exact width of 300, 4 characters and 10 px spacing, the height becomes
                // (300 - 30) / 4 = 67; padding is not subtracted here.
                heightSize = if (length <= 0) defaultHeight else {
                    ((widthSize - (length - 1) * charSpacing) / length).toInt()
                }
            }
        } else {
            // Without text, the view takes a square of the smaller given size.
            if (length <= 0) {
                val minSize = minOf(widthSize, heightSize)
                widthSize = minSize
                heightSize = minSize
            } else {
                widthSize = if (heightMode == MeasureSpec.EXACTLY) {
                    (heightSize * length + (length - 1) * charSpacing).toInt()
                } else {
                    // Neither dimension is exact, so the height falls back to defaultHeight and
                    // the width follows it; heightSize 60 and charSpacing 30 with 4 characters
                    // give 60 * 4 + 90 = 330.
                    heightSize = defaultHeight
                    (heightSize * length + (length - 1) * charSpacing).toInt()
                }
            }
        }

        //计算控件的宽高
        val measuredWidthSpec = MeasureSpec.makeMeasureSpec(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else widthSize + paddingRight + paddingLeft,
            MeasureSpec.EXACTLY
        )
        // Padding is added to the height in every case but to the width only when the width was
        // not exact, and both specs are forced to EXACTLY.
        val measuredHeightSpec = MeasureSpec.makeMeasureSpec(
            heightSize + paddingBottom + paddingTop,
            MeasureSpec.EXACTLY
        )
        super.onMeasure(measuredWidthSpec, measuredHeightSpec)
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        invalidate()
    }

    fun setBoxBorderColor(borderColor: Int) {
        this.boxBorderColor = borderColor
        invalidate()
    }

}

/**
 * Converts an sp value to pixels using the system display metrics rather than a view's own
 * context.
 */
fun Float.sp2px() =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
