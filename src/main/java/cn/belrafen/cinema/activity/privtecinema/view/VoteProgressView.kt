/*
 * Draws a horizontal bar whose filled width is set by pixels or by a progress fraction. It is
 * styled from one of two ShapeConfig sets, selected and unselected, which are read from XML
 * attributes. setSelected copies the chosen set's colour, corner radii and stroke into a single
 * GradientDrawable. onDraw paints that drawable from the left edge to drawWidth across the full
 * view height.
 */
package cn.belrafen.cinema.activity.privtecinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper

class VoteProgressView :View{
    /**
     * Filled width in pixels; while it is 0, onDraw draws nothing visible.
     */
    private var drawWidth: Int = 0
    constructor(context: Context?) : super(context){
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        init(attrs)
    }

    /**
     * These property initializers run after the super call but before each secondary constructor
     * body, so init already sees the objects.
     */
    private val shapeSelectConfig: ShapeConfig = ShapeConfig()
    private val shapeUnSelectConfig: ShapeConfig = ShapeConfig()
    private val progressDrawable = GradientDrawable()

    // 按 R.styleable.VoteProgressView 中的下标读取选中/未选中两套样式
    fun init(attrs: AttributeSet?){
        if (attrs != null) {
            val attributes =
                context.obtainStyledAttributes(attrs, R.styleable.VoteProgressView)
            shapeSelectConfig.rectColor =
                attributes.getColor(
                    0,
                    shapeSelectConfig.rectColor
                )
            shapeSelectConfig.stokeColor =
                attributes.getColor(
                    6,
                    shapeSelectConfig.stokeColor
                )
            shapeSelectConfig.stokeWidth = attributes.getDimensionPixelOffset(
                7,
                shapeSelectConfig.stokeWidth
            )
            shapeSelectConfig.leftTopRadius = attributes.getDimensionPixelOffset(
                2,
                shapeSelectConfig.leftTopRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeSelectConfig.rightTopRadius = attributes.getDimensionPixelOffset(
                5,
                shapeSelectConfig.rightTopRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeSelectConfig.leftBottomRadius = attributes.getDimensionPixelOffset(
                1,
                shapeSelectConfig.leftBottomRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeSelectConfig.rightBottomRadius = attributes.getDimensionPixelOffset(
                4,
                shapeSelectConfig.rightBottomRadius.toDouble().plus(0.5).toInt()
            ).toFloat()

            // A uniform radius, when present, is applied through ShapeHelper's setRadius after the
            // four corner values have been read.
            if (attributes.hasValue(3)) {
                with(ShapeHelper) {
                    shapeSelectConfig.setRadius(attributes.getDimensionPixelOffset(3, 0).toFloat())
                }
            }

            shapeUnSelectConfig.rectColor =
                attributes.getColor(
                    8,
                    shapeUnSelectConfig.rectColor
                )
            shapeUnSelectConfig.stokeColor =
                attributes.getColor(
                    14,
                    shapeUnSelectConfig.stokeColor
                )
            shapeUnSelectConfig.stokeWidth = attributes.getDimensionPixelOffset(
                15,
                shapeUnSelectConfig.stokeWidth
            )
            shapeUnSelectConfig.leftTopRadius = attributes.getDimensionPixelOffset(
                10,
                shapeUnSelectConfig.leftTopRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeUnSelectConfig.rightTopRadius = attributes.getDimensionPixelOffset(
                13,
                shapeUnSelectConfig.rightTopRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeUnSelectConfig.leftBottomRadius = attributes.getDimensionPixelOffset(
                9,
                shapeUnSelectConfig.leftBottomRadius.toDouble().plus(0.5).toInt()
            ).toFloat()
            shapeUnSelectConfig.rightBottomRadius = attributes.getDimensionPixelOffset(
                12,
                shapeUnSelectConfig.rightBottomRadius.toDouble().plus(0.5).toInt()
            ).toFloat()

            if (attributes.hasValue(11)) {
                with(ShapeHelper) {
                    shapeUnSelectConfig.setRadius(attributes.getDimensionPixelOffset(11, 0).toFloat())
                }
            }

            // The TypedArray must be recycled once all reads are done; reading from it after this
            // call is not allowed.
            attributes.recycle()
            // Goes through the overridden setSelected, so the unselected style is loaded into
            // progressDrawable at construction.
            isSelected = false
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // The bounds are reset on every draw, so changes to drawWidth or height take effect
            // here.
            progressDrawable.setBounds(0, 0, drawWidth, height)
            progressDrawable.draw(it)
        }

    }
    
    /**
     * Neither setter calls invalidate, so the new width shows on the next draw pass.
     */
    fun setDrawableWidth(width: Int) {
        drawWidth = width
    }
    
    fun setProgress(progress: Float) {
        // Uses the current laid-out width; for example, 300px * 0.25 gives 75. Before layout, the
        // width is 0, so the result is 0.
        drawWidth = (width * progress).toInt()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val shapeConfig = if (selected) shapeSelectConfig else shapeUnSelectConfig
        // GradientDrawable expects x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left.
        progressDrawable.cornerRadii = floatArrayOf(
            shapeConfig.leftTopRadius.toFloat(), shapeConfig.leftTopRadius.toFloat(),
            shapeConfig.rightTopRadius.toFloat(), shapeConfig.rightTopRadius.toFloat(),
            shapeConfig.rightBottomRadius.toFloat(), shapeConfig.rightBottomRadius.toFloat(),
            shapeConfig.leftBottomRadius.toFloat(), shapeConfig.leftBottomRadius.toFloat()
        )
        // A zero stroke width skips setStroke, so no new stroke is applied for that set.
        if (shapeConfig.stokeWidth != 0)
        progressDrawable.setStroke(shapeConfig.stokeWidth, shapeConfig.stokeColor)
        // Two equal colours give a solid fill through the gradient API.
        progressDrawable.colors = intArrayOf(shapeConfig.rectColor, shapeConfig.rectColor)
    }

}
