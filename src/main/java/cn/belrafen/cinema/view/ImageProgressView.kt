/*
 * Draws a bitmap stretched to fill the view and, while showMask is on, overlays maskColor with a
 * moving wavy edge whose position and height follow progress. Two animators run together in
 * valueSet: one ramps progress from 0 to a target, and the other sweeps period from 0 to
 * PERIOD_CIRCLE to slide the wave sideways, with each update redrawing the view. onDraw paints
 * into an offscreen layer, so the SRC_ATOP mask tints only pixels the bitmap covered. progress and
 * factor are kept across state saves in a Bundle that wraps the superclass state.
 */
package cn.belrafen.cinema.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.IntRange
import cn.belrafen.cinema.R

/**
 *
 * ClassName:      ImageProgressView
 * Description:    带进度的波浪纹效果，自定义view
 */

class ImageProgressView : View {
    private var bitmap: Bitmap? = null
    private var maskColor: Int = 0
    /**
     * period runs from 0 up to this value, and the shift is width / PERIOD_CIRCLE * period, so a
     * full sweep slides the wave by exactly one view width.
     */
    val PERIOD_CIRCLE = 2000f
    /**
     * Divides the view height to give the wave's amplitude; values of 0 or below become 1 so that
     * division never uses zero.
     */
    var factor: Int = 3  //偏移因子,不知道如何命名
        set(value) {
            field = if (value <= 0) 1 else value
            postInvalidate()  //值修改了改变界面
        }

    var showMask: Boolean = true
    var period: Float = 0.toFloat()
        set(value) {
            field = value
        }

    private val paint: Paint by lazy { Paint() }
    private val path: Path by lazy { Path() }
    private val mMatrix: Matrix by lazy { Matrix() }

