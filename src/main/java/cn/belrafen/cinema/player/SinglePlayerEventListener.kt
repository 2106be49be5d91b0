/*
 * Implements the player, error and receiver event interfaces with empty bodies, so subclasses such
 * as the one in PlayLogManager override only the events they need.
 */
package cn.belrafen.cinema.player

import android.os.Bundle
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.receiver.OnReceiverEventListener

abstract class SinglePlayerEventListener : OnPlayerEventListener,
    OnErrorEventListener,
    OnReceiverEventListener {

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * A mutable flag for callers to track registration; nothing in this class sets or reads it.
     */
    var isAdded: Boolean = false

}
