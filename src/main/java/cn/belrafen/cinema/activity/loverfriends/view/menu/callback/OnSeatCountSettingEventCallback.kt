/*
 * Reports a save action carrying a seat count.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.callback

interface OnSeatCountSettingEventCallback {
	fun onClickSave(seatCount: Int)
}
