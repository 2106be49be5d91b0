package com.belrafen.basic.view.state_view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Wraps a content view (its child 0) and lays a loading, error or retry view over it.
 * StateView.with puts one around a view the first time it is asked for it.
 */
class RealStateView(context: Context) : FrameLayout(context) {

    var state: PageState = PageState.NORMAL
        private set

    private var errorView: StateErrorView? = null
    private var loadingView: StateLoadingView? = null
    private var retryView: StateRetryView? = null
    private var overlay: View? = null

    private val contentView: View?
        get() = if (childCount > 0 && getChildAt(0) !== overlay) getChildAt(0) else null

    fun getStateErrorView(): StateErrorView? = errorView

    fun showNormalState() {
        clearOverlay()
        contentView?.visibility = View.VISIBLE
        state = PageState.NORMAL
    }

    /** Takes the overlay away but leaves the content's visibility as it is. */
    fun showNormalStateNotVisibleContentView() {
        clearOverlay()
        state = PageState.NORMAL
    }

    /** Shows the error view (the one last shown when none is given) in place of the content. */
    fun showErrorState(view: StateErrorView? = errorView) {
        if (view == null) return
        errorView = view
        showOverlay(view as View, true)
        view.showErrorView()
        state = PageState.ERROR
    }

    /** Shows the loading view (the last one, or a spinner) in place of the content. */
    fun showLoadingState(view: StateLoadingView? = null) {
        showLoading(view, true)
    }

    /** Shows the loading view over the content, which stays visible. */
    fun showLoadingStateNotHideContentLayout(view: StateLoadingView?) {
        showLoading(view, false)
    }

    /** Shows the default retry view, which reports a tap to the listener. */
    fun showRetryState(listener: PageState.RetryClickListener?) {
        showRetryState(retryView ?: RetryView(context), listener)
    }

    /** Shows the given retry view, keeping the listener it already has. */
    fun showRetryState(view: StateRetryView) {
        showRetryState(view, view.retryListener)
    }

    fun showRetryState(view: StateRetryView, listener: PageState.RetryClickListener?) {
        retryView = view
        view.retryListener = listener
        showOverlay(view as View, true)
        view.showRetryView()
        state = PageState.RETRY
    }

    private fun showLoading(view: StateLoadingView?, hideContent: Boolean) {
        val loading = view ?: loadingView ?: PhoneLoadingView(context)
        loadingView = loading
        showOverlay(loading as View, hideContent)
        loading.startLoading()
        state = PageState.LOADING
    }

    private fun showOverlay(view: View, hideContent: Boolean) {
        if (overlay !== view) {
            clearOverlay()
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            overlay = view
        }
        view.visibility = View.VISIBLE
        contentView?.visibility = if (hideContent) View.INVISIBLE else View.VISIBLE
    }

    private fun clearOverlay() {
        val view = overlay ?: return
        when (view) {
            is StateLoadingView -> view.stopLoading()
            is StateErrorView -> view.hideErrorView()
            is StateRetryView -> view.hideRetryView()
        }
        overlay = null
        removeView(view)
    }
}
