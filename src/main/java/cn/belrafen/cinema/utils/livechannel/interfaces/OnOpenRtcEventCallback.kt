package cn.belrafen.cinema.utils.livechannel.interfaces

import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity

/**
 * description：rtc事件回调
 *
 */
interface OnOpenRtcEventCallback {


    /**
     * onAudioToTextResult 音频转文字的结果
     */
    fun onAudioToTextResult(historyResult: MutableList<String>, newResult: String)

    /**
     * onJoinChannel 加入channel
     */
    fun onJoinChannel(allUserList: MutableList<RtcJoinChannelResultEntity>, userResultEntity: RtcJoinChannelResultEntity)


    /**
     * 离开channel
     */
    fun onLeaveChannel(allUserList: MutableList<RtcJoinChannelResultEntity>, userResultEntity: RtcJoinChannelResultEntity?)


    /**
     * onUserStateUpdate 用户状态更新
     */
    fun onUserStateUpdate(allUserList: MutableList<RtcJoinChannelResultEntity>, userResultEntity: RtcJoinChannelResultEntity?)
}
