/*
 * Receives HoverMenuView's events: two switch toggles with their new state and two button taps,
 * each passing its view.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.callback

import android.view.View

interface OnHoverMenuViewEventCallback {
	fun onSwitchCamera(view: View, isOpen: Boolean)
	fun onSwitchAudio(view: View, isOpen: Boolean)
	fun onClickVolumeSettings(view: View)
	fun onClickSettings(view: View)
}
