/*
 * Keeps a PauseAndPlayMetaView in step with CoverViewModel.isPlay. View clicks and double taps
 * call tryStartOrPause, which sends a StartOrPauseIntent through the sender and flips the shown
 * state at once. Player events then set the state directly. setViewModel must be called before any
 * tap or event, because vm is lateinit and reading it earlier throws.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import cn.belrafen.cinema.activity.loverfriends.core.IMetaTapListener
import cn.belrafen.cinema.activity.loverfriends.core.StartOrPauseIntent
import cn.belrafen.cinema.activity.loverfriends.view.metaview.PauseAndPlayMetaView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel

import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.cover.ICoverMeta
import com.belrafen.vcinemalibrary.cover.IIntentSender

class PauseAndPlayMeta(
    private val metaView: PauseAndPlayMetaView
) : ICoverMeta<Any, CoverViewModel>,
    IMetaTapListener {
    private var sender: IIntentSender? = null
    private lateinit var vm: CoverViewModel

    init {
        // Routes intents raised by the view through this meta's sendIntent to the outer sender.
        metaView.setSender(this)
        metaView.setPlayOrPauseClick {
            tryStartOrPause(true, 8)
        }
    }

    private fun changePlayShowStatus(isPlay: Boolean) {
        vm.isPlay = isPlay
        metaView.setData(isPlay)
    }

    private fun onDoubleTap() {
        // A null connection state counts as not connected, so the double tap is ignored.
        if (vm.isNetConnected == true) {
            tryStartOrPause(true, 7)
        }
    }

    override fun doubleTap(event: MotionEvent?) {
        onDoubleTap()
    }

    override fun notifyData(data: Any) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99018 -> {
                changePlayShowStatus(true)
            }
            -99006 -> {
                changePlayShowStatus(true)
            }
            -99005 -> {
                changePlayShowStatus(false)
                metaView.visibility = View.VISIBLE
            }
        }
    }

    override fun sendIntent(coverIntent: ICoverIntent) {
        // Without a sender, intents are silently dropped.
        sender?.sendIntent(coverIntent)
    }

    override fun setSender(iIntentSender: IIntentSender?) {
        sender = iIntentSender
    }

    override fun setViewModel(vm: CoverViewModel) {
        this.vm = vm
    }


    override fun singleTap(event: MotionEvent?) {

    }

    fun tryStartOrPause(isUser: Boolean = false, type: Int = -1) {
        val isPlay = vm.isPlay
        // The intent carries the state before toggling: if isPlay is true, it sends true and the
        // view then shows false.
        sendIntent(StartOrPauseIntent(isPlay, isUser, type))
        changePlayShowStatus(!isPlay)
    }

}
