/*
 * Reports a seat-count save by toast: on failure it runs the base handler and then shows a fixed
 * failure text; on success it shows the entity's content, or a default success text when that is
 * null.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.utils.ToastUtil

import com.welrafen.api.http.callback.base.BaseEntity

import retrofit2.Call
import retrofit2.Response

class ActionSaveSeatCountCallback : BaseRetrofitCallBack<BaseEntity<String>>() {
    override fun onFailure(call: Call<BaseEntity<String>>, throwable: Throwable) {
        super.onFailure(call, throwable)
        ToastUtil.showToast("保存失败")
    }

    override fun onSuccess(call: Call<BaseEntity<String>>, response: Response<BaseEntity<String>>, entity: BaseEntity<String>) {
        ToastUtil.showToast(entity.content ?: "保存成功")
    }
}
