package com.belrafen.basic.view.state_view

/**
 * What a RealStateView shows: its content, or a loading, error or retry view over it.
 */
enum class PageState {
    NORMAL, LOADING, ERROR, RETRY;

    /** Told when the user asks to load again from a retry view. */
    interface RetryClickListener {
        fun onRetry()
    }
}
