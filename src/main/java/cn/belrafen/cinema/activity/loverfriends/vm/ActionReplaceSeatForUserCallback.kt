/*
 * Retrofit callback that shows the returned string body as a toast on success and leaves failures
 * to BaseRetrofitCallBack.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.utils.ToastUtil

import retrofit2.Call
import retrofit2.Response

class ActionReplaceSeatForUserCallback : BaseRetrofitCallBack<String>() {
    override fun onSuccess(call: Call<String>, response: Response<String>, entity: String) {
        ToastUtil.showToast(entity)
    }
}
