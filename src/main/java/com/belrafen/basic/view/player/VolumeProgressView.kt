/*
 * Draws a vertical volume indicator with three layers: a dark rounded background, a light rounded
 * fill covering the bottom progressValue fraction of the height, and a mute or volume icon centred
 * horizontally near the bottom. Both bitmaps are decoded in the constructor, and onSizeChanged
 * sets the background bounds and the icon rectangle. setProgressValue stores a value in [0, 1] and
 * calls invalidate so that onDraw runs again with it.
 */
package com.belrafen.basic.view.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belrafen.basic.view.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.util.getColor

class VolumeProgressView : View {

    /**
     * Fraction of the height that is filled; exactly 0 selects the mute icon and skips the fill.
     */
    private var progressValue = 0.0f
    private val destRect = Rect()
    private val srcRect = Rect()
    private val iconSize = 24.dp
    private val cornerRadius = 18.dp2Float
    private val backgroundRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path().apply {
        fillType = Path.FillType.EVEN_ODD
    }

    private lateinit var muteBitmap: Bitmap
    private lateinit var volumeBitmap: Bitmap

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //在传入属性的时候,创建两个bitmap的内容
        loadBitmaps(context, attrs)
    }


    private fun loadBitmaps(context: Context, attrs: AttributeSet?) {
        muteBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_volume_mute)
        volumeBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_volume)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = getColor(R.color.color_cc444444)
        // backgroundRect is shared with the fill, which sets bottom to the full height, so the
        // background bottom is set again on every draw.
        backgroundRect.bottom = measuredHeight - 1f
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)

        //判断是否有音量,绘制一个白色的背景
        if (progressValue != 0f) {
            val height = measuredHeight.toFloat()
            clipPath.reset()
            // With height 200 and progress 0.25, the clip spans y 150 to 200. The full-size
            // rounded rect drawn through it then shows only its bottom 50 px, with the lower
            // corners still rounded.
            clipPath.addRect(0f, height - progressValue * height, measuredWidth.toFloat(), height, Path.Direction.CW)
            // save and restore keep the clip from cutting off the icon drawn next.
            canvas.save()
            canvas.clipPath(clipPath)
            paint.color = getColor(R.color.color_e6ffffff)
            backgroundRect.bottom = measuredHeight.toFloat()
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
            canvas.restore()
        }

        if (progressValue == 0f) {
            srcRect.set(0, 0, muteBitmap.width, muteBitmap.height)
            canvas.drawBitmap(muteBitmap, srcRect, destRect, paint)
        } else {
            srcRect.set(0, 0, volumeBitmap.width, volumeBitmap.height)
            canvas.drawBitmap(volumeBitmap, srcRect, destRect, paint)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        backgroundRect.set(0F, 0F, w.toFloat(), height.toFloat())
        // Centres an iconSize square horizontally with its bottom 17.dp above the view's bottom;
        // for w 48 and iconSize 24, left is 12 and right is 36.
        destRect.set((w - iconSize) / 2, h - iconSize - 17.dp, (w + iconSize) / 2, h - 17.dp)
    }

    /**
     * 设置进度的值，取值在[0,1]
     */
    fun setProgressValue(progressValue: Float) {
        // Values outside [0, 1] are ignored, so the previous progress and drawing stay as they
        // were.
        if (progressValue < 0 || progressValue > 1) return
        this.progressValue = progressValue
        invalidate()
    }
}
