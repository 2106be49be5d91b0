/*
 * Shows four equal-width, centred grey cells in a row, each holding a value above a smaller label.
 * onMeasure gives every child an exact share of the measured width, and onLayout places each of
 * the four TextView fields at the right edge of the previous one. setInfo replaces each cell's
 * text with a two-size span built by generateFollowInfo. setChildrenListener gives every child the
 * same click listener.
 */
package cn.belrafen.cinema.activity.main.fragment.self.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.ThemeSize
import cn.belrafen.cinema.theme.sp
import cn.belrafen.cinema.theme.layout
import cn.belrafen.cinema.theme.text

class FollowInfoView constructor(context: Context, attributeSet: AttributeSet? = null)
    : ViewGroup(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Integer division: for example, 1080 px across 4 children gives 270 px each, and any
        // remainder is dropped. This needs at least one child, or it divides by zero.
        val childWidthMode = MeasureSpec.makeMeasureSpec(measuredWidth / childCount, MeasureSpec.EXACTLY)
        repeat(childCount) {
            // Each child gets the parent's height spec unchanged.
            getChildAt(it).measure(childWidthMode, heightMeasureSpec)
        }
    }

    /**
     * Returning false lets children show their pressed state at once instead of waiting to see
     * whether a scroll starts.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Horizontal positions come from each previous cell's right edge, so this call order must
        // stay left to right.
        followText.layout(0, 0)
        fanText.layout(followText.right, 0)
        commentText.layout(fanText.right, 0)
        pumpkinSeedText.layout(commentText.right, 0)
    }


    /**
     * One shared listener covers every child, so the listener has to tell cells apart by the view
     * it receives.
     */
    fun setChildrenListener(listener: OnClickListener) {
        repeat(childCount) {
            getChildAt(it).setOnClickListener(listener)
        }
    }


    /**
     * textview small second line
     */
    private fun generateFollowInfo(input: String, smallContent: String): CharSequence {
        // indexOf finds the first newline. For "12\n关注" the newline is at index 2, so the spans
        // cover 0 to 3 at 15sp and 3 to 5 at 13sp. If the input itself holds a newline, the split
        // moves up to that point.
        val content = "${input}\n$smallContent"
        val span = SpannableStringBuilder(content)
        span.setSpan(
                AbsoluteSizeSpan(15.sp), 0, content.indexOf("\n") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        span.setSpan(
                AbsoluteSizeSpan(13.sp), content.indexOf("\n") + 1, content.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return span
    }

    fun setInfo(follow: String, fan: String, comment: String, pumpkinSeed: String) {
        // The label text is passed again here because the new span replaces the label each field
        // was created with.
        followText.text = generateFollowInfo(follow, "关注")
        fanText.text = generateFollowInfo(fan, "粉丝")
        commentText.text = generateFollowInfo(comment, "影评")
        pumpkinSeedText.text = generateFollowInfo(pumpkinSeed, "南瓜籽")
    }

    private fun generateText(label: String): TextView {
        return text(label, ThemeSize.ignoreLp).apply {
            setTextColor(ResourcesCompat.getColor(resources, R.color.color_9f9f9f, context.theme))
            gravity = Gravity.CENTER
        }
    }

    /**
     * Until setInfo runs, each cell shows only its label.
     */
    val followText:TextView = generateText("关注")
    val fanText:TextView = generateText("粉丝")
    val commentText:TextView = generateText("影评")
    val pumpkinSeedText:TextView = generateText("南瓜籽")
}
