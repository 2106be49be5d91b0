/*
 * Shows a loading spinner over the player, driven only by player event codes: -99010 shows it and
 * makes the cover view clickable and focusable, while -99011 or -99018 hide it and clear both
 * flags. Detaching the cover also hides the spinner. The spinner is looked up in
 * onCoverViewCreated, so events must not reach this cover before that runs.
 */
package cn.belrafen.cinema.activity.cooldrama.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import cn.welrafen.view.LoadingCircleProgressBar
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.BasePhoneCover

/**
 * 缓冲提示
 */
class BufferCover(context: Context) : BasePhoneCover(context) {

    companion object {
        const val FLAG_COVER_BUFFER = "flag_cover_buffer"
    }

    private lateinit var loading: LoadingCircleProgressBar

    override fun onCoverDetachedToWindow() {
        loading.hide()
        super.onCoverDetachedToWindow()
    }

    override fun onCoverViewCreated() {
        loading = findViewById(R.id.loading)
    }

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.view_cover_buffer, null, false)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // Super runs first so base handling still sees every event; making the view clickable
        // while loading lets the visible cover consume touches.
        when (eventCode) {
            -99018,
            -99011 -> {
                loading.hide()
                view.isClickable = false
                view.isFocusable = false
            }
            -99010 -> {
                loading.show()
                view.isClickable = true
                view.isFocusable = true
            }
        }
    }
}
