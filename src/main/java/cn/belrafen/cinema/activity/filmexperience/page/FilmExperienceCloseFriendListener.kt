/*
 * Wraps a caller's close-friend finish callback: when the notification finishes, it removes the
 * cover under COVER_CLOSE_FRIEND, calls addMqttUpload, and then forwards to the wrapped callback
 * if there is one.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.CloseFriendCover
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer

class FilmExperienceCloseFriendListener(private val onNotificationFinish: CloseFriendCover.OnNotificationFinish?) :
CloseFriendCover.OnNotificationFinish {
    override fun onNotificationFinish() {
        SinglePlayer.removeReceiver(COVER_CLOSE_FRIEND,false)
        PlayerActionLoggerNewPlayer.getInstance().addMqttUpload();
        onNotificationFinish?.onNotificationFinish()
    }
}
