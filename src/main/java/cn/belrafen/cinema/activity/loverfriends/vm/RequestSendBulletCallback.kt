/*
 * Retrofit callback for sending a bullet-screen emoji; its success handler is empty, so the
 * returned entity is not used here.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.entity.rtc.AddBulletScreenForEmojiEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack

import retrofit2.Call
import retrofit2.Response

class RequestSendBulletCallback : BaseRetrofitCallBack<AddBulletScreenForEmojiEntity>() {
    override fun onSuccess(call: Call<AddBulletScreenForEmojiEntity>, response: Response<AddBulletScreenForEmojiEntity>, entity: AddBulletScreenForEmojiEntity) {

    }
}
