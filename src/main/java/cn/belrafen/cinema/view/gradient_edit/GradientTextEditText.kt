/*
 * An AppCompatEditText that reads two color arrays, a corner radius and a stroke width from its
 * styled attributes. It installs a BorderGradientDrawable background from the first array and
 * colors each hint character along the second. Both steps run once in init, so a hint set later is
 * not recolored.
 */
package cn.belrafen.cinema.view.gradient_edit

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.dp

class GradientTextEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    val TAG: String = GradientTextEditText::class.java.simpleName

    private var startColors: IntArray = intArrayOf()
    private var endColors: IntArray = intArrayOf()
    /**
     * The default is used only when attribute index 3 is absent.
     */
    private var strokeWidth: Float = 1.5f.dp
    private var cornerRadius: Float = 0f  // 圆角半径，默认为0(无圆角）

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextEditText)
        // A resource id of 0 means the attribute is unset, which leaves the array empty and skips
        // the matching step.
        val startColorsResId = typedArray.getResourceId(0, 0)
        if (startColorsResId != 0) {
            startColors = resources.getIntArray(startColorsResId)
        }
        val endColorsResId = typedArray.getResourceId(1, 0)
        if (endColorsResId != 0) {
            endColors = resources.getIntArray(endColorsResId)
        }
        strokeWidth = typedArray.getDimension(3, 1.5f.dp)
        cornerRadius = typedArray.getDimension(2, 0f)  // 获取圆角半径属性
        typedArray.recycle()

        applyBorder()
        applyHintGradient()
    }

    /**
     * Maps a position from 0 to 1 onto the color list and blends the two neighbouring colors. For
     * example, with 3 colors, 0.75 gives adjustedPos 1.5, so it is halfway between colors 1 and 2.
     * At 1.0 the right index clamps to the last color. Alpha is dropped, so the result is opaque.
     */
    private fun interpolateColor(position: Float, colors: IntArray): Int {
        val adjustedPos = position * (colors.size - 1)
        val leftIndex = adjustedPos.toInt()
        val rightIndex = if (leftIndex + 1 < colors.size) leftIndex + 1 else leftIndex
        val interpolatedPos = adjustedPos - leftIndex

        val leftColor = colors[leftIndex]
        val rightColor = colors[rightIndex]

        val r = (Color.red(leftColor) + interpolatedPos * (Color.red(rightColor) - Color.red(leftColor))).toInt()
        val g = (Color.green(leftColor) + interpolatedPos * (Color.green(rightColor) - Color.green(leftColor))).toInt()
        val b = (Color.blue(leftColor) + interpolatedPos * (Color.blue(rightColor) - Color.blue(leftColor))).toInt()

        return Color.rgb(r, g, b)
    }

    private fun applyBorder() {
        // No start colors leaves the default background untouched.
        if (startColors.isEmpty()) return

        val fillColor = ContextCompat.getColor(context, R.color.color_26f55d3a)
        background = BorderGradientDrawable(strokeWidth, startColors, fillColor, cornerRadius)
    }

    private fun applyHintGradient() {
        // 无提示文字或未配置渐变色时不处理
        if (endColors.isEmpty() || hint == null) return
        val text = SpannableStringBuilder(hint)
        // Positions i*step never reach 1. A 4-character hint with 2 colors samples 0, 0.25, 0.5
        // and 0.75, so the last color is only approached. An empty hint runs no iterations.
        val step = 1f / text.length
        for (i in 0 until text.length) {
            val interpolatedColor = interpolateColor(i * step, endColors)
            val span = ForegroundColorSpan(interpolatedColor)
            // Each character gets its own one-character span, and EXCLUSIVE_EXCLUSIVE keeps spans
            // from growing over text inserted beside them.
            text.setSpan(span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Reassigning the hint with the spanned copy is what makes the colors show.
        hint = text
    }
}
