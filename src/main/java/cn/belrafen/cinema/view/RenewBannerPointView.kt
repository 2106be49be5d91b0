/*
 * A row of rounded pills in which the selected one is wider and carries a timeColor fill that
 * grows from its left edge. startAnimator animates animatorValue from 0 to 1 over animatorDuration
 * through setAnimatorValue, and each step redraws the view. The point count and selected index
 * come from XML attributes or from updatePointCount and setSelectPointIndex. With one point or
 * none, the view measures to zero and draws nothing.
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
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

/**
 * Keep stops shrinking tools from removing setAnimatorValue, which is only reached by reflection.
 */
@Keep
class RenewBannerPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    val TAG = "TimeBannerPointView"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Unselected pills are 8dp wide and the selected pill is 16dp wide; both take their height
     * from the view.
     */
    private val defaultWidth = getDp(8)
    private val largeWidth = getDp(16)
    private val defaultHeight = getDp(6)
    private val radii = getDp2Float(4)

    private var currentColor = getColor(R.color.white_color)
    private var otherColor = getColor(R.color.color_80FFFFFF)
    private var timeColor = getColor(R.color.r_F42C2C)
    private val specWidth = getDp(6)
    private val dstRf = RectF()
    private val timeDstRectF = RectF()
    private var pointCount = 0
    private var selectPointIndex = 0
    private var animator: ObjectAnimator? = null
    /**
     * The fraction, from 0 to 1, of the selected pill covered by timeColor.
     */
    private var animatorValue = 0F
    private var animatorDuration: Long = 5000

    init {
        initAttrs(context, attrs)
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {

    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.run {
            val typeArray = context.obtainStyledAttributes(
                attrs, R.styleable.BannerPointView
            )
            // Styleable indices are 3 for the count, 1 for the selected index, 0 for the current
            // color and 2 for the other color.
            val count = typeArray.getInt(3, 0)
            val select = typeArray.getInt(1, 0)
            currentColor = typeArray
                .getColor(0, getColor(R.color.white_color))

            otherColor = typeArray
                .getColor(2, getColor(R.color.color_80FFFFFF))
            typeArray.recycle()

            // Zero or negative attribute values leave the defaults in place.
            if (count > 0) {
                pointCount = count
            }

            if (select > 0) {
                selectPointIndex = select
            }
        }
    }

    // Public so that ObjectAnimator can find it by reflection ("animatorValue")
    fun setAnimatorValue(value: Float) {
        animatorValue = value
        invalidate()
    }

    fun cancelAnimator() {
        LogUtil.d(TAG, "cancel animator")
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        if (pointCount <= 1) return
        var left = 0f
        for (i in 0 until pointCount) {
            if (i == selectPointIndex) {
                paint.color = currentColor
                dstRf.left = left
                dstRf.right = left + largeWidth
                canvas.drawRoundRect(dstRf, radii, radii, paint)
                // The save and clip limit the second drawing of the same rounded rect to the
                // progress width, so the fill keeps the pill's rounded left end. restore removes
                // the clip before the next pill is drawn.
                canvas.save()
                paint.color = timeColor
                timeDstRectF.left = left
                val value = animatorValue
                // For example, a value of 0.5 covers the left 8dp of the 16dp pill.
                timeDstRectF.right = left + value * largeWidth
                canvas.clipRect(timeDstRectF)
                canvas.drawRoundRect(dstRf, radii, radii, paint)
                canvas.restore()
                left += largeWidth + specWidth
            } else {
                paint.color = otherColor
                dstRf.left = left
                dstRf.right = left + defaultWidth
                canvas.drawRoundRect(dstRf, radii, radii, paint)
                left += defaultWidth + specWidth
            }

        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (pointCount <= 1) {
            setMeasuredDimension(0, 0)
        } else {
            // Counts (n-1) narrow pills, one wide pill and the n-1 gaps between them, for example
            // 2*6 + 2*8 + 16 = 44dp for three points. The measure specs are ignored.
            val width = specWidth * (pointCount - 1) + defaultWidth * (pointCount - 1) + largeWidth
            setMeasuredDimension(width, defaultHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only this method sets the vertical extent. onDraw changes just left and right, so the
        // pills fill whatever height the view is given.
        dstRf.top = 0f
        dstRf.bottom = h.toFloat()

        timeDstRectF.top = 0f
        timeDstRectF.bottom = h.toFloat()
    }

    fun setAnimatorDuration(animatorDuration: Long) {
        this.animatorDuration = animatorDuration
        // Clearing the animator makes startAnimator build a new one with this duration. A running
        // animator is cancelled first.
        animator?.cancel()
        // startAnimator reuses any animator it finds, so clearing it here is what makes the new
        // duration take effect.
        animator = null
    }

    fun setSelectPointIndex(selectIndex: Int) {
        selectPointIndex = selectIndex
        invalidate()
    }

    fun startAnimator() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(
                this,
                "animatorValue",
                0f,
                1f
            ).apply {
                duration = animatorDuration
                interpolator = LinearInterpolator()
            }
        }
        animator?.start()
        LogUtil.d(TAG, "start animator")
    }

    fun updatePointCount(pointCount: Int) {
        this.pointCount = pointCount
        // Empties the progress fill and remeasures for the new count, while the selected index
        // stays as it was.
        setAnimatorValue(0f)
        requestLayout()
    }

}
