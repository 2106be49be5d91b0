/*
 * Receives the slide panel's content-shown state plus a direction code.
 */
package cn.belrafen.cinema.view.pip.ui

interface PipSlideListener {

    fun onDisplayState(isShow: Boolean, dragDirection: Int)
}
