/*
 * Draws a horizontal row of page dots. The selected item is a prebuilt bitmap twice the indicator
 * width, and every other item is a rounded bar dotLength wide. setIndicatorItemCount stores the
 * count, hides the view for fewer than two items and requests layout, because onMeasure sizes the
 * width from the count. setCurrentSelectedPosition only triggers a redraw. onDraw places the dots
 * left to right and shifts every dot after the selected one by the extra width of the bitmap.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.dp2px
import com.belrafen.basic.view.drawable.ShapeFactory

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var viewHeight = 0
    private var viewWidth = 0
    private var mItemCount = 0

    /**
     * These defaults are replaced in init by styled attributes, which fall back to their own dp
     * values.
     */
    private var indicatorWidth = dp2px(6)
    private var indicatorHeight = dp2px(6)
    private var paddingStart = dp2px(8)
    private var indicatorSpacing = dp2px(6)

    private var currentPosition: Int = 0

    private var activeColor = Color.WHITE
    private var inactiveColor = Color.GRAY

    private var activePaint: Paint = Paint()
    private var inactivePaint: Paint = Paint()

    /**
     * Built once in init from activeColor and the indicator size; it is twice indicatorWidth wide,
     * so the selected dot is wider than the others.
     */
    private var activeBitmap: Bitmap? = null

    //非激活状态点的长度
    private val dotLength = 7.dp

    init {
        // Attributes are read by position in the IndicatorView styleable array, not by name, so
        // the indices must follow its declaration order.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView)
        activeColor = typedArray.getColor(0, Color.WHITE)
        indicatorSpacing = typedArray.getDimension(3, dp2px(5))
        indicatorWidth = typedArray.getDimension(4, dp2px(5))
        indicatorHeight = typedArray.getDimension(2, dp2px(4))
        inactiveColor = typedArray.getColor(1, Color.parseColor("#33FFFFFF"))
        typedArray.recycle()

        // Must run after the attributes are read, because the bitmap size and its color both come
        // from them.
        val drawable = ShapeFactory.newInstance(dp2px(3), activeColor)
        activeBitmap = Bitmap.createBitmap(indicatorWidth.toInt() * 2, indicatorHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(activeBitmap!!)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        activePaint.style = Paint.Style.FILL
        activePaint.isAntiAlias = true

        inactivePaint.style = Paint.Style.FILL
        inactivePaint.isAntiAlias = true

        inactivePaint.color = inactiveColor
    }

    /**
     * 根据总item数目和当前选中的item来判断是否显示
     */
    private fun updateVisibility() {
        //根据总的item的数目重新调整当前的选择位置
        if (currentPosition >= mItemCount) currentPosition = mItemCount - 1
        // The clamp above only lowers an out-of-range position, and with zero items it becomes -1;
        // fewer than two items hide the view.
        visibility = if (mItemCount <= 1) GONE else VISIBLE
    }

    /**
     * Float-radius drawRoundRect needs API 21. Dots up to the selected one start at paddingStart +
     * i × (indicatorWidth + spacing); later dots add the bitmap width and drop one spacing. With
     * paddingStart 16, width 10, spacing 10, bitmap 20 and selection 1, the lefts are 16, 36
     * (bitmap) and 66.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var left: Float
        val cy = viewHeight / 2f

        if (mItemCount > 0) {
            for (i in 0 until mItemCount) {
                left = if (i <= currentPosition) {
                    paddingStart + i * indicatorWidth + i * indicatorSpacing
                } else {
                    paddingStart + i * indicatorWidth + (i - 1) * indicatorSpacing + activeBitmap!!.width
                }
                val selectRight = left
                if (i == currentPosition) {
                    canvas.drawBitmap(activeBitmap!!, selectRight, (cy - activeBitmap!!.height / 2f), activePaint)
                } else {
                    // Each inactive dot is dotLength wide, vertically centred with
                    // indicatorHeight, and uses half the view height as its corner radius.
                    canvas.drawRoundRect(selectRight, (viewHeight - indicatorHeight) / 2f, selectRight + dotLength, (viewHeight + indicatorHeight) / 2f, viewHeight / 2f, viewHeight / 2f, inactivePaint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // With items, width = 2 × paddingStart + (indicatorWidth + spacing) × (count − 1) + bitmap
        // width, e.g. 32 + 20 × 2 + 20 = 92 for three items. With none, the spec size is used; the
        // height always follows the spec.
        viewWidth = (if (mItemCount > 0) (paddingStart * 2 + (indicatorWidth + indicatorSpacing) * (mItemCount - 1) + activeBitmap!!.width).toInt() else MeasureSpec.getSize(widthMeasureSpec))
        setMeasuredDimension(viewWidth, viewHeight)
    }

    fun setCurrentSelectedPosition(pos: Int) {
        currentPosition = pos
        // postInvalidate lets this be called off the UI thread; the position is not clamped here,
        // only when the count changes.
        postInvalidate()
    }

    fun setIndicatorItemCount(count: Int) {
        mItemCount = count
        updateVisibility()
        // A new layout pass is needed because the measured width depends on the count.
        requestLayout()
    }

}
