/*
 * Fetches the user's current launcher icon through the shared API service asynchronously with
 * Retrofit's enqueue, and passes the parsed entity to the caller's listener.
 */
package cn.belrafen.cinema.activity.setting.model

import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

object CurLauncherIconModel {
    /**
     * The listener is called only from onSuccess, and no failure callback is offered.
     */
    fun getUserCurAppIcon(successListener: (data: LauncherIconEntity) -> Unit) {
        getApiServiceInstance().getUserCurAppIcon().enqueue(object : BaseRetrofitCallBack<LauncherIconEntity>(){
            override fun onSuccess(call: Call<LauncherIconEntity>, response: Response<LauncherIconEntity>, entity: LauncherIconEntity) {
                successListener(entity)
            }
        })
    }
}
