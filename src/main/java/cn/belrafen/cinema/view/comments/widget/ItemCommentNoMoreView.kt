/*
 * Renders the end-of-list footer for comments as a single centred, grey, 13sp text line on a
 * transparent background, full width and wrap height.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp

/**
 * 我是有底线的
 */
class ItemCommentNoMoreView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        // These FrameLayout params give 10 dp above and 30 dp below the text; the spacing holds
        // only while they stay in place.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = getDp(10)
            bottomMargin = getDp(30)
        }
        setBackgroundColor(Color.TRANSPARENT)
        text = "全部加载完成"
        textSize = 13f
        setTextColor(ContextCompat.getColor(context, R.color.color_cccccc))
    }
}
