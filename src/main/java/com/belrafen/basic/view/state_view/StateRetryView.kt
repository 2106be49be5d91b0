package com.belrafen.basic.view.state_view

/** A view shown by StateView after a failed load; it reports retry requests to its listener. */
interface StateRetryView {
    var retryListener: PageState.RetryClickListener?
    fun showRetryView()
    fun hideRetryView()
}
