/*
 * Reads selected and unselected ShapeConfig values from XML attributes and turns a ShapeConfig
 * into a view background. fillFlConfig and fillTvConfig follow the same steps against two
 * different styleables. Each read falls back to the config's current value. A uniform radius
 * attribute then overrides all four corners, a caller hook sees the TypedArray, and the array is
 * recycled. setViewShapeBg builds a new GradientDrawable from whichever config it is given, so
 * later config changes show only when it is called again.
 */
package cn.welrafen.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import cn.jzvd.R

object ShapeHelper {

    /**
     * Fills both configs in place from the ShapeFLayout styleable, selected config first and then
     * unselected. Fields whose attribute is absent keep the value they already had.
     */
    fun fillFlConfig(
        context: Context,
        shapeSelectConfig: ShapeConfig,
        shapeUnSelectConfig: ShapeConfig,
        attrs: AttributeSet?,
        beforeRecycle: (TypedArray) -> Unit,
    ) {
        // With no AttributeSet nothing is read, beforeRecycle is not called, and both configs stay
        // unchanged.
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShapeFLayout)
            typedArray.run {
                shapeSelectConfig.apply {
                    // Passing the config's own field as the default means an attribute that is not
                    // set leaves that field as it was, 0 for a new ShapeConfig.
                    rectColor =
                        getColor(R.styleable.ShapeFLayout_fl_select_background, shapeSelectConfig.rectColor)
                    stokeColor = getColor(R.styleable.ShapeFLayout_fl_select_stoke_color, shapeSelectConfig.stokeColor)
                    // getDimensionPixelOffset converts the dimension to pixels and truncates it to
                    // an Int, so a fractional stroke width loses its fraction.
                    stokeWidth =
                        getDimensionPixelOffset(R.styleable.ShapeFLayout_fl_select_stoke_width, shapeSelectConfig.stokeWidth)

                    // The Float radius is rounded to an Int to serve as the default, then read
                    // back as a Float. For example, a stored 3.6 becomes 4 when the attribute is
                    // absent, and 3.4 becomes 3.
                    leftTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_select_leftTop_radius,
                        (shapeSelectConfig.leftTopRadius + 0.5).toInt()
                    ).toFloat()
                    rightTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_select_rightTop_radius,
                        (shapeSelectConfig.rightTopRadius + 0.5).toInt()
                    ).toFloat()
                    leftBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_select_leftBottom_radius,
                        (shapeSelectConfig.leftBottomRadius + 0.5).toInt()
                    ).toFloat()
                    rightBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_select_rightBottom_radius,
                        (shapeSelectConfig.rightBottomRadius + 0.5).toInt()
                    ).toFloat()
                    // This runs after the four corner reads, so a uniform radius attribute
                    // replaces any per-corner values set in the same XML.
                    if (hasValue(R.styleable.ShapeFLayout_fl_select_radius)) {
                        setRadius(getDimensionPixelOffset(R.styleable.ShapeFLayout_fl_select_radius, 0).toFloat())
                    }
                }

                shapeUnSelectConfig.apply {
                    rectColor =
                        getColor(R.styleable.ShapeFLayout_fl_unSelect_background, shapeUnSelectConfig.rectColor)
                    stokeColor =
                        getColor(R.styleable.ShapeFLayout_fl_unSelect_stoke_color, shapeUnSelectConfig.stokeColor)
                    stokeWidth =
                        getDimensionPixelOffset(R.styleable.ShapeFLayout_fl_unSelect_stoke_width, shapeUnSelectConfig.stokeWidth)

                    leftTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_unSelect_leftTop_radius,
                        (shapeUnSelectConfig.leftTopRadius + 0.5).toInt()
                    ).toFloat()
                    rightTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_unSelect_rightTop_radius,
                        (shapeUnSelectConfig.rightTopRadius + 0.5).toInt()
                    ).toFloat()
                    leftBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_unSelect_leftBottom_radius,
                        (shapeUnSelectConfig.leftBottomRadius + 0.5).toInt()
                    ).toFloat()
                    rightBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeFLayout_fl_unSelect_rightBottom_radius,
                        (shapeUnSelectConfig.rightBottomRadius + 0.5).toInt()
                    ).toFloat()
                    if (hasValue(R.styleable.ShapeFLayout_fl_unSelect_radius)) {
                        setRadius(getDimensionPixelOffset(R.styleable.ShapeFLayout_fl_unSelect_radius, 0).toFloat())
                    }
                }

                // Lets the caller read extra attributes from the same array before it is recycled.
                // The array must not be used after this returns.
                beforeRecycle(typedArray)
            }
            // Returns the TypedArray to the system pool; this happens only after every read and
            // the caller hook.
            typedArray.recycle()
        }
    }

    /**
     * Same steps as fillFlConfig, but reads the ShapeTextView styleable and its tv_ attributes. It
     * has the same null-attrs behavior, the same fallback to current values, and the same override
     * by the uniform radius.
     */
    fun fillTvConfig(
        context: Context,
        shapeSelectConfig: ShapeConfig,
        shapeUnSelectConfig: ShapeConfig,
        attrs: AttributeSet?,
        beforeRecycle: (TypedArray) -> Unit,
    ) {
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShapeTextView)
            typedArray.run {
                shapeSelectConfig.apply {
                    rectColor =
                        getColor(R.styleable.ShapeTextView_tv_select_background, shapeSelectConfig.rectColor)
                    stokeColor = getColor(R.styleable.ShapeTextView_tv_select_stoke_color, shapeSelectConfig.stokeColor)
                    stokeWidth =
                        getDimensionPixelOffset(R.styleable.ShapeTextView_tv_select_stoke_width, shapeSelectConfig.stokeWidth)

                    leftTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_select_leftTop_radius,
                        (shapeSelectConfig.leftTopRadius + 0.5).toInt()
                    ).toFloat()
                    rightTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_select_rightTop_radius,
                        (shapeSelectConfig.rightTopRadius + 0.5).toInt()
                    ).toFloat()
                    leftBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_select_leftBottom_radius,
                        (shapeSelectConfig.leftBottomRadius + 0.5).toInt()
                    ).toFloat()
                    rightBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_select_rightBottom_radius,
                        (shapeSelectConfig.rightBottomRadius + 0.5).toInt()
                    ).toFloat()
                    if (hasValue(R.styleable.ShapeTextView_tv_select_radius)) {
                        setRadius(getDimensionPixelOffset(R.styleable.ShapeTextView_tv_select_radius, 0).toFloat())
                    }
                }

                shapeUnSelectConfig.apply {
                    rectColor =
                        getColor(R.styleable.ShapeTextView_tv_unSelect_background, shapeUnSelectConfig.rectColor)
                    stokeColor =
                        getColor(R.styleable.ShapeTextView_tv_unSelect_stoke_color, shapeUnSelectConfig.stokeColor)
                    stokeWidth =
                        getDimensionPixelOffset(R.styleable.ShapeTextView_tv_unSelect_stoke_width, shapeUnSelectConfig.stokeWidth)

                    leftTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_unSelect_leftTop_radius,
                        (shapeUnSelectConfig.leftTopRadius + 0.5).toInt()
                    ).toFloat()
                    rightTopRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_unSelect_rightTop_radius,
                        (shapeUnSelectConfig.rightTopRadius + 0.5).toInt()
                    ).toFloat()
                    leftBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_unSelect_leftBottom_radius,
                        (shapeUnSelectConfig.leftBottomRadius + 0.5).toInt()
                    ).toFloat()
                    rightBottomRadius = getDimensionPixelOffset(
                        R.styleable.ShapeTextView_tv_unSelect_rightBottom_radius,
                        (shapeUnSelectConfig.rightBottomRadius + 0.5).toInt()
                    ).toFloat()
                    if (hasValue(R.styleable.ShapeTextView_tv_unSelect_radius)) {
                        setRadius(getDimensionPixelOffset(R.styleable.ShapeTextView_tv_unSelect_radius, 0).toFloat())
                    }
                }

                beforeRecycle(typedArray)
            }
            typedArray.recycle()
        }
    }

    /**
     * Sets all four corners to one radius. fillFlConfig and fillTvConfig use it when a uniform
     * radius attribute is present.
     */
    fun ShapeConfig.setRadius(radius: Float) {
        this.leftTopRadius = radius
        this.rightTopRadius = radius
        this.leftBottomRadius = radius
        this.rightBottomRadius = radius
    }

    /**
     * Replaces the view's background with a new drawable on each call. Nothing is cached, so the
     * drawable always reflects the config's values at call time.
     */
    fun setViewShapeBg(view: View, shapeConfig: ShapeConfig) {
        val bgDrawable = GradientDrawable()

        // GradientDrawable takes four x/y pairs in clockwise order starting top-left, so each
        // corner's radius is given twice for a circular corner.
        bgDrawable.cornerRadii = floatArrayOf(
            shapeConfig.leftTopRadius,
            shapeConfig.leftTopRadius,
            shapeConfig.rightTopRadius,
            shapeConfig.rightTopRadius,
            shapeConfig.rightBottomRadius,
            shapeConfig.rightBottomRadius,
            shapeConfig.leftBottomRadius,
            shapeConfig.leftBottomRadius
        )

        // With width 0, no stroke is set and stokeColor is ignored.
        if (shapeConfig.stokeWidth != 0) {
            bgDrawable.setStroke(shapeConfig.stokeWidth, shapeConfig.stokeColor)
        }

        // solid fill expressed as a two-stop gradient of the same color
        bgDrawable.colors = intArrayOf(shapeConfig.rectColor, shapeConfig.rectColor)

        view.background = bgDrawable
    }
}
