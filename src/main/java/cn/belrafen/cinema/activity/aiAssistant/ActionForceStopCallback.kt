/*
 * Retrofit callback for calls with a Unit body; a successful response triggers no action here.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.network.BaseRetrofitCallBack
import retrofit2.Call
import retrofit2.Response

/**
 * 强制停止请求的回调，成功时不做处理
 */
class ActionForceStopCallback : BaseRetrofitCallBack<Unit>() {
    override fun onSuccess(call: Call<Unit>, response: Response<Unit>, entity: Unit) {
    }
}
