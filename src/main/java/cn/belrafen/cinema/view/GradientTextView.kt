/*
 * A TextView that paints its text with a linear gradient, with an optional single-colour stroke
 * pass underneath and an optional scrolling animation. Attributes are read once in init;
 * setupGradient builds the shaders from the measured size whenever the size changes, and onDraw
 * applies them. When animation is on, each draw shifts the fill shader's local matrix and
 * schedules the next redraw 100 ms later. Without XML attributes, mDirection stays 0, so no
 * gradient is built and the text draws with a plain paint.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.cinema.R

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    var mLinearGradient: LinearGradient? = null
    var mStrokeLinearGradient: LinearGradient? = null

    /**
     * Assigned only when attrs is non-null. Animated: start, end, start, start, start at evenly
     * spaced positions 0, 0.25, 0.5, 0.75, 1, so the end colour peaks as a band at a quarter of
     * the span. Otherwise it is a plain two-colour ramp.
     */
    @ColorInt
    lateinit var colors: IntArray

    /**
     * 移动的位移
     */
    var mTranslate = 0f

    // 描边宽度默认值
    var strokeWith = 0f
        private set

    val mGradientMatrix: Matrix = Matrix()

    /**
     * Matched against the gradient_direction attribute; any other value leaves mLinearGradient
     * unbuilt.
     */
    val leftToRight = 1
    val topToBottom = 2

    //attr
    var mStartColor = 0

    var mEndColor = 0

    var translateAnimate = false

    /**
     * 控件宽度分割数
     */
    var mTranslateSpeed = 0

    var mDirection = 0

    var mStrokeWith = 0f

    var mStrokeColor = 0


    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
            mStartColor = ta.getColor(
                R.styleable.GradientTextView_gradient_start_color,
                resources.getColor(R.color.color_03DAC5)
            )

            mEndColor = ta.getColor(
                R.styleable.GradientTextView_gradient_end_color,
                resources.getColor(R.color.color_6200EE)
            ) //6200EE

            translateAnimate =
                ta.getBoolean(R.styleable.GradientTextView_gradient_translate_animate, false)

            mTranslateSpeed = ta.getInt(R.styleable.GradientTextView_gradient_translate_speed, 10)

            mDirection = ta.getInt(R.styleable.GradientTextView_gradient_direction, leftToRight)

            mStrokeWith = ta.getDimension(R.styleable.GradientTextView_stroke_width, strokeWith)
            // 0 means no stroke shader is built, so a stroke pass would draw with a null shader.
            mStrokeColor = ta.getInt(R.styleable.GradientTextView_stroke_color, 0)

            colors = if (translateAnimate) {
                intArrayOf(mStartColor, mEndColor, mStartColor, mStartColor, mStartColor)
            } else {
                intArrayOf(mStartColor, mEndColor)
            }

            ta.recycle()
        }
    }


    override fun onDraw(canvas: Canvas) {
        // The stroke is drawn first so the filled text lands on top of it. strokeWidth is then set
        // to 0 rather than restored to its earlier value.
        if(mStrokeWith>0f) {
            // 文字描边
            val oldPaintCap = paint.style
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = mStrokeWith
            paint.shader = mStrokeLinearGradient
            super.onDraw(canvas)
            paint.style = oldPaintCap
            paint.strokeWidth = 0f
        }
        // Null before the first sizing, which leaves the paint unshaded.
        paint.shader = mLinearGradient
        super.onDraw(canvas)


        if (translateAnimate) {
            if (mDirection == leftToRight) {
                // The division is done on Ints before toFloat, so a width of 305 with a speed of
                // 10 still steps by 30.
                mTranslate += (measuredWidth / mTranslateSpeed).toFloat()
                if (mTranslate > measuredWidth) {
                    mTranslate = 0f
                }
                mGradientMatrix.setTranslate(mTranslate, 0f)

            } else {
                mTranslate += (measuredHeight / mTranslateSpeed).toFloat()
                if (mTranslate > measuredHeight) {
                    mTranslate = 0f
                }
                mGradientMatrix.setTranslate(0f, mTranslate)

            }

            // Only the fill shader moves; the stroke shader keeps its place.
            if (mLinearGradient != null)
                mLinearGradient!!.setLocalMatrix(mGradientMatrix)

            // The view invalidates itself each frame, so the animation keeps running for as long
            // as translateAnimate stays true.
            postInvalidateDelayed(100)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Shader coordinates span the view's size, so they must be rebuilt after every resize.
        setupGradient()
    }

    fun setupGradient() {
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }
        if (mStrokeColor != 0) {
            // Two identical colours yield a solid-colour shader for the stroke.
            mStrokeLinearGradient = LinearGradient(
                0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
                intArrayOf(mStrokeColor, mStrokeColor),
                null, Shader.TileMode.CLAMP
            )
        }

        if (mDirection == leftToRight) {

            mLinearGradient = LinearGradient(
                0f, 0f, measuredWidth.toFloat(), 0f,
                colors,
                null, Shader.TileMode.CLAMP
            )
        } else if (mDirection == topToBottom) {
            mLinearGradient = LinearGradient(
                0f, 0f, 0f, measuredHeight.toFloat(),
                colors,
                null, Shader.TileMode.CLAMP
            )
        }
    }

}
