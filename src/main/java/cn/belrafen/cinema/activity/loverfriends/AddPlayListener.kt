/*
 * Lets a LoverFriendsVideoFragment register an event listener with SinglePlayer.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener

fun LoverFriendsVideoFragment.addPlayListener(listener: SinglePlayerEventListener) {
    SinglePlayer.addEventListener(listener)
}
