/*
 * Declares one callback that receives whether teenager mode is open and returns a Boolean.
 */
package cn.belrafen.cinema.mode

interface ITeenagerModeCallback {
    fun onTeenagerModeCallback(isOpen: Boolean): Boolean
}
