/*
 * Listener for six argument-free tap events plus an audio-to-text toggle passing its button and
 * new state.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.callback

import android.widget.CompoundButton

interface OnControlSettingEventCallback {
	fun onClickScene()
	fun onClickSeat()
	fun onSwitchAudioToText(view: CompoundButton, isOpen: Boolean)
	fun onClickSwitchMovie()
	fun onClickSwitchSeries()
	fun onClickPlayProgress()
	fun onClickExit()
}
