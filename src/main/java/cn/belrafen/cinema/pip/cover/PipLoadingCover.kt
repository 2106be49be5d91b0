/*
 * Shows a loading view in a picture-in-picture cover, switching it on or off from player events
 * and passing each event-driven change to loadingStateListener. onPlayerEvent maps one group of
 * event codes to hidden and another to shown, and any error event hides it. When the cover is
 * attached, it copies the player's buffering flag, but only if isPlayerActive finds a state
 * outside the excluded set.
 */
package cn.belrafen.cinema.pip.cover

import android.content.Context
import android.os.Bundle
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover

class PipLoadingCover(
    mContext: Context,
    var loadingStateListener: (Boolean) -> Unit = {}
) : PlayerStatusBaseCover(mContext) {

    override fun getCoverPriority(): Int = 1

    override fun getCoverLayer(): Int = 64

    override fun onCreateCoverView(context: Context?): View {
        return View.inflate(context, R.layout.pip_cover_public_loading, null)
    }

    // False when there is no player or its state is one of -2, -1, 0, 1, 5
    private fun isPlayerActive(): Boolean {
        val state = playerStateGetter?.state ?: return false
        return state != -2 &&
            state != -1 &&
            state != 0 &&
            state != 1 &&
            state != 5
    }

    fun setLoadingState(isLoading: Boolean) {
        // Only toggles the view between VISIBLE and GONE; the listener is told only where a caller
        // invokes it, as onPlayerEvent does.
        setCoverVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // With no player or an excluded state the visibility stays as it was; with an active
        // player whose isBuffering is false or null the cover is hidden.
        if (isPlayerActive()) {
            val shouldShow = playerStateGetter?.isBuffering == true
            setLoadingState(shouldShow)
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // Codes in neither group leave both the view and the listener unchanged.
        when (eventCode) {
            // Events that end loading
            -99052,
            -99015,
            -99014,
            -99011,
            -99007 -> {
                setLoadingState(false)
                loadingStateListener.invoke(false)
            }

            // Events that start loading
            -99050,
            -99013,
            -99010,
            -99001 -> {
                setLoadingState(true)
                loadingStateListener.invoke(true)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        super.onErrorEvent(eventCode, bundle)
        setLoadingState(false)
    }
}
