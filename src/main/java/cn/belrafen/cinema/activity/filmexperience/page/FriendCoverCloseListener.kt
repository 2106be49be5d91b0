/*
 * Wraps an optional OnNotificationFinish listener. When the notification finishes, it removes the
 * "close_friend" receiver from SinglePlayer and triggers the logger's MQTT upload. It then
 * forwards to the wrapped listener, or stops if that listener is null.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.CloseFriendCover
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer

internal class FriendCoverCloseListener(
    private val next: CloseFriendCover.OnNotificationFinish?,
) : CloseFriendCover.OnNotificationFinish {

    override fun onNotificationFinish() {
        SinglePlayer.removeReceiver("close_friend", false)
        PlayerActionLoggerNewPlayer.getInstance().addMqttUpload()
        next?.onNotificationFinish()
    }
}
