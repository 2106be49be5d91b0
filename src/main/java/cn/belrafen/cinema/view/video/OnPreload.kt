/*
 * A single callback, onPreload, with no arguments and no result.
 */
package cn.belrafen.cinema.view.video

interface OnPreload {
	fun onPreload()

}
