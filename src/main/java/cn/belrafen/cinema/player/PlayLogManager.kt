/*
 * Turns player event codes into calls on the shared action logger, passing along the player's
 * current position and duration. The listener returned by getPlayerListener has to be registered
 * with the player before anything is logged. Each onPlayerEvent call reads SinglePlayer's duration
 * and position before matching the code. Codes without a branch fall to the empty else and are
 * ignored, and events arriving through onErrorEvent are not logged at all.
 */
package cn.belrafen.cinema.player

import android.os.Bundle
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer

object PlayLogManager {

    /**
     * This field is nullable, and every call goes through ?., so logging is skipped without error
     * if getInstance returns null.
     */
    private val playerLogger: PlayerActionLoggerNewPlayer? = PlayerActionLoggerNewPlayer.getInstance()

    private val eventListener: SinglePlayerEventListener = object: SinglePlayerEventListener() {

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Both values are read once per event, before the when, so every branch reports the
            // same snapshot; the position is widened to Long to match the duration.
            val duration: Long = SinglePlayer.duration
            val position: Long = SinglePlayer.currentPosition.toLong()
            when (eventCode) {
                -99006 -> {
                    playerLogger?.onStart(0, 0, position, duration)
                }
                -99005 -> {
                    // Pause is the only call that also passes the logger's background flag.
                    playerLogger?.onPause(PlayerActionLoggerNewPlayer.isInBackGround, 0, 0, position, duration)
                }

                -99016 -> {
                    playerLogger?.onComplete(0, 0, position, duration)
                }

                -99010 -> {
                    playerLogger?.onBufferStart(0, 0, position, duration)
                }

                -99011 -> {
                    playerLogger?.onBufferEnd(0, 0, position, duration)
                }


                -99018 -> {
                    playerLogger?.onFirstStart()
                }

                -99013 -> {
                    playerLogger?.onSeekStart(0, 0, position, duration)
                }

                -99014 -> {
                    playerLogger?.onSeekEnd(0, 0, position, duration)
                }

                -99028 -> {
                    // Both this code and the next one go to onError, with the raw event code
                    // passed as the error value.
                    playerLogger?.onError(0, 0, eventCode, position, duration)
                }

                -99052 -> {
                    playerLogger?.onError(0, 0, eventCode, position, duration)
                }

                else -> {

                }
            }
        }

        // Error events reach this listener but produce no log entry.
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

        }

    }

    fun getPlayerListener(): SinglePlayerEventListener {
        return eventListener
    }

}
