/*
 * Links a Boolean meta view to the cover intent pipeline. The view receives this object as its
 * sender when it is built. Intents go to whatever sender is set later. notifyData passes the
 * Boolean through to the view. On some player event codes, this object sends
 * UpdateIsEndIntent(false), but only if the view reports a true status.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.os.Bundle
import android.view.MotionEvent
import cn.belrafen.cinema.activity.loverfriends.core.UpdateIsEndIntent
import cn.belrafen.cinema.activity.loverfriends.view.metaview.IChangeVideoMeta
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.cover.ICoverMeta
import com.belrafen.vcinemalibrary.cover.IIntentSender

class ChangeVideoMeta(val iMetaView: IChangeVideoMeta) : ICoverMeta<Boolean, CoverViewModel>{

    private var curSender: IIntentSender? = null
    private var vm: CoverViewModel? = null

    init {
        iMetaView.setSender(this)
    }

    override fun setViewModel(vm: CoverViewModel) {
        this.vm =vm
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // -99019 counts only when a bundle comes with it.
        if (eventCode == -99018 || eventCode == -99006||eventCode==-99006||(eventCode==-99019&&bundle!=null)){
            if (iMetaView.getViewStatus()){
                sendIntent(UpdateIsEndIntent(false))
            }
        }
    }

    override fun notifyData(data: Boolean) {
        iMetaView.setData(data)
    }

    override fun sendIntent(coverIntent: ICoverIntent) {
        // Intents sent before setSender are silently dropped.
        if (this.curSender != null) {
            this.curSender!!.sendIntent(coverIntent)
        }
    }


    override fun setSender(iIntentSender: IIntentSender?) {
        this.curSender = iIntentSender
    }
}
