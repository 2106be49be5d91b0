/*
 * Scales its drawable to the view's width and pins it to the top edge through an image matrix. The
 * aspect ratio is kept, so any extra height runs past the bottom. The matrix is rebuilt whenever
 * the size or the drawable changes.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

class HomeBottomBgView : ImageView {
    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Starts at zero and is never changed by the shown code, so the mapping is anchored at the
     * top-left corner.
     */
    var boundLeft = 0F
        private set
    var boundTop = 0F
        private set
    var boundRight = 0F
        private set
    var boundBottom = 0F
        private set

    private val matrix = Matrix()
    /** 图片资源的顶点位置  */
    val srcArray = FloatArray(8)

    /** 缩略图容器的顶点位置  */
    val dstArray = FloatArray(8)


    /**
     * 更新矩阵信息
     */
    private fun updateMatrix() {
        // The parent constructor may call this before the fields below are initialised.
        @Suppress("SENSELESS_COMPARISON")
        if (matrix == null || srcArray == null || dstArray == null) return
        //图片未被加载时，直接返回
        drawable ?: return
        //图片资源宽高
        val iw = drawable.intrinsicWidth.toFloat()
        val ih = drawable.intrinsicHeight.toFloat()
        //计算图片资源原始坐标
        srcArray[0] = boundLeft
        srcArray[1] = boundTop
        srcArray[2] = iw
        srcArray[3] = boundTop
        srcArray[4] = boundLeft
        srcArray[5] = ih
        srcArray[6] = iw
        srcArray[7] = ih
        //计算等比缩放值
        val ratio = measuredWidth.toFloat() / iw
        //计算图片在容器中最终坐标
        dstArray[0] = boundLeft
        dstArray[1] = boundTop
        dstArray[2] = boundRight
        dstArray[3] = boundTop
        dstArray[4] = boundLeft
        dstArray[5] = ih * ratio
        dstArray[6] = boundRight
        dstArray[7] = ih * ratio
        //计算矩阵
        matrix.reset()
        // Four point pairs fix the full transform. Mapping the top corners across the width and
        // the bottom corners to ih * ratio gives a uniform scale when boundRight equals the
        // measured width.
        matrix.setPolyToPoly(srcArray, 0, dstArray, 0, 4)
        //设置矩阵，同时刷新
        imageMatrix = matrix
        invalidate()
    }


    /**
     * 通过View的绘制信息内容，为容器四个顶点设置初始坐标
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds take the new size before the matrix is rebuilt, since updateMatrix reads
        // boundRight.
        boundRight = w.toFloat()
        boundBottom = h.toFloat()
        updateMatrix()
    }

    /**
     * 图片变化时重新计算矩阵并刷新
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }

    /**
     * Only stores the value; the matrix changes on the next size or image update.
     */
    fun setRight(f: Float) {
        boundRight = f
    }

    fun setBottom(f: Float) {
        boundBottom = f
    }

}
