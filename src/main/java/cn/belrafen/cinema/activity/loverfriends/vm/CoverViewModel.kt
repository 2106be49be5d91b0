/*
 * Holds mutable flags for a player cover's gestures and playback, and combines them to decide
 * whether volume or brightness adjustment may start, whether fast-forward and rewind are allowed,
 * and whether playback can resume.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.activity.loverfriends.core.LiveModeControl
import cn.belrafen.cinema.activity.loverfriends.state.BeforePlayerState
import cn.belrafen.cinema.player.SinglePlayer

import com.airbnb.mvrx.MavericksState
import com.belrafen.vcinemalibrary.cover.ICoverViewModel

class CoverViewModel : ICoverViewModel, MavericksState{

    var isPlay = false

    var isLocked = false

    var canAdjustVoice = false

    var canAdjustLight = false

    var isSeeking = false

    var mChangePosition = false

    var isHorizontalScreen = false

    var isInitView = false

    var curPlayerState:BeforePlayerState?=null

    var isShowControl = false

    var liveMode = LiveModeControl()

    var isNetConnected = true

    fun beforeIsPlaying():Boolean{
        // A null saved state counts as playing; otherwise this is true only when the saved state
        // reports playing.
        return curPlayerState==null || (curPlayerState!=null && curPlayerState?.isPlaying == true)
    }

    fun connectedCanResume():Boolean{
        // Resuming requires the shared player's state to equal 4 and the network to be connected.
        return SinglePlayer.state == 4 && isNetConnected
    }

    fun resetLightAndVoice(){
        // Clearing both flags lets canInitVoiceAndLight and canFastAndBack return true again,
        // unless the cover is locked.
        canAdjustLight = false
        canAdjustVoice = false
    }

    fun canInitVoiceAndLight():Boolean{
        // This is the same condition as canFastAndBack.
        return !canAdjustVoice && !canAdjustLight && !isLocked
    }

    fun canFastAndBack():Boolean{
        return !isLocked && !canAdjustVoice && !canAdjustLight
    }
}
