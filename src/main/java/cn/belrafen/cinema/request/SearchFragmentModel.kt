/*
 * Requests the search page's icon entries and publishes them through pageDatas, where null marks a
 * failed request.
 */
package cn.belrafen.cinema.request

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.entity.search.SearchIconResult.ContentEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class SearchFragmentModel {
    /**
     * 向上面抛出数据
     */
    var pageDatas = MutableLiveData<List<ContentEntity>>()

    fun requestTabInfoData(context: Context?) {
        // The context is only checked for null and is otherwise unused. A null context skips the
        // request and leaves pageDatas unchanged.
        if (context == null) {
            return
        }
        getApiServiceInstance().get_search_iconsV2().enqueue(object : BaseRetrofitCallBack<List<ContentEntity>>() {
            override fun onSuccess(call: Call<List<ContentEntity>>, response: Response<List<ContentEntity>>, entity: List<ContentEntity>) {
                pageDatas.value = entity
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<ContentEntity>>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // Setting null lets observers tell a failure apart from an empty list. Observers
                // must be attached to the current pageDatas instance, because assigning a new one
                // would not notify them.
                pageDatas.value = null
            }
        })
    }

}
