/*
 * Declares the callback that template views use to report a tap on an RTC user.
 */
package cn.belrafen.cinema.activity.loverfriends.view.template

import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity

interface RtcItemEventInterface {
    fun onClickUser(userId: String?, userInfoEntity: RtcJoinChannelResultEntity?)
}
