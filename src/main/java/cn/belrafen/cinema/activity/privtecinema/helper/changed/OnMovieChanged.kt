/*
 * Callback that receives a changed playback value of any type, possibly null.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.changed

interface OnMovieChanged {
    fun update(t: Any?)
}
