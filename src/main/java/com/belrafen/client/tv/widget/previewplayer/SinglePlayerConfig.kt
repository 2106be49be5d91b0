package com.belrafen.client.tv.widget.previewplayer

/**
 * Settings of the shared player.
 */
object SinglePlayerConfig {

    /**
     * Whether the player's volume follows the user's volume setting; true again once the player
     * leaves its container.
     */
    var volumeAbideBySetting: Boolean = false
}
