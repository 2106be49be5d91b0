package cn.belrafen.cinema.activity.loverfriends.view.template.v3

import android.view.View
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity

/**
 * 1. 功能:背景坑位事件回调
 * 2. 场景:
 *      1. 点击头像 -> 事件回调
 */
interface PercentTemplateRtcViewClickListener {

    /**
     * 点击当前item View
     */
    fun onClickRtcView(userId: String?, userInfoEntity: RtcJoinChannelResultEntity?, v: View, centerX: Float, y: Float)

}
