/*
 * Wraps two launcher icon requests on the shared API service: listing all available icons, and
 * switching the user to one icon by its id. Each request is enqueued asynchronously and passes the
 * parsed result to a listener, and only the list request also reports failure.
 */
package cn.belrafen.cinema.activity.setting.model

import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class LauncherIconModel {
    fun getAllAppIcon(failListener: () -> Unit,successListener: (data: List<LauncherIconEntity>) -> Unit) {
        getApiServiceInstance().getAllAppIcon().enqueue(object : BaseRetrofitCallBack<List<LauncherIconEntity>>(){
            override fun onSuccess(
                call: Call<List<LauncherIconEntity>>,
                response: Response<List<LauncherIconEntity>>,
                entity: List<LauncherIconEntity>
            ) {
                successListener(entity)
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<List<LauncherIconEntity>>,
                throwable: Throwable
            ) {
                // The base handling runs first and the caller's failure listener runs after it, so
                // both happen on this error path.
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                failListener()
            }
        })
    }

    /**
     * Errors go only to the base callback, so the caller hears about success alone.
     */
    fun useIcon(icon_id: String, successListener: (data: LauncherIconEntity) -> Unit) {
        getApiServiceInstance().useIcon(icon_id).enqueue(object : BaseRetrofitCallBack<LauncherIconEntity>(){
            override fun onSuccess(call: Call<LauncherIconEntity>, response: Response<LauncherIconEntity>, entity: LauncherIconEntity) {
                successListener(entity)
            }
        })
    }
}
