/*
 * Video host contract that sends intents and exposes live-mode control, a Mavericks view model of
 * LoverFriendsVideoState, player listener registration, a channel id setter and activity
 * finishing.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState
import cn.belrafen.cinema.player.SinglePlayerEventListener

import com.airbnb.mvrx.MavericksViewModel
import com.belrafen.vcinemalibrary.cover.IIntentSender

interface ILoverFriendsVideo : IIntentSender {

    fun getControlMode(): LiveModeControl?

    fun getVideoViewModel(): MavericksViewModel<LoverFriendsVideoState>

    fun addPlayListener(listener: SinglePlayerEventListener)

    fun removePlayListener(listener: SinglePlayerEventListener)

    fun setChannelId(channel: String?)

    fun activityFinish()
}
