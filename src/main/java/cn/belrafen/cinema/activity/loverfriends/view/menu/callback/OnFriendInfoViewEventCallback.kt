/*
 * Listener for two per-user actions; each id may be null.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.callback

interface OnFriendInfoViewEventCallback {
	fun onClickReplaceSeat(userId: String?, seatId: String?)
	fun onClickExitForHim(userId: String?)
}
