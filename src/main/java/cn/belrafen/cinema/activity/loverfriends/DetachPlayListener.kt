/*
 * Unregisters a listener from SinglePlayer so it stops receiving player events.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener

internal fun detachPlayListener(listener: SinglePlayerEventListener) {
    SinglePlayer.removeListener(listener)
}
