/*
 * Clips a ConstraintLayout's whole drawing, background and children, to a rectangle with rounded
 * corners, where roundMode picks which corners are rounded and cornerRadius sets their radius.
 * draw builds the clip path through updateClipPath and reuses it while size and radius stay the
 * same; setRoundMode marks that cache stale. Both values come from XML attributes during
 * construction and can be changed through the setters.
 */
package com.belrafen.basic.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 圆角图片布局
 */
open class RoundRectLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    /**
     * Cache key for clipPath. The path is rebuilt only when width, height or radius change, or
     * after setRoundMode.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    /**
     * 圆角半径
     */
    private var cornerRadius = 16f
    /**
     * Starts at 0; the path is first built because setRoundMode, called during construction,
     * forces a mismatch.
     */
    private var lastCornerRadius = 0f

    /**
     * Created in initView with even-odd fill; the same Path object is reset and refilled on each
     * rebuild.
     */
    private var clipPath: Path? = null

    /**
     * 圆角模式，默认为四个角都是圆角
     * 0:不裁剪 1:四个角 2:左侧两个角 3:上边两个角 4:右侧两个角 5:下边两个角
     */
    private var roundMode = 1

    private fun updateClipPath() {
        // roundMode is not part of this check, so setRoundMode sets lastWidth to -1 to force the
        // next rebuild.
        if (width == lastWidth && height == lastHeight && lastCornerRadius == cornerRadius) {
            return
        }
        lastWidth = width
        lastHeight = height
        lastCornerRadius = cornerRadius

        clipPath?.reset()
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so mode 2 rounds the left corners, 3 the top, 4 the right and 5 the bottom. Any other
        // mode leaves the reset path empty.
        when (roundMode) {
            1 -> clipPath?.addRoundRect(RectF(0f, 0f, lastWidth.toFloat(), lastHeight.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
            2 -> clipPath?.addRoundRect(
                    RectF(0f,
                            0f,
                            lastWidth.toFloat(),
                            lastHeight.toFloat()),
                    floatArrayOf(cornerRadius,
                            cornerRadius,
                            0f,
                            0f,
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius),
                    Path.Direction.CW)
            3 -> clipPath?.addRoundRect(
                    RectF(0f,
                            0f,
                            lastWidth.toFloat(),
                            lastHeight.toFloat()),
                    floatArrayOf(cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            0f,
                            0f,
                            0f,
                            0f),
                    Path.Direction.CW)
            4 -> clipPath?.addRoundRect(
                    RectF(0f,
                            0f,
                            lastWidth.toFloat(),
                            lastHeight.toFloat()),
                    floatArrayOf(0f,
                            0f,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            0f,
                            0f),
                    Path.Direction.CW)
            5 -> clipPath?.addRoundRect(
                    RectF(0f,
                            0f,
                            lastWidth.toFloat(),
                            lastHeight.toFloat()),
                    floatArrayOf(0f,
                            0f,
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius),
                    Path.Direction.CW)
        }
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        attrs?.let {
            val ta = context?.obtainStyledAttributes(it, R.styleable.RoundRectLayout)
            // getDimension returns pixels; 16 is used when the attribute or the context is
            // missing.
            cornerRadius = ta?.getDimension(R.styleable.RoundRectLayout_corner_radius, 16f) ?: 16f
            roundMode = ta?.getInt(R.styleable.RoundRectLayout_round_mode, 1) ?: 1
            ta?.recycle()
        }

        setBackgroundColor(Color.parseColor("#00000000"))
        clipPath = Path().apply {
            fillType = Path.FillType.EVEN_ODD
        }

        setCornerRadius(cornerRadius)
        // Besides storing the mode, this marks the path cache stale so the first draw builds the
        // path.
        setRoundMode(roundMode)
    }

    override fun draw(canvas: Canvas) {
        try {
            if (roundMode != 0 && null != clipPath) {
                // Saving before the clip and restoring to that count afterwards confines the clip
                // to this view's own drawing.
                val curSave = canvas.save()
                updateClipPath()
                canvas.clipPath(clipPath!!)
                super.draw(canvas)
                canvas.restoreToCount(curSave)
            } else {
                super.draw(canvas)
            }
        } catch (e: Exception) {
            // Any exception while clipping or drawing is printed and swallowed instead of reaching
            // the rendering pass.
            e.printStackTrace()
        }
    }

    /**
     * 设置圆角半径
     */
    fun setCornerRadius(cornerRadius: Float) {
        // No cache reset is needed here because updateClipPath compares cornerRadius with
        // lastCornerRadius; the new radius shows on the next draw.
        this.cornerRadius = cornerRadius
    }

    /**
     * 设置圆角待圆角出现的模式
     */
    fun setRoundMode(roundMode: Int) {
        this.roundMode = roundMode
        // -1 never equals a real width, so the next updateClipPath rebuilds the path for the new
        // mode.
        lastWidth = -1
    }

    /**
     * Declared after the fields, so the defaults for cornerRadius and roundMode are set before
     * initView overwrites them from attributes.
     */
    init {
        initView(context, attrs)
    }
}
