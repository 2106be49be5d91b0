/*
 * Shows a full-size, transparent empty state for comments: a centred icon above a grey tip line,
 * stacked vertically. As a StateRetryView it is shown and hidden by switching its own visibility,
 * and a tap anywhere on it forwards to retryListener when one is set.
 */
package cn.belrafen.cinema.view.comments.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateRetryView

/**
 * 无影评数据
 */
class CommentEmptyView constructor(
    context: Context, attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), StateRetryView {

    /**
     * Read only once, when the init block builds the tip TextView; it must stay declared above
     * init to hold its value by then, and assigning it later does not change the shown text.
     */
    var tipText: String = "还没有影评，快来发布吧～"

    override var retryListener: PageState.RetryClickListener? = null

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        setBackgroundColor(Color.TRANSPARENT)

        orientation = VERTICAL
        val ivIcon = ImageView(context).apply {
            layoutParams = LayoutParams(getDp(160), LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = getDp(25)
            }
            setBackgroundColor(Color.TRANSPARENT)
            setImageResource(R.drawable.icon_player_comments_empty)
        }

        val tvTips = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = getDp(15)
            }
            textSize = 15f
            setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            text = tipText
        }

        addView(ivIcon)
        addView(tvTips)

        // The whole view is the click target; with no listener set the tap does nothing.
        setOnClickListener {
            retryListener?.onRetry()
        }
    }

    override fun showRetryView() {
        visibility = View.VISIBLE
    }

    override fun hideRetryView() {
        visibility = View.GONE
    }
}
