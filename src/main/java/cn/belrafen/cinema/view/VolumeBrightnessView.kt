/*
 * A ViewGroup that shows an icon next to a ProgressLineView, stacked vertically or side by side,
 * for either volume or brightness. setProgress stores a value, passes it to the line as a fraction
 * and picks one of fourteen level icons from the volume or light set. setVolume switches the icon
 * set and keeps the stored progress. setHorizontal switches the line's orientation and layout
 * params and requests a new layout. During measure, the line gets whatever length is left on the
 * main axis after the icon and 10dp.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.FloatRange
import androidx.core.content.res.ResourcesCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.centerHorizontal
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.getDp
import com.belrafen.basic.view.ProgressLineView

open class VolumeBrightnessView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViewGroup(context, attributeSet) {

    private val icon: ImageView
    private val progressLine: ProgressLineView

    // true: 显示成横着的
    var isHorizontal = false
        private set

    /**
     * Without this JvmName, the property setter would get the JVM name setVolume and clash with
     * the setVolume(Boolean) function below. A protected set lets subclasses change the mode
     * without refreshing the icon.
     */
    @set:JvmName("setIsVolume")
    var isVolume: Boolean = true
        protected set

    @FloatRange(from = 0.0, to = 100.0)
    var progress: Float = 0f
        private set

    /**
     * Returns the first threshold, checked from the top, that progress exceeds. Examples: volume
     * 50 fails > 51 but passes > 38.75, giving volume_9. Brightness 10 fails > 10, giving light_0.
     * Volume levels below 2 are spaced about 0.33 apart.
     */
    private fun getDrawableBy(isVolume: Boolean, progress: Float): Drawable? {
        return ResourcesCompat.getDrawable(
            resources, if (isVolume) {
                when {
                    progress > 89.75f -> R.drawable.pic_movie_volume_13
                    progress > 75.5f -> R.drawable.pic_movie_volume_12
                    progress > 63.25f -> R.drawable.pic_movie_volume_11
                    progress > 51.0f -> R.drawable.pic_movie_volume_10
                    progress > 38.75f -> R.drawable.pic_movie_volume_9
                    progress > 26.25f -> R.drawable.pic_movie_volume_8
                    progress > 14.25f -> R.drawable.pic_movie_volume_7
                    progress > 2.0f -> R.drawable.pic_movie_volume_6
                    progress > 1.67f -> R.drawable.pic_movie_volume_5
                    progress > 1.33f -> R.drawable.pic_movie_volume_4
                    progress > 1f -> R.drawable.pic_movie_volume_3
                    progress > 0.67f -> R.drawable.pic_movie_volume_2
                    progress > 0.33f -> R.drawable.pic_movie_volume_1
                    else -> R.drawable.pic_movie_volume_0
                }
            } else {
                when {
                    progress > 93.08f -> R.drawable.pic_movie_light_13
                    progress > 86.15f -> R.drawable.pic_movie_light_12
                    progress > 79.23f -> R.drawable.pic_movie_light_11
                    progress > 72.31f -> R.drawable.pic_movie_light_10
                    progress > 65.38f -> R.drawable.pic_movie_light_9
                    progress > 58.46f -> R.drawable.pic_movie_light_8
                    progress > 51.54f -> R.drawable.pic_movie_light_7
                    progress > 44.62f -> R.drawable.pic_movie_light_6
                    progress > 37.69f -> R.drawable.pic_movie_light_5
                    progress > 30.77f -> R.drawable.pic_movie_light_4
                    progress > 23.85f -> R.drawable.pic_movie_light_3
                    progress > 16.92f -> R.drawable.pic_movie_light_2
                    progress > 10f -> R.drawable.pic_movie_light_1
                    else -> R.drawable.pic_movie_light_0
                }
            }, context.theme
        )
    }


    init {
        icon = ImageView(context).apply {
            // The icon is a 20dp square.
            layoutParams = LayoutParams(getDp(20), getDp(20))
        }
        addView(icon)
        progressLine = ProgressLineView(context).apply {
            // The line starts vertical, 3dp wide and full height, which matches the default
            // isHorizontal = false.
            setHorizontal(false)
            setColor(Color.WHITE)
            setBgColor(0x4DFFFFFF)
            layoutParams = LayoutParams(getDp(3), LayoutParams.MATCH_PARENT)
        }
        addView(progressLine)

        isVolume = true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (isHorizontal) {
            // The icon is offset 3dp on the main axis. The line's offset is the icon's far edge
            // (right or bottom) plus 5dp.
            icon.centerVertical(this@VolumeBrightnessView, offsetX = getDp(3))
            progressLine.centerVertical(icon, offsetX = getDp(5) + icon.right)
        } else {
            icon.centerHorizontal(this@VolumeBrightnessView, offsetY = getDp(3))
            progressLine.centerHorizontal(icon, offsetY = getDp(5) + icon.bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets this view's own size from the specs, then both children are measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        measureChild(icon, widthMeasureSpec, heightMeasureSpec)
        // Example, vertical: height spec 200px, icon 60px (20dp at density 3) and getDp(10) = 30
        // give a line length of 110px.
        val lineSize = (if (isHorizontal) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            MeasureSpec.getSize(heightMeasureSpec)
        }) - (if (isHorizontal) {
            icon.measuredWidth
        } else {
            icon.measuredHeight
        }) - getDp(10)
        // EXACTLY forces the line to fill the remaining length whatever its layout params say.
        val lineSpec = MeasureSpec.makeMeasureSpec(lineSize.toInt(), MeasureSpec.EXACTLY)
        if (isHorizontal) {
            measureChild(progressLine, lineSpec, heightMeasureSpec)
        } else {
            measureChild(progressLine, widthMeasureSpec, lineSpec)
        }
    }

    /**
     * @param [value]
     *  true: 水平显示
     *  false: 垂直显示~
     */
    fun setHorizontal(value: Boolean) {
        // Only a real change swaps the line's params and triggers a new layout.
        val changed = isHorizontal != value
        isHorizontal = value
        if (changed) {
            progressLine.setHorizontal(value)
            // The 3dp thickness moves to the cross axis, and the main axis becomes MATCH_PARENT.
            progressLine.layoutParams =
                if (value) LayoutParams(LayoutParams.MATCH_PARENT, getDp(3)) else
                    LayoutParams(getDp(3), LayoutParams.MATCH_PARENT)

            requestLayout()
        }
    }

    fun setProgress(@FloatRange(from = 0.0, to = 100.0) value: Float) {
        // Equal values are skipped, so the line and icon are not updated again.
        if (progress == value) return

        if (isVolume) {
            progress = value.coerceIn(0f, 100f)
        } else {
            // Brightness never goes below 10. Example: setProgress(5) stores 10, the line shows
            // 0.1 and the icon is light_0.
            progress = value.coerceIn(10f, 100f)
        }

        // The line takes a 0 to 1 fraction.
        progressLine.setProgressWithOutAnimator(progress / 100f)
        val drawable = getDrawableBy(isVolume, progress)
        icon.setImageDrawable(drawable)
    }

    /**
     * true: 音量
     * false: 亮度
     */
    fun setVolume(value: Boolean) {
        // Only the icon is refreshed. The stored progress is not clamped again; the new mode's
        // range applies from the next setProgress.
        val changed = value != isVolume
        isVolume = value
        if (changed) {
            val drawable = getDrawableBy(isVolume, progress)
            icon.setImageDrawable(drawable)
        }
    }
}
