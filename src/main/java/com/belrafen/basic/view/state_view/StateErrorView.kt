package com.belrafen.basic.view.state_view

/** A view shown by StateView for an error or empty state. */
interface StateErrorView {
    fun showErrorView()
    fun hideErrorView()
}
