package com.belrafen.basic.view.state_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The default loading view: a spinner in the middle, shown while loading. */
class PhoneLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), StateLoadingView {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    override fun startLoading() {
        visibility = VISIBLE
    }

    override fun stopLoading() {
        visibility = GONE
    }
}
