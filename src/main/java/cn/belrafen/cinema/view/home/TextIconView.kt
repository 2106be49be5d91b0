/*
 * Draws one line of bold, shadowed text with an optional bitmap icon pinned to the lower right,
 * and animates the text between a normal and a big state. The size comes from onMeasure, which
 * adds room for the icon to the measured text width; onDraw places the text and icon from the
 * bottom edge of that fixed height. changeLocation drives the state change: it sets the big flag,
 * the icon flag and the text size, and then animates translationX, growing the text as well when
 * asked. Every text size change goes through setScaleChangeValue, which calls requestLayout so
 * that the width is measured again.
 */
package cn.belrafen.cinema.view.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Keep

import cn.belrafen.cinema.R

import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.sp
import com.belrafen.basic.view.util.getColor

/**
 * 绘制文字以及可选的右下角图标，支持文字放大的动画
 */
class TextIconView : View {

    private var bigStatus = false   //!是否是大的状态
    private var textColor = getColor(R.color.color_efefef)

    private var bigTextColor = 0

    private val bigTextSize = 17.sp
    private var normalTextSize = 16.sp

    /**
     * The big-size animator in changeLocation updates this property through setScaleChangeValue
     * on every frame, so the text grows smoothly.
     */
    @Keep
    private var scaleChangeValue = normalTextSize

    private var text = ""
    private var iconVisible = false  //!  是否显示icon

    private var iconResId = R.drawable.home_category_icon

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val dst = Rect()

    private val src = Rect()

    private val viewHeight = 30.dp
    private val iconSize = 12.dp                //!   icon 的尺寸
    private val iconSpacing = 6.dp                //!   icon 和文字的间距
    private val textBottomMargin = 7.dp           //!   文字和下边缘的间距
    private val iconBottomMargin = 5.dp           //!   icon 和下边缘的间距

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {

        if (attributeSet != null) {

            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.TextIconView)

            //!   属性下标：0 图标资源，1 是否显示图标，2 文字颜色，3 文字内容，4 文字大小
            val textSize = typedArray.getDimension(4, 0f)
            val iconResource = typedArray.getResourceId(0, 0)
            textColor = typedArray.getColor(2, getColor(R.color.color_efefef))
            text = typedArray.getString(3) ?: ""
            iconVisible = typedArray.getBoolean(1, false)

            typedArray.recycle()

            // A dimension of 0 means the attribute was not given, so the 16sp default stays.
            if (textSize != 0f) {
                normalTextSize = textSize
            }

            // Resource id 0 means no icon was set, so the default category icon is kept.
            if (iconResource != 0) {
                iconResId = iconResource
            }
        }

        //!大字体状态下的文字颜色
        bigTextColor = getColor(R.color.white_color)

