package cn.belrafen.cinema.activity.clouddisk.view.summary

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Shown while the AI summary is being fetched: a small spinner.
 */
class AiContentLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleSmall))
    }
}
