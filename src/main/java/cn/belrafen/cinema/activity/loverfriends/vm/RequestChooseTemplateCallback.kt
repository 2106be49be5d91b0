/*
 * Retrofit callback for a ChooseTemplateEntity response; its success handler is empty, so the
 * returned entity is not used here.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.entity.rtc.ChooseTemplateEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack

import retrofit2.Call
import retrofit2.Response

class RequestChooseTemplateCallback : BaseRetrofitCallBack<ChooseTemplateEntity>() {
    override fun onSuccess(call: Call<ChooseTemplateEntity>, response: Response<ChooseTemplateEntity>, entity: ChooseTemplateEntity) {}
}