        textPaint.color = resources.getColor(R.color.color_efefef)
        textPaint.textSize = normalTextSize
        textPaint.isFakeBoldText = true
    }

    private var bitmap: Bitmap? = null

    //!   获得默认绘制的 bitmap
    private fun getBitmap(): Bitmap {
        // The bitmap is decoded once and cached. src always covers the whole bitmap. dst's
        // vertical bounds are set only here, which holds because onMeasure always fixes the height
        // at viewHeight: 30dp − 5dp gives a bottom of 25dp and a top of 13dp.
        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(resources, iconResId)

            src.left = 0
            src.top = 0
            src.right = bitmap!!.width
            src.bottom = bitmap!!.height

            //!   边界值的设置
            dst.bottom = measuredHeight - iconBottomMargin
            dst.top = dst.bottom - iconSize
        }

        return bitmap!!
    }

    //!   设置当前的大小的改变值
    private fun setScaleChangeValue(scaleChangeValue: Float) {

        this.scaleChangeValue = scaleChangeValue
        // The paint size is what onMeasure and onDraw read. requestLayout is needed because the
        // width depends on it.
        textPaint.textSize = scaleChangeValue

        requestLayout()
    }

    /**
     * 用于改变 item 的透明度，
     * 在 sign 改变的时候设置透明度的改变
     */
    fun changeAlpha(sign: Boolean) {

        val alphaValue = if (sign) {
            1f
        } else {
            0f
        }

        animate().setDuration(300).alpha(alphaValue).start()
    }


    /**
     * 根据传入的动画数据进行 view 的平移，
     * 需要的时候同时进行文字的放大
     */
    fun changeLocation(entity: HomeTitleView.AnimatorValueEntity) {

        var start = 0f
        var end = 0f
        // In forward mode translationX goes from 0 to the distance between the two left positions.
        // In reversal mode it starts at that distance and returns to 0. The big state, the icon
        // flag and the normal size are dropped at once, before the move.
        if (!entity.reversalAnimator) {
            end = entity.endLeftLocation - entity.startLeftLocation.toFloat()
        } else {
            start = entity.endLeftLocation - entity.startLeftLocation.toFloat()
            bigStatus = false
            iconVisible = entity.alwaysSighChangeIcon
            setScaleChangeValue(normalTextSize)
        }
        val animator = ObjectAnimator.ofFloat(this, "translationX", start, end)

        //!   1.  如果需要进行状态的改变，则进行状态的改变
        if (entity.canChangeBig && !entity.reversalAnimator) {
            bigStatus = true
            iconVisible = true
            setScaleChangeValue(normalTextSize)

            val bigAnimator = ValueAnimator.ofFloat(normalTextSize, bigTextSize)
            bigAnimator.addUpdateListener { setScaleChangeValue(it.animatedValue as Float) }
            //!   1.1 如果需要进行两种动画同时进行
            val animatorSet = AnimatorSet()
            animatorSet.play(animator).with(bigAnimator)
            animatorSet.duration = 300
            animatorSet.start()
        } else {
            //!   2.1 如果不需要进行状态的改变，动画倒是需要进行进行
            animator.start()
        }
    }


    fun setBigStatus(bigStatus: Boolean) {
        // Only stores the flag. onDraw picks the white or the normal color from it on the next
        // draw.
        this.bigStatus = bigStatus
    }


    fun isBigStatus(): Boolean {
        return bigStatus
    }

    override fun onDraw(canvas: Canvas) {

        // With empty text nothing is drawn, not even the icon.
        if (text.isEmpty()) {
            return
        }

        val height = measuredHeight

        textPaint.setShadowLayer(2f, 0f, 0f, getColor(R.color.black))

        if (bigStatus) {
            textPaint.color = bigTextColor
        } else {
            textPaint.color = textColor
        }

        // The baseline sits 7dp above the bottom edge, so at 30dp height it falls at 23dp.
        canvas.drawText(text, 0f, height.toFloat() - textBottomMargin, textPaint)

        if (iconVisible) {
            val bitmap = getBitmap()
            // The horizontal bounds are set on every draw so the 12dp icon stays flush with the
            // right edge of the current measured width.
            dst.right = measuredWidth
            dst.left = measuredWidth - iconSize
            canvas.drawBitmap(bitmap, src, dst, textPaint)
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The measure specs are ignored. For example, text 100 px wide with the icon visible
        // measures 100 px plus 18dp, and the height is always 30dp.
        var width = textPaint.measureText(text)

        if (iconVisible) {
            width += iconSize + iconSpacing
        }

        setMeasuredDimension(width.toInt(), viewHeight)
    }


    fun setTextContent(text: String) {
        this.text = text
        requestLayout()
    }

    fun getText():String{
        return text
    }

    fun resetStatus() {
        // Restores the untranslated normal state without the icon. setScaleChangeValue then
        // triggers a new layout, so the width drops the icon space.
        bigStatus = false
        iconVisible = false
        translationX = 0f
        setScaleChangeValue(normalTextSize)
    }
}
