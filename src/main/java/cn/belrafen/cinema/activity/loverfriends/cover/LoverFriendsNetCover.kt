/*
 * Overlays the player with a no-network panel and relays connectivity changes to the other
 * receivers. Once bound, the cover registers with the shared PumpkinNetObserved instance, and
 * unbinding removes it again. Between those calls, each observer callback shows or hides the panel
 * and then sends event 1032 with the availability flag. Losing the network also pauses the shared
 * player before the panel appears. The views are looked up only when the cover view is inflated,
 * so the callbacks rely on onCreateCoverView having run first; otherwise the lateinit fields
 * throw.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.PkLog

class LoverFriendsNetCover(context: Context?) : BaseCover(context), NetObserver {

    companion object {
        private const val TAG = "lover_friends_net_cover"
    }

    private lateinit var coverNetContainer: View

    private lateinit var tvHint: TextView

    /**
     * Packs the flag under "player_key_net_status" and broadcasts it as receiver event 1032. The
     * wifi and mobile callbacks both pass true, so only netChange can report false.
     */
    private fun netChanged(available: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("player_key_net_status", available)
        }
        notifyReceiverEvent(1032, bundle)
    }

    fun View.initView() {
        tvHint = findViewById(R.id.cover_view_hint)
        coverNetContainer = findViewById(R.id.cover_net_container)
        // Swallows clicks so they don't reach the player underneath
        coverNetContainer.setOnClickListener {

        }
    }

    override fun netChange(available: Boolean) {
        if (available){
            coverNetContainer.visibility = View.GONE
        }else{
            SinglePlayer.pause("miyou")
            coverNetContainer.visibility = View.VISIBLE
        }
        netChanged(available)
        PkLog.d(TAG, "网络改变了 $available")
    }

    override fun nowNetIsWifi() {
        coverNetContainer.visibility = View.GONE
        netChanged(true)
        PkLog.d(TAG, "nowNetIsWifi")
    }

    override fun nowNetIsMobile() {
        ToastUtil.showToast(netErrorString)
        coverNetContainer.visibility = View.GONE
        netChanged(true)
        PkLog.d(TAG, "nowNetIsMobile")
    }

    /**
     * Holds a string resource id rather than resolved text, and that id is what gets passed to
     * ToastUtil.showToast.
     */
    private val netErrorString by lazy {
        R.string.lover_net_change_hint
    }

    override fun onCreateCoverView(context: Context?): View = LayoutInflater.from(context).inflate(R.layout.cover_lover_friends_net,null).apply {
        initView()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        PkLog.d(TAG, "onReceiverBind")
        PumpkinNetObserved.getInstance().addNetObserver(this)
        // Compares against the string "0", not a number. On a match only a toast is shown, and the
        // panel's visibility is left as it was.
        if (PumpkinNetObserved.getInstance().getNowNetType() == "0"){
            ToastUtil.showToast(netErrorString)
        }
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PkLog.d(TAG, "onReceiverUnBind")
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }
}
