/*
 * An ImageView that paints a bitmap "x" and the digits of a gift count over its image,
 * right-aligned near its right edge. The constructor decodes eleven bitmaps into a list: indexes
 * 0–9 for the digits and 10 for the "x". onSizeChanged fixes the baseline that all glyphs sit on.
 * onResourceReady stores the count. onDraw overlays it only when an image drawable is set and the
 * count is above 1. Glyphs are placed from right to left, so each rectangle depends on the widths
 * placed before it.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp
import java.util.ArrayList

/**
 * 特效礼物绘制类
 */
class GiftView : ImageView {
    val TAG = "GiftView"
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadBitmaps(context, attrs)
    }

    /**
     * Gap in pixels left between neighbouring glyphs.
     */
    private val digitSpacing = 5.getDp()
    private val rightMargin = 26.getDp()
    /**
     * Bottom edge shared by every glyph; stays 0 until onSizeChanged runs.
     */
    private var baseY = 0
    private val digitHeight = 32.getDp()
    private val xHeight = 23.getDp()

    /**
     * 数字的 bitmap 对象（0-9 和 x）
     */
    private val giftsCountBitmaps = ArrayList<Bitmap>()
    private val paint = Paint()
    /**
     * Both rects are reused on every draw, and the compute methods return these same instances, so
     * each result must be used before the next call.
     */
    private val srcRect = Rect()
    private val dstRect = Rect()

    /**
     * 计数
     */
    private var gifCount: Int = 0


    /**
     * Example at 1px per dp with width 300: right starts at 274; for count 25, "5" fills 248..274,
     * then right becomes 243; "2" fills 217..243, then right becomes 212; "x" fills 182..212.
     */
    private fun drawCountImage(gifCount: Int, canvas: Canvas) {
        val countString = gifCount.toString()
        var right = width - rightMargin
        for (i in countString.length - 1 downTo 0) {
            LogUtil.d(TAG, "drawCountImage:$i")
            val charAt = countString[i]
            // Each char comes from a positive Int's toString, so it is a digit and indexes the
            // matching bitmap.
            val drawIndex = charAt.toString().toInt()
            val drawBitmap = giftsCountBitmaps[drawIndex]
            val computeDstRect = computeDstRect(right, drawIndex)
            canvas.drawBitmap(drawBitmap, computeSrcRect(drawBitmap), computeDstRect, paint)
            right -= (computeDstRect.right - computeDstRect.left) + digitSpacing
        }
        // Index 10 is the "x" glyph, drawn last so it sits left of all digits.
        val drawBitmap = giftsCountBitmaps[10]
        val computeDstRect = computeDstRect(right, -1)
        canvas.drawBitmap(drawBitmap, computeSrcRect(drawBitmap), computeDstRect, paint)
    }

    /**
     * drawIndex -1 selects the "x", which is 30dp wide and 23dp tall; digit 1 is 17dp wide, other
     * digits 26dp; digits are 32dp tall, and all glyphs end at baseY.
     */
    private fun computeDstRect(right: Int, drawIndex: Int): Rect {
        val drawWidth = when (drawIndex) {
            -1 -> 30.getDp()
            1 -> 17.getDp()
            else -> 26.getDp()
        }
        val drawHeight = if (drawIndex == -1) {
            xHeight
        } else {
            digitHeight
        }
        dstRect.left = right - drawWidth
        dstRect.right = right
        dstRect.top = baseY - drawHeight
        dstRect.bottom = baseY
        return dstRect
    }

    /**
     * The whole bitmap is the source, scaled into whatever destination size is computed.
     */
    private fun computeSrcRect(drawBitmap: Bitmap): Rect {
        srcRect.left = 0
        srcRect.top = 0
        srcRect.right = drawBitmap.width
        srcRect.bottom = drawBitmap.height
        return srcRect
    }

    private fun loadBitmaps(context: Context, attrs: AttributeSet?) {
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_0))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_1))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_2))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_3))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_4))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_5))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_6))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_7))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_8))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_9))
        giftsCountBitmaps.add(BitmapFactory.decodeResource(resources, R.drawable.gift_x))
    }

    override fun onDraw(canvas: Canvas) {
        (super.onDraw(canvas))
        // Without an image there is no overlay either.
        if (this.drawable == null) {
            return
        }
        // Counts of 0 or 1 draw no multiplier.
        if (gifCount > 1) {
            drawCountImage(gifCount, canvas)
        }
    }

    /**
     * 资源准备好之后回调这里
     */
    fun onResourceReady(gifCount: Int) {
        // 处理资源就绪的情况
        this.gifCount = gifCount
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        (super.onSizeChanged(w, h, oldw, oldh))
        // Centres a digit-height band vertically: with h=100 and a digit height of 32 px, baseY =
        // 100 - 34 = 66, so digits span 34..66.
        baseY = h - (h - digitHeight) / 2
    }

    /**
     * Overridden only to log whether the new drawable is null; that null state is what onDraw
     * checks before drawing the count.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (drawable == null){
            LogUtil.d(TAG,"setImageDrawable:")
        }else{
            LogUtil.d(TAG,"setImageDrawable:"+true)
        }
    }
}
