/*
 * Draws a row of rounded pill indicators for a banner, with the selected pill wider and filled
 * from left to right in timeColor as its display time runs. startAnimator drives animatorValue
 * from 0 to 1, and each frame goes through setAnimatorValue, which redraws the view. onMeasure
 * sizes the view from pointCount, and onSizeChanged sets the vertical bounds that onDraw reuses
 * while setting only the horizontal ones. With one point or none, the view measures 0 x 0 and
 * draws nothing.
 */
package cn.belrafen.cinema.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

/**
 * 带计时功能的指示器
 */
@Keep
class TimeBannerPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val TAG = "TimeBannerPointView"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val defaultWidth = 20.dp//其它指示器宽度
    private val largeWidth = 40.dp//被选中的指示器宽度
    private val defaultHeight = 8.dp//指示器的高度
    private val radii = 6.dp2Float//指示器的圆角
    private val specWidth = 6.dp//指示器之间的间距
    private val dstRf = RectF()//指示器的canvas位置
    private var currentColor = getColor(R.color.white_color)
    private var otherColor = getColor(R.color.color_80FFFFFF)
    private var timeColor = getColor(R.color.r_F42C2C)
    private var pointCount = 0//指示器的个数
    private var selectPointIndex = 0//被选中的index
    private var animatorDuration = 5000L//动画的执行时间
    private var animator: ObjectAnimator? = null
    /**
     * Fraction of the selected pill covered by the progress fill, from 0 to 1.
     */
    private var animatorValue = 0f
    private val timeDstRectF = RectF()

    init {
        initAttrs(context, attrs)
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without XML attributes the defaults above stay. A count or index read as zero or less is
        // ignored and keeps its current value.
        attrs ?: return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerPointView)
        val pointCount = typedArray.getInt(3, 0)
        val currentIndex = typedArray.getInt(1, 0)
        currentColor = typedArray.getColor(0, getColor(R.color.white_color))
        otherColor = typedArray.getColor(2, getColor(R.color.color_80FFFFFF))
        typedArray.recycle()
        if (pointCount > 0) this.pointCount = pointCount
        if (currentIndex > 0) this.selectPointIndex = currentIndex
    }

    fun updatePointCount(pointCount: Int) {
        this.pointCount = pointCount
        // Empties the progress fill and requests layout, because the measured width depends on the
        // count.
        setAnimatorValue(0f)
        requestLayout()
    }

    /**
     * Only redraws, since the measured width is the same for any selected index. The fill keeps
     * its current animatorValue until the animator restarts.
     */
    fun setSelectPointIndex(selectIndex: Int) {
        this.selectPointIndex = selectIndex
        invalidate()
    }

    fun setAnimatorDuration(animatorDuration: Long) {
        this.animatorDuration = animatorDuration
        // Dropping the animator makes the next startAnimator build a new one with this duration.
        // The fill stays at its last value.
        animator?.cancel()
        animator = null
    }

    // Public so that ObjectAnimator can find the "animatorValue" setter by reflection
    fun setAnimatorValue(value: Float) {
        this.animatorValue = value
        invalidate()
    }

    fun getTAG(): String {
        return TAG
    }

    override fun onDraw(canvas: Canvas) {
        if (pointCount <= 1) return
        var left = 0f
        for (index in 0 until pointCount) {
            if (index == selectPointIndex) {//显示被选中的指示器
                paint.color = currentColor
                dstRf.left = left
                dstRf.right = left + largeWidth
                canvas.drawRoundRect(dstRf, radii, radii, paint)

                // The whole pill is drawn again in timeColor under a clip of width largeWidth *
                // animatorValue, so the fill keeps the rounded left end and grows with a straight
                // right edge; 0.5 fills the left 20 dp. save/restore keeps the clip from hiding
                // the pills drawn after it.
                canvas.save()
                paint.color = timeColor
                timeDstRectF.left = left
                timeDstRectF.right = left + largeWidth * animatorValue
                canvas.clipRect(timeDstRectF)
                canvas.drawRoundRect(dstRf, radii, radii, paint)
                canvas.restore()

                left += largeWidth
                left += specWidth
            } else {//显示其它的指示器
                paint.color = otherColor
                dstRf.left = left
                dstRf.right = left + defaultWidth
                canvas.drawRoundRect(dstRf, radii, radii, paint)
                left += defaultWidth
                left += specWidth
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pointCount <= 1) {
            setMeasuredDimension(0, 0)
            return
        }
        // Matches what onDraw covers, with no trailing gap: 3 points give 40 + 2 * (20 + 6) = 92
        // dp. The height is always defaultHeight, whatever the measure specs ask.
        val width = largeWidth + (pointCount - 1) * (defaultWidth + specWidth)
        setMeasuredDimension(width, defaultHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both rects span the full view height, and onDraw relies on this having run before it
        // draws.
        dstRf.top = 0f
        dstRf.bottom = h.toFloat()

        timeDstRectF.top = 0f
        timeDstRectF.bottom = dstRf.bottom
    }

    fun cancelAnimator() {
        LogUtil.d(TAG, "cancel animator")
        // The animator instance is kept for the next startAnimator, and the fill stays where it
        // stopped.
        animator?.cancel()
    }

    fun startAnimator() {
        // Built once and then reused. Calling start again restarts the linear sweep from 0 over
        // animatorDuration.
        if (null == animator) {
            animator = ObjectAnimator.ofFloat(this, "animatorValue", 0f, 1f)
            animator?.duration = animatorDuration
            animator?.interpolator = LinearInterpolator()
        }
        animator?.start()
        LogUtil.d(TAG, "start animator")
    }
}
