/*
 * Draws a circular progress ring: an optional filled disc, an optional full-circle track, and an
 * arc whose sweep is 360 degrees times widthProgress, starting at the top and running clockwise.
 * Colors, stroke width and the initial progress come from XML attributes in the constructor, and
 * onSizeChanged sets the arc bounds that onDraw uses.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 自定义圆环进度条
 */
class ProgressCircleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null)
    : AbsProgressView(context, attrs) {

    @ColorInt
    private var circleColor: Int = 0 //进度条颜色

    private var bgColor = 0
    @ColorInt
    private var bgLineColor = 0

    /**
     * Defaults to 2 dp, but when an AttributeSet is given readAttributes replaces it with the
     * attribute value or 0.
     */
    private var strokeWidth = 2.getDp2Float()

    //圆弧的绘制区域
    private val arcRect = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun initView(context: Context, attrs: AttributeSet?) {
        //读取自定义属性
        readAttributes(context, attrs)

        // A color of 0 counts as unset, so the progress arc falls back to the black color
        // resource, while bgColor and bgLineColor use 0 to mean their layer is not drawn.
        if (circleColor == 0) {
            circleColor = this.getColor(R.color.color_black)
        }
    }

    /**
     * 从定义文件中读取属性
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {

        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView)
            circleColor = ta.getColor(R.styleable.ProgressCircleView_circle_color, 0)
            bgColor = ta.getColor(R.styleable.ProgressCircleView_circle_center_color, 0)
            bgLineColor = ta.getColor(R.styleable.ProgressCircleView_circle_center_line_color, 0)

            strokeWidth = ta.getDimension(R.styleable.ProgressCircleView_circle_stroke_width, 0f)
            widthProgress = ta.getFloat(R.styleable.ProgressCircleView_progress_float_value, 0f)

            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        //填充圆底色
        if (bgColor != 0) {
            paint.color = bgColor
            paint.style = Paint.Style.FILL
            // The disc uses half the width as its radius around the view's center and is not inset
            // by the stroke.
            canvas.drawCircle((measuredWidth / 2).toFloat(),
                    (measuredHeight / 2).toFloat(),
                    (measuredWidth / 2).toFloat(),
                    paint)
        }

        //绘制外侧边框
        if (bgLineColor != 0) {
            paint.color = bgLineColor
            paint.strokeWidth = strokeWidth
            paint.style = Paint.Style.STROKE
            // A 360-degree sweep draws the complete track beneath the progress arc.
            canvas.drawArc(arcRect, 270f, 360f, false, paint)
        }

        //画进度条
        paint.color = circleColor
        // Example: widthProgress 0.25 sweeps 90 degrees, from the top at 270 round to the
        // right-hand side.
        paint.strokeWidth = strokeWidth
        // Paint.Style.STROKE绘制边, Paint.Style.FILL填充
        paint.style = Paint.Style.STROKE
        // 起始角度 0度为X轴正方向并沿着顺时针方向增加, widthProgress用来设置进度动画
        canvas.drawArc(arcRect, 270F, 360 * widthProgress, false, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //按画笔宽度的一半内缩圆弧区域
        arcRect.left = strokeWidth / 2
        // Insetting by half the stroke keeps the stroke, which is centered on the arc, inside the
        // view; a 100 px view with stroke 4 gets bounds from 2 to 98.
        arcRect.top = strokeWidth / 2

        arcRect.right = w - strokeWidth / 2
        arcRect.bottom = h - strokeWidth / 2
    }

    /**
     * Placed after all property initializers, so the 2 dp default is already set when
     * readAttributes overwrites it.
     */
    init {
        initView(context, attrs)
    }

    /**
     * Stores the color only; it shows on the next draw, and 0 hides the disc.
     */
    fun setBgColor(@ColorInt bgColor: Int) {
        this.bgColor = bgColor
    }

    fun setBgLineColor(@ColorInt lineColor: Int) {
        this.bgLineColor = lineColor
    }

}
