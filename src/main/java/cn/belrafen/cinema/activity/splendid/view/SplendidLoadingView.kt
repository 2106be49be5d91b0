/*
 * Loading bar that grows outward from its horizontal centre in both directions and then restarts.
 * A ValueAnimator drives it, running from 0 to 100 over 1000 ms and repeating without end. Each
 * animation frame stores the value and invalidates, and onDraw turns that value into two
 * rectangles. startLoading and stopLoading switch visibility together with the animation, and
 * detaching from the window cancels a running animation.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R

class SplendidLoadingView : View {
    var mWidth = 0
    var mHeight = 0
    var paint : Paint ?= null
    /**
     * Read from index 0 of the SplendidProgressView styleable, with white as the default.
     */
    var mBackgroundColor = Color.parseColor("#ffffff")
    lateinit var rectF: RectF
    var halfWidth = 0
    /**
     * Created here but configured in init, which every constructor calls.
     */
    var anim = ValueAnimator.ofFloat(0f, 100f)
    var currentValue = 0f
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        paint = Paint().apply {
            style = Paint.Style.FILL
        }
        val array = context.obtainStyledAttributes(attrs,R.styleable.SplendidProgressView)
        // index 0: background color attribute
        mBackgroundColor = array.getColor(0, Color.parseColor("#ffffff"))
        array.recycle()

        anim.duration = 1000
        anim.repeatCount = ValueAnimator.INFINITE
        anim.repeatMode = ValueAnimator.RESTART
        anim.addUpdateListener {
            currentValue = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (anim.isRunning){
            anim.cancel()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        mWidth = measuredWidth
        mHeight = measuredHeight
        halfWidth = mWidth / 2
        if (mWidth > 0) {
            paint?.color = (mBackgroundColor)
            // Each side spans currentValue percent of halfWidth. With width 200 and currentValue
            // 50, the left rect covers 50..100 and the right one 100..150, so at 100 the bar fills
            // the view.
            rectF = RectF(halfWidth - currentValue / 100f * halfWidth, 0f, halfWidth.toFloat(), mHeight.toFloat())
            canvas?.drawRect(rectF, paint!!)
            rectF = RectF(halfWidth.toFloat(), 0f, halfWidth + currentValue / 100f * halfWidth, mHeight.toFloat())
            canvas?.drawRect(rectF, paint!!)
        }
    }

    fun startLoading() {
        visibility = VISIBLE
        // The isRunning check keeps a repeated call from restarting the animation at 0.
        if (!anim.isRunning) {
            anim.start()
        }
    }

    fun stopLoading() {
        visibility = GONE
        if (anim.isRunning) {
            anim.cancel()
        }
    }
}
