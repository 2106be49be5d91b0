/*
 * Draws a pill-shaped button with centered text. While animationRunning is true, it also draws a
 * play icon that shifts sideways and an extra outline whose size tracks animationProgress. Turning
 * the flag on starts animationRunnable, which advances the progress by 0.05 every 50 ms on the
 * animation timeline and invalidates. onDraw reads that progress each frame. Turning the flag off
 * cancels the posted runnable and resets progress to 0. The measured width follows the text and
 * minWidth, so assigning text remeasures the view.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.calcFontYByY
import cn.belrafen.cinema.theme.getDp

class AnimatedPlayButton(context: Context) : View(context) {

    /**
     * Gap between the view bounds and the pill; the growing outline expands into this space and
     * reaches the bounds at progress 1.
     */
    private val edgeInset = getDp(10f)
    private val iconSpacing = getDp(3)
    private val textColor = Color.WHITE
    private val fillColor = 0x99000000.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = getDp(1f)
        textSize = getDp(16f)
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
    }
    private val iconSize = getDp(20)
    private val iconPosition = Point()// 坐标
    private var animationProgress: Float = 0f
    /**
     * -1 means no minimum; any other value raises a smaller measured width up to it.
     */
    var minWidth = -1
    private val backgroundRect = RectF()

    private val icon: Drawable? = ResourcesCompat.getDrawable(
        context.resources,
        R.drawable.icon_splendid_play_remind,
        context.theme
    )

    var text = "播放正片"
        set(value) {
            field = value
            // The measured width depends on the text, so a new layout is needed.
            requestLayout()
        }

    var animationRunning = false
        set(value) {
            // Only a real change acts, so setting true twice does not start a second runnable
            // chain.
            if (field != value) {
                field = value
                if (value) {
                    animationRunnable.run()
                } else {
                    removeCallbacks(animationRunnable)
                    setAnimationProgress(0f)
                }
            }
        }

    private fun setAnimationProgress(progress: Float) {
        animationProgress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        backgroundRect.set(edgeInset, edgeInset, width - edgeInset, height - edgeInset)
        val radius = backgroundRect.height() / 2
        canvas.drawRoundRect(backgroundRect, radius, radius, paint)
        paint.color = textColor
        val y = paint.calcFontYByY(height / 2)
        canvas.drawText(text, width / 2f, y, paint)
        paint.style = Paint.Style.STROKE
        // Keeps the current RGB and replaces only the alpha byte, so the border is a translucent
        // copy of the text color.
        paint.color = paint.color and 0x00ffffff or 0x99000000.toInt()
        canvas.drawRoundRect(backgroundRect, radius, radius, paint)

        // When no animation is running, only the pill, text and border are drawn.
        if (!animationRunning) return
        val progress = animationProgress

        icon?.let {
            iconPosition.set(
                backgroundRect.right.toInt() - iconSize - iconSpacing - getDp(10),
                (height - iconSize - iconSpacing) / 2
            )
            // The offset climbs from 0 to iconSpacing twice per cycle; with iconSpacing 9 px,
            // progress 0.4 gives 7 and progress 0.6 gives (0.1 * 18) 1, so the icon jumps back at
            // the halfway point.
            val v = if (progress > 0.5f) {
                (progress - 0.5f) * iconSpacing * 2
            } else {
                progress * iconSpacing * 2
            }.toInt()
            it.setBounds(
                iconPosition.x + v,
                iconPosition.y,
                iconPosition.x + v + iconSize,
                iconPosition.y + iconSize
            )
            it.draw(canvas)
        }
        // 外扩的描边随进度放大
        val inflate = edgeInset * progress
        // A negative inset enlarges the rect; at progress 0.5 each side grows by half of
        // edgeInset.
        backgroundRect.inset(-inflate, -inflate)
        val newRadius = backgroundRect.height() / 2
        paint.color = paint.color and 0x00ffffff or 0x4d000000.toInt()
        canvas.drawRoundRect(backgroundRect, newRadius, newRadius, paint)
    }

    private val animationRunnable = object : Runnable {
        override fun run() {
            // Wraps past 1 back to 0, so one cycle is about 20 steps of 50 ms.
            var newProgress = animationProgress + 0.05f
            if (newProgress > 1f) {
                newProgress = 0f
            }
            setAnimationProgress(newProgress)
            // Removing before posting keeps at most one pending copy when the setter calls run
            // directly while a post is still queued.
            removeCallbacks(this)
            postOnAnimationDelayed(this, 50)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves room for the text, 40 dp extra, both edge insets and two icon widths; the
        // incoming specs are not consulted, and the height is always 60 dp.
        var w = (paint.measureText(text) + getDp(40) + edgeInset * 2 + iconSize * 2).toInt()
        if (minWidth != -1 && w < minWidth) {

            w = minWidth
        }
        setMeasuredDimension(w, getDp(60))
    }
}
