/*
 * Fetches trailer preview data: a playlist for a template id and prefix, and a play URL for a
 * movie. Each is one asynchronous request whose successful result is forwarded to the
 * PreviewDataListener.
 */
package cn.belrafen.cinema.request

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.entity.renew.TraillerPlayUrl
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class PreviewModel(private var listener: PreviewDataListener) {
    fun getPreviewList(temId: String, tem_prefix: String) {
        // Read on every call, so each request carries the current teenager mode value from
        // SharedUtils.
        val teenagerModelApiText = SharedUtils.getTeenagerModelApiText()
        getApiServiceInstance().getPreviewListData(temId, tem_prefix, teenagerModelApiText)
            .enqueue(object : BaseRetrofitCallBack<MutableList<PreviewPlayListItemEntity>>() {
                override fun onSuccess(
                    call: Call<MutableList<PreviewPlayListItemEntity>>,
                    response: Response<MutableList<PreviewPlayListItemEntity>>,
                    entity: MutableList<PreviewPlayListItemEntity>
                ) {
                    // The listener hears only about successful responses. A failed request
                    // produces no listener call.
                    listener.onListGetSuccess(entity)
                }
            })
    }

    fun getTraillerPlayUrl(movieId: String?) {
        // movieId may be null and is passed through unchecked. The orientation argument is always
        // "VERTICAL".
        getApiServiceInstance().getPlayUrlForMovieId(movieId, "VERTICAL")
            .enqueue(object : BaseRetrofitCallBack<TraillerPlayUrl>() {
                override fun onSuccess(
                    call: Call<TraillerPlayUrl>,
                    response: Response<TraillerPlayUrl>,
                    entity: TraillerPlayUrl
                ) {
                    listener.onPlayUrlGetSuccess(entity)
                }
            })
    }


    interface PreviewDataListener {
        fun onListGetSuccess(list:List<PreviewPlayListItemEntity>)

        fun onPlayUrlGetSuccess(entity: TraillerPlayUrl)
    }

}
