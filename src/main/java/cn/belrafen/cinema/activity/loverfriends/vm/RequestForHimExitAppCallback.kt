/*
 * Retrofit callback for a LeaveFriendEntity response; its success handler is empty, so the
 * returned entity is not used here.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.entity.rtc.LeaveFriendEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack

import retrofit2.Call
import retrofit2.Response

class RequestForHimExitAppCallback : BaseRetrofitCallBack<LeaveFriendEntity>() {
    override fun onSuccess(
        call: Call<LeaveFriendEntity>,
        response: Response<LeaveFriendEntity>,
        entity: LeaveFriendEntity
    ) {

    }
}
