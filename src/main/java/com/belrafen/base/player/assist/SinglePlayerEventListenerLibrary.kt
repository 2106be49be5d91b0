package com.belrafen.base.player.assist

import android.os.Bundle
import com.belrafen.base.player.event.OnErrorEventListener
import com.belrafen.base.player.event.OnPlayerEventListener
import com.belrafen.base.player.receiver.OnReceiverEventListener

/**
 * A listener for a player library's events; subclasses override only the events they need.
 */
abstract class SinglePlayerEventListenerLibrary : OnPlayerEventListener, OnErrorEventListener,
    OnReceiverEventListener {

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * Whether the listener is in a library's list, so it is not added twice.
     */
    var isAdded: Boolean = false
}
