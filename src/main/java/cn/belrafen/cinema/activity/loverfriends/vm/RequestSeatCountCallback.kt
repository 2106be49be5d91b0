/*
 * Delivers channel seat counts to the supplied lambda and never reports fewer occupied seats than
 * the users RtcManager currently lists.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.utils.livechannel.RtcManager

import retrofit2.Call
import retrofit2.Response

class RequestSeatCountCallback(private val callBack: (ChannelSeatCountEntity) -> Unit) : BaseRetrofitCallBack<ChannelSeatCountEntity>() {
    override fun onFailure(call: Call<ChannelSeatCountEntity>, throwable: Throwable) {
        super.onFailure(call, throwable)
        // On failure the lambda still runs, with a built entity: at most 6 seats, and occupancy
        // equal to the current RTC user count.
        callBack(
            ChannelSeatCountEntity()
                .apply {
                    seat_max = 6
                    seat_num = RtcManager.getInstance().actionFindAllUser().size
                }
        )
    }

    override fun onSuccess(call: Call<ChannelSeatCountEntity>, response: Response<ChannelSeatCountEntity>, entity: ChannelSeatCountEntity) {
        entity.run {
            // Raises the server count to the local user count: if the server reports 2 but 3 users
            // are listed, 3 is passed on.
            if (seat_num < RtcManager.getInstance().actionFindAllUser().size) {
                seat_num = RtcManager.getInstance().actionFindAllUser().size
            }
        }
        callBack(entity)
    }
}
