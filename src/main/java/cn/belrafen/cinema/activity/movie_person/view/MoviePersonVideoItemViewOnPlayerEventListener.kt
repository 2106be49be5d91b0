/*
 * A SinglePlayer event listener that reacts only to event code -99018 by setting SinglePlayer's
 * left and right volume to 1.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.os.Bundle

import cn.belrafen.cinema.player.SinglePlayer

import cn.belrafen.cinema.player.SinglePlayerEventListener

class MoviePersonVideoItemViewOnPlayerEventListener: SinglePlayerEventListener() {
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when(eventCode){
            -99018 ->{
                SinglePlayer.setVolume(1f,1f)
            }
        }
    }
}
