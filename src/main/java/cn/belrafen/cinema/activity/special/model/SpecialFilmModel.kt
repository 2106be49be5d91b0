/*
 * Wraps two API calls for special topics: getColumnDetail and getColumnList. Each enqueues a
 * Retrofit call with a BaseRetrofitCallBack, passes the parsed body to the success lambda, and
 * reports failure to an optional fail lambda. Both methods return at once, and results arrive
 * later through these callbacks. No state is kept between calls.
 */
package cn.belrafen.cinema.activity.special.model

import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class SpecialFilmModel {
    /**
     * 获取专题列表详情
     */
    fun getColumnDetail(column_id:String?,successListener: (entity: List<SpecialFilmEntity>) -> Unit,onFail: (() -> Unit)? = null) {
        // column_id is passed to the service as it is, so it may be null.
        getApiServiceInstance().getColumnDetail(column_id).enqueue(object:BaseRetrofitCallBack<List<SpecialFilmEntity>>(){
            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<List<SpecialFilmEntity>>,
                throwable: Throwable
            ) {
                // The base class's failure handling runs first; when onFail is null, that is the
                // only handling a failure gets.
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // This failure callback takes no arguments, so the caller does not see the error
                // code or the throwable, unlike with getColumnList.
                onFail?.invoke()
            }

            override fun onSuccess(
                call: Call<List<SpecialFilmEntity>>,
                response: Response<List<SpecialFilmEntity>>,
                entity: List<SpecialFilmEntity>
            ) {
                successListener.invoke(entity)
            }

        })
    }

    /**
     * 专题列表
    tem_id	专题模板ID	String
    page_num:当前第几页	Integer
    page_size:每页展示条数	Integer

     */
    fun getColumnList(tem_id: String?,page_num:Int,page_size:Int,successListener: (entity: SpecialFilmListEntity) -> Unit,onFail: ((msg:String?,code:String) -> Unit)? = null) {
        // page_num and page_size are passed through without any check, so zero or negative values
        // go to the server unchanged.
        getApiServiceInstance().getColumnList(tem_id,page_num,page_size).enqueue(object : BaseRetrofitCallBack<SpecialFilmListEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<SpecialFilmListEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // throwable.message can be null, which is why msg is nullable, while code is the
                // errorCode given by the base callback.
                onFail?.invoke(throwable.message,errorCode)
            }

            override fun onSuccess(
                call: Call<SpecialFilmListEntity>, response: Response<SpecialFilmListEntity>, entity: SpecialFilmListEntity
            ) {
                successListener.invoke(entity)
            }

        })
    }
}