    /**
     * 进度大小 0 <= progress <= 100
     */
    private var progress = 50
        set(value) {
            // Clamps into 0..100, e.g. 130 becomes 100 and -5 becomes 0, which keeps onDraw's y
            // inside the view.
            if (value <= 0)
                field = 0
            else if (value >= 100)
                field = 100
            else field = value
        }
    private var shader: BitmapShader? = null

    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    private val progressWaveAnimator: ValueAnimator by lazy {
        // ofInt() starts with no values; startAnimation supplies the range with setIntValues
        // before each run.
        ValueAnimator.ofInt().apply {
            duration = 1500
            addUpdateListener { valueAnimator ->
                progress = valueAnimator.animatedValue as Int
                invalidate()
            }
        }
    }
    private val valueSet: AnimatorSet by lazy { AnimatorSet() }
    private val waveAnimation: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, PERIOD_CIRCLE).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { valueAnimator ->
                period = valueAnimator.animatedValue as Float
                postInvalidate()
            }
        }
    }


    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    /**
     * @param attrs 自定义属性集合
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }


    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ImageProgressView)
        val imgRes: Int
        try {
            // The indices are positions in the ImageProgressView styleable array, and the default
            // mask is a translucent black; recycle sits in finally so the TypedArray is returned
            // even if a read throws.
            this.maskColor = obtainStyledAttributes.getColor(2, Color.parseColor("#94000000"))
            this.showMask = obtainStyledAttributes.getBoolean(4, true)
            this.factor = obtainStyledAttributes.getInt(1, 4)
            this.progress = obtainStyledAttributes.getInt(3, 0)
            imgRes = obtainStyledAttributes.getResourceId(0, 0)
        } finally {
            obtainStyledAttributes.recycle()
        }
        // If imgRes is 0 or cannot be decoded, bitmap stays null and onDraw draws nothing until
        // setBitmap is called.
        this.bitmap = BitmapFactory.decodeResource(resources, imgRes)
        if (bitmap != null) {
            shader = BitmapShader(this.bitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        shader = BitmapShader(this.bitmap!!, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        invalidate()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops both animators so their update listeners no longer invalidate a detached view.
        valueSet.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (this.bitmap == null) return

        if (bitmap!!.width == 0 || bitmap!!.height == 0) {
            return
        }
        //原图片与控件的大小比例
        val scaleX = width / bitmap!!.width.toFloat()
        // The two axes scale independently, so the bitmap is stretched rather than cropped, e.g. a
        // 100x50 bitmap in a 300x300 view gives scaleX 3 and scaleY 6.
        val scaleY = height / bitmap!!.height.toFloat()

        //缩放的设置
        mMatrix.setScale(scaleX, scaleY)

        //画笔重置
        paint.reset()
        paint.isDither = true
        paint.isAntiAlias = true
        paint.shader = shader

        //这里设置 BitmapShader 的变换矩阵，用于绘制的时候对图像的缩放或者平移用的
        shader?.setLocalMatrix(mMatrix)

        if (canvas == null) return

        //创建一个图层作用区域
        val layer = canvas?.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)

        //画原图
        canvas?.drawBitmap(this.bitmap!!, mMatrix, paint)

        //清除 shader
        paint.setShader(null)

        if (showMask) {
            val y = progress / 100f * height//进度对应y距离
            //最高点与最低点
            val angel = (progress / 100f * 180).toDouble()
            val maxY = y + height / factor * Math.sin(Math.toRadians(angel))
            val minY = y - height / factor * Math.sin(Math.toRadians(angel))

            //SRC_ATOP源图像位于两图像的重叠部分和目标图像未被覆盖的部分会绘制源图像，其余部分会绘制目标图像()
            paint.xfermode = xfermode
            paint.color = maskColor

            // After the 180-degree turn, the filled region from y to the canvas bottom covers the
            // screen from the top down to height - y, so the masked band shrinks as progress
            // rises, e.g. height 200 and progress 80 mask the top 40 px.
            canvas?.rotate(180f, width / 2f, height / 2f)//旋转
            canvas?.translate(-(width / PERIOD_CIRCLE * period), 0f)
            // Four quadratic segments span two view widths with alternating crests and troughs, so
            // after a shift of up to one width the wave still spans the visible area; the path
            // then closes along the bottom edge.
            path.reset()
            path.moveTo(0f, y)
            path.quadTo(width / 4f, maxY.toFloat(), width / 2f, y);
            path.quadTo(width / 4f * 3, minY.toFloat(), width.toFloat(), y);
            path.quadTo(width * 5 / 4f, maxY.toFloat(), width / 4f * 6, y);
            path.quadTo(width / 4f * 7, minY.toFloat(), width * 2f, y);
            path.lineTo(width * 2f, height.toFloat());
            path.lineTo(0f, height.toFloat());
            path.close()
            canvas?.drawPath(path, paint)
            paint.xfermode = null
        }
        //清除图层作用范围
        canvas?.restoreToCount(layer!!)
    }

    /**
     * {@link View#onRestoreInstanceState(Parcelable)}
     * {@link View#onSaveInstanceState()}
     * {@link View#dispatchRestoreInstanceState(SparseArray)}
     * {@link View#dispatchSaveInstanceState(SparseArray)}
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // These keys must match the ones written in onSaveInstanceState, and the superclass
            // state is unwrapped from the bundle before it is handed to super.
            val parcelable = state.getParcelable<Parcelable>("save_statue")
            this.progress = state.getInt("progress")
            // The value goes through the factor setter, so a restored 0 becomes 1 and a redraw is
            // posted.
            this.factor = state.getInt("factor")
            super.onRestoreInstanceState(parcelable)
        } else super.onRestoreInstanceState(state)

    }

    override fun onSaveInstanceState(): Parcelable {
        val currentState = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putInt("progress", this.progress)
        bundle.putInt("factor", this.factor)
        bundle.putParcelable("save_statue", currentState)
        return bundle
    }

    fun startAnimation(@IntRange(from = 0, to = 100) progress: Int) {
        // Each run restarts progress at 0 and climbs to the target, which the progress setter
        // clamps during updates.
        progressWaveAnimator.setIntValues(0, progress)
        // Cancelling first makes a repeated call restart both animators from the beginning.
        if (valueSet.isRunning) valueSet.cancel()
        valueSet.playTogether(progressWaveAnimator, waveAnimation)
        valueSet.start()
    }

    fun stopAnimation() {
        if (valueSet.isRunning)
            valueSet.cancel()
    }
}
