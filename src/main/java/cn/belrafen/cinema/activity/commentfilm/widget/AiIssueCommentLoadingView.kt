package cn.belrafen.cinema.activity.commentfilm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Shown in the comment box while the AI comment is being generated: a small spinner.
 */
class AiIssueCommentLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall))
    }
}
