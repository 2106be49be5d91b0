/*
 * Distorts an ImageView's drawable into a trapezoid by mapping its four corners through a Matrix
 * built with setPolyToPoly. updateMatrix fills srcArray with the drawable's corners whenever the
 * image changes. onSizeChanged stores the view's width and height in right and bottom.
 * notifyMoved, called while the view scrolls, computes dstArray from the view's horizontal
 * position in its parent. Until notifyMoved has written dstArray, the matrix stays identity, and
 * notifyMoved does nothing until a drawable with a nonzero intrinsic width has filled srcArray.
 */
package com.belrafen.basic.view.list

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

/**
 * 设置ScaleType值为MATRIX 后能够使用Matrix变换图片
 */
open class ScaleImageViewImp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ImageView(context, attrs), AbsScaleImageView {
    //图片变换区域的四个边界
    var left: Float = 0F
        private set
    var top = 0F
        private set
    /**
     * Only onSizeChanged writes right and bottom here, while left and top stay 0, so the
     * destination area is the whole view.
     */
    var right: Float = 0F
    var bottom = 0F
    /**
     * At full scale each side loses measuredWidth*(1-0.40)/2, which is 30% of the width, so 40% of
     * the width remains.
     */
    val scaleWidthEndPercent = 0.40F

    val TAG = "ScaleImageViewImp"
    /**
     * With its default factor the interpolation is percent squared, so the horizontal squeeze
     * grows slowly near the centre and fast near the edges.
     */
    private val interpolator = AccelerateInterpolator()
    private val matrix = Matrix()
    /**
     * Corners are stored as x,y pairs in the order top-left, top-right, bottom-left, bottom-right;
     * srcArray is in drawable pixels and dstArray is in view pixels.
     */
    val srcArray = FloatArray(8)
    val dstArray = FloatArray(8)

    init {
        // MATRIX must be set first, because ImageView ignores imageMatrix under any other scale
        // type.
        initScaleType(context, attrs)
        updateMatrix()
    }


    /**
     * 计算百分比率
     */
    private fun calculatePercent(location: Int, viewGroupWidth: Int, isCenter: Boolean): Float {
        // Takes the distance of location from the parent's centre, subtracts half of its own
        // width, and divides by 1.5 widths (centre) or 2 widths, clamped to 0..1. Example: width
        // 200, parent 1000, location 800 gives (300-100)/400 = 0.5.
        val measuredWidth = measuredWidth//获取自身的测量的宽度
        val scenterX = measuredWidth / 2// 自身的中点
        val cenetrX = viewGroupWidth / 2//父view的中点
        //  为了让以自身中心点为缩放起点
        val interval = (measuredWidth * if (isCenter) 1.5F else 2F)//除以自身宽度的倍数，为了缝合两边的灰色占比
        var percent = (Math.abs(location - cenetrX) - scenterX) / interval
        if (percent > 1) percent = 1F
        else if (percent < 0) percent = 0F
        return percent
    }

    private fun initScaleType(context: Context, attrs: AttributeSet?) {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Rebuilding after every new image keeps srcArray in step with the new drawable's size.
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }

    @Suppress("SENSELESS_COMPARISON")
    private fun updateMatrix() {
        // Called from the ImageView constructor before this class's fields are initialized.
        if (srcArray == null || matrix == null) return
        // With no drawable the arrays and the current matrix keep their previous values.
        val drawable: Drawable = drawable ?: return
        val fWidth: Float = (drawable.intrinsicWidth).toFloat()
        val fHeight = (drawable.intrinsicHeight).toFloat()

        srcArray[0] = left
        srcArray[1] = top
        srcArray[2] = fWidth
        srcArray[3] = top
        srcArray[4] = left
        srcArray[5] = fHeight
        srcArray[6] = fWidth
        srcArray[7] = fHeight
        matrix.reset()
        // An all-zero dstArray means notifyMoved has not run yet, so the reset identity matrix is
        // used rather than mapping every corner onto one point.
        if (dstArray.any { it != 0F }) matrix.setPolyToPoly(srcArray, 0, dstArray, 0, 4)
        imageMatrix = matrix
        invalidate()
    }

    /**
     * 当前实现逻辑在于滑动的时候提供控件的位置，除以自身宽度的倍数，得到0~1的比例，然后根据这个比例变换src
     */
    override fun notifyMoved(viewGroupWidth: Int, scaleValue: Float) {
        // srcArray[2] is the drawable's width, so a zero there means no drawable has been mapped
        // yet.
        if (srcArray[2] == 0f) return
        val measuredHeight = measuredHeight
        val scenterX = (getLeft() + getRight()) / 2
        // The left and right edges get separate percents, so the side farther from the centre
        // shrinks more in height and the image tilts.
        val leftOffPercent = calculatePercent(getLeft(), viewGroupWidth, false)
        val rightHeightPercent = calculatePercent(getRight(), viewGroupWidth, false)
        // Example: height 300 and scaleValue 0.4 give 150*0.6 = 90. With leftOffPercent 0.5, the
        // top-left corner moves down 45 and the bottom-left corner moves up 45.
        val verticalPadding = measuredHeight / 2 * (1 - scaleValue)//垂直方向的缩放空隙
        //上面减掉这么多，下面多出来这么多
        val leftReduceHeight = verticalPadding * leftOffPercent
        val rightReduceHeight = verticalPadding * rightHeightPercent

        val measuredWidth = measuredWidth//获取自身的测量的宽度
        val scaleWidthPercent = calculatePercent(scenterX, viewGroupWidth, true)
        // Example: width 200 and a centre percent of 0.5 interpolate to 0.25, so each side is cut
        // by 200*(0.6*0.25/2) = 15.
        val topBottomCutWidth =
            measuredWidth * ((1 - scaleWidthEndPercent) * interpolator.getInterpolation(scaleWidthPercent) / 2)
        //靠近左边缘时整体右移，靠近右边缘时整体左移
        val leftOrRightMoveWidth = when {
            // This holds when the view's centre is within half its width of the parent's left
            // edge, and the next branch is the same test at the right edge.
            scenterX <= measuredWidth / 2 -> {
                topBottomCutWidth
            }
            scenterX >= viewGroupWidth - measuredWidth / 2 -> {
                -(topBottomCutWidth)
            }
            else -> 0F
        }

        // Both left corners move in by the cut and both right corners move in by it, and all four
        // shift by the same offset. Tops move down and bottoms move up by each side's reduce
        // height.
        dstArray[0] = left + leftOrRightMoveWidth + topBottomCutWidth
        dstArray[1] = top + leftReduceHeight
        dstArray[2] = right + leftOrRightMoveWidth - topBottomCutWidth
        dstArray[3] = top + rightReduceHeight
        dstArray[4] = left + leftOrRightMoveWidth + topBottomCutWidth
        dstArray[5] = bottom - leftReduceHeight
        dstArray[6] = right + leftOrRightMoveWidth - topBottomCutWidth
        dstArray[7] = bottom - rightReduceHeight
        matrix.reset()
        matrix.setPolyToPoly(srcArray, 0, dstArray, 0, 4)
        imageMatrix = matrix
        invalidate()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // These become the far edges of the destination quad in notifyMoved.
        right = width.toFloat()
        bottom = height.toFloat()
    }
}
