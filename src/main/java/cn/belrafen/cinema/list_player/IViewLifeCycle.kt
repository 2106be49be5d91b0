/*
 * Attach and detach callbacks handed to a cover through setViewLifeCycle.
 */
package cn.belrafen.cinema.list_player

interface IViewLifeCycle {
    fun onAttached()
    fun onDetached()
}
