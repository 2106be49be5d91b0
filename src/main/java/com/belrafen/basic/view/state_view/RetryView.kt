package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The default retry view: a prompt in the middle; a tap on it asks the listener to retry. */
class RetryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), StateRetryView {

    override var retryListener: PageState.RetryClickListener? = null

    init {
        addView(TextView(context).apply { text = "加载失败，点击重试" },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { retryListener?.onRetry() }
    }

    fun setRetryClickListener(listener: PageState.RetryClickListener?) {
        retryListener = listener
    }

    override fun showRetryView() {
        visibility = VISIBLE
    }

    override fun hideRetryView() {
        visibility = GONE
    }
}
