/*
 * Shows a play/pause button over the player and keeps its icon in step with SinglePlayer. A click
 * calls resume or pause, then reports the resulting state to onPlayAndPauseListener. Player events
 * -99018, -99006 and -99005 refresh the icon, and unbinding clears it.
 */
package cn.belrafen.cinema.activity.cooldrama.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.BasePhoneCover

/**
 * 播放暂停
 */
class PlayCover(context: Context) : BasePhoneCover(context) {
    companion object {
        /**
         * 播放暂停
         */
        const val FLAG_COVER_PLAY_PAUSE = "flag_cover_play_pause"
    }

    var onPlayAndPauseListener: OnPlayAndPauseClicked? = null //播放暂停按钮点击事件

    private lateinit var ivPlayOrPause: ImageView

    override fun onCoverViewCreated() {
        findViewById<View>(R.id.cover_player_pause).setOnClickListener {
            // State 4 triggers resume; any other state pauses, passing this class's simple name to
            // pause.
            if (SinglePlayer.getState() == 4) {
                SinglePlayer.resume()
            } else {
                val className = PlayCover::class.java.simpleName
                SinglePlayer.pause(className)
            }
            // State is read again after the call, so the listener gets true when the player is no
            // longer in state 4.
            onPlayAndPauseListener?.onPlayAndPauseClicked(SinglePlayer.getState() != 4)
        }
        ivPlayOrPause = findViewById(R.id.iv_play_pause)
        updatePlayOrPause()
    }


    /**
     * Shows ic_cool_pause only in state 4; in every other state, resource 0 clears the image.
     */
    private fun updatePlayOrPause() {
        ivPlayOrPause.setImageResource(
            if (SinglePlayer.getState() == 4) {
                R.drawable.ic_cool_pause
            } else {
                0
            }
        )
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99018,
            -99006,
            -99005 -> updatePlayOrPause()
        }
    }

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.view_cover_player_pause, null, false)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        ivPlayOrPause.setImageResource(0)
    }

    /**
     * 点击播放暂停按钮
     */
    interface OnPlayAndPauseClicked {
        fun onPlayAndPauseClicked(isPlay: Boolean)
    }


}
