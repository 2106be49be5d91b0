package com.belrafen.basic.view.state_view

/** A view shown by StateView while content loads. */
interface StateLoadingView {
    fun startLoading()
    fun stopLoading()
}
