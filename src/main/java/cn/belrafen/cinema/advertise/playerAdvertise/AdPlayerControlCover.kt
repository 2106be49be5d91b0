/*
 * A player cover that shows an ad control view and a placeholder image. onCreateCoverView inflates
 * the layout and binds both lateinit fields, so the placeholder methods must run only after it.
 * The receiver, error and player event callbacks do nothing.
 */
package cn.belrafen.cinema.advertise.playerAdvertise

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil

import com.belrafen.base.player.receiver.BaseCover

class AdPlayerControlCover(context: Context) : BaseCover(context) {
    lateinit var iv: ImageView
    lateinit var controlView: AdPlayerControlView

    override fun onCreateCoverView(context: Context?): View {
        val coverView = View.inflate(context, R.layout.cover_player_adviser_control, null)
        controlView = coverView.findViewById<View>(R.id.control) as AdPlayerControlView
        iv = coverView.findViewById<View>(R.id.placeHolder) as ImageView
        return coverView
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    /**
     * Loads the image at url into the placeholder through GlideUtil and makes it visible.
     * dissmissPlaceHolder uses GONE, so the image takes no layout space.
     */
    fun showPlaceHolder(url: String) {
        GlideUtil.loadUrl(iv, url)
        iv.visibility = View.VISIBLE
    }

    fun dissmissPlaceHolder() {
        iv.visibility = View.GONE
    }

}
