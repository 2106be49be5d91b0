/*
 * Player cover that inflates R.layout.cover_share, finds its ShareView once the cover view exists,
 * and ignores player, error and receiver events.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R
import com.belrafen.base.player.receiver.BaseCover

class ShareCover(context: Context) : BaseCover(context) {

    private lateinit var shareView: ShareView

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        shareView = view.findViewById(R.id.sv)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.cover_share, null)
    }

    /**
     * Needs onCoverViewCreated to have run, because shareView is lateinit; hides the view, then
     * calls ShareView's no-argument show().
     */
    fun showShare(){
        shareView.visibility = View.GONE
        shareView.show()
    }
}
