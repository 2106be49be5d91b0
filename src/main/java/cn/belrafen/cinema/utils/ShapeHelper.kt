/*
 * Fills a selected and an unselected ShapeConfig from XML attributes, then turns either config
 * into a GradientDrawable background. fillFlConfig and fillTvConfig do the same work on different
 * styleables. Each method obtains one TypedArray, writes both configs, hands the array to the
 * caller's callback, and recycles it. Callers fill the configs once, usually at view construction,
 * and later call setViewShapeBg with whichever config matches the current state.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

object ShapeHelper {
   /**
    * If attrs is null, neither config changes and beforeRecycle is not called. Each attribute
    * falls back to the config's current value, so values set beforehand act as defaults. Radius
    * defaults are rounded to the nearest pixel before being passed, e.g. 3.6 becomes 4. As a
    * result, fractional radii come back as whole numbers even when the attribute is absent.
    */
   fun fillFlConfig(context: Context, shapeSelectConfig: ShapeConfig, shapeUnSelectConfig: ShapeConfig, attrs: AttributeSet?, beforeRecycle: (TypedArray) -> Unit) {
       if (attrs != null) {
           val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeFLayout)
           shapeSelectConfig.apply {
               rectColor = a.getColor(R.styleable.ShapeFLayout_bg_color, rectColor)
               stokeColor = a.getColor(R.styleable.ShapeFLayout_stroke_color, stokeColor)
               stokeWidth = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_stroke_width, stokeWidth)
               leftTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_rect_leftTop_radius, (leftTopRadius + 0.5).toInt()).toFloat()
               rightTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_rect_rightTop_radius, (rightTopRadius + 0.5).toInt()).toFloat()
               leftBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_rect_leftBottom_radius, (leftBottomRadius + 0.5).toInt()).toFloat()
               rightBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_rect_rightBottom_radius, (rightBottomRadius + 0.5).toInt()).toFloat()
               // Applied after the four corners, so the uniform radius overrides them when
               // present. The hasValue check keeps an absent attribute from resetting the corners
               // to 0.
               if (a.hasValue(R.styleable.ShapeFLayout_rect_radius))
                   setRadius(a.getDimensionPixelOffset(R.styleable.ShapeFLayout_rect_radius, 0).toFloat())
           }
           // The unselected config reads its own unSelect_ attributes. It takes nothing from the
           // selected config, and its own current fields serve as defaults.
           shapeUnSelectConfig.apply {
               rectColor = a.getColor(R.styleable.ShapeFLayout_unSelect_bg_color, rectColor)
               stokeColor = a.getColor(R.styleable.ShapeFLayout_unSelect_stroke_color, stokeColor)
               stokeWidth = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_stroke_width, stokeWidth)
               leftTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_rect_leftTop_radius, (leftTopRadius + 0.5).toInt()).toFloat()
               rightTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_rect_rightTop_radius, (rightTopRadius + 0.5).toInt()).toFloat()
               leftBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_rect_leftBottom_radius, (leftBottomRadius + 0.5).toInt()).toFloat()
               rightBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_rect_rightBottom_radius, (rightBottomRadius + 0.5).toInt()).toFloat()
               if (a.hasValue(R.styleable.ShapeFLayout_unSelect_rect_radius))
                   setRadius(a.getDimensionPixelOffset(R.styleable.ShapeFLayout_unSelect_rect_radius, 0).toFloat())
           }
           // Runs before recycle so the caller can read further attributes from the same array.
           // The array must not be kept or used after this call returns.
           beforeRecycle(a)
           a.recycle()
       }
   }

    /**
     * Mirrors fillFlConfig using the ShapeTextView styleable. A change to one method's attribute
     * handling needs the same change in the other.
     */
    fun fillTvConfig(context: Context, shapeSelectConfig: ShapeConfig, shapeUnSelectConfig: ShapeConfig, attrs: AttributeSet?, beforeRecycle: (TypedArray) -> Unit) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView)
            shapeSelectConfig.apply {
                rectColor = a.getColor(R.styleable.ShapeTextView_bg_color, rectColor)
                stokeColor = a.getColor(R.styleable.ShapeTextView_stroke_color, stokeColor)
                stokeWidth = a.getDimensionPixelOffset(R.styleable.ShapeTextView_stroke_width, stokeWidth)
                leftTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_rect_leftTop_radius, (leftTopRadius + 0.5).toInt()).toFloat()
                rightTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_rect_rightTop_radius, (rightTopRadius + 0.5).toInt()).toFloat()
                leftBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_rect_leftBottom_radius, (leftBottomRadius + 0.5).toInt()).toFloat()
                rightBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_rect_rightBottom_radius, (rightBottomRadius + 0.5).toInt()).toFloat()
                if (a.hasValue(R.styleable.ShapeTextView_rect_radius))
                    setRadius(a.getDimensionPixelOffset(R.styleable.ShapeTextView_rect_radius, 0).toFloat())
            }
            shapeUnSelectConfig.apply {
                rectColor = a.getColor(R.styleable.ShapeTextView_unSelect_bg_color, rectColor)
                stokeColor = a.getColor(R.styleable.ShapeTextView_unSelect_stroke_color, stokeColor)
                stokeWidth = a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_stroke_width, stokeWidth)
                leftTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_rect_leftTop_radius, (leftTopRadius + 0.5).toInt()).toFloat()
                rightTopRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_rect_rightTop_radius, (rightTopRadius + 0.5).toInt()).toFloat()
                leftBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_rect_leftBottom_radius, (leftBottomRadius + 0.5).toInt()).toFloat()
                rightBottomRadius = a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_rect_rightBottom_radius, (rightBottomRadius + 0.5).toInt()).toFloat()
                if (a.hasValue(R.styleable.ShapeTextView_unSelect_rect_radius))
                    setRadius(a.getDimensionPixelOffset(R.styleable.ShapeTextView_unSelect_rect_radius, 0).toFloat())
            }
            beforeRecycle(a)
            a.recycle()
        }
    }

    /**
     * Declared inside the object, so it is only reachable within ShapeHelper or a scope with
     * ShapeHelper as receiver. It sets all four corners to radius.
     */
    fun ShapeConfig.setRadius(radius: Float) {
        leftTopRadius = radius
        rightTopRadius = radius
        leftBottomRadius = radius
        rightBottomRadius = radius
    }

    fun setViewShapeBg(view: View, shapeConfig: ShapeConfig) {
        val bg = GradientDrawable().apply {
            // cornerRadii takes four x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. Giving each corner equal x and y makes circular corners. Note that the
            // last two corners come in the reverse of the fields' declaration order.
            cornerRadii = floatArrayOf(shapeConfig.leftTopRadius, shapeConfig.leftTopRadius, shapeConfig.rightTopRadius, shapeConfig.rightTopRadius,
                    shapeConfig.rightBottomRadius, shapeConfig.rightBottomRadius, shapeConfig.leftBottomRadius, shapeConfig.leftBottomRadius)
            // A zero width skips the stroke, and stokeColor is then ignored.
            if (shapeConfig.stokeWidth != 0)
                setStroke(shapeConfig.stokeWidth, shapeConfig.stokeColor)
            // The same color passed twice yields a solid fill.
            colors = intArrayOf(shapeConfig.rectColor, shapeConfig.rectColor)
        }
        // A new drawable is built on each call and replaces the view's current background.
        view.background = bg
    }
}
