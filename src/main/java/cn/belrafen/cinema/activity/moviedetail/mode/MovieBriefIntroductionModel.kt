/*
 * Fetches a movie's introduction asynchronously through the shared API service and passes the
 * parsed entity to the caller's lambda.
 */
package cn.belrafen.cinema.activity.moviedetail.mode

import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import retrofit2.Call
import retrofit2.Response

class MovieBriefIntroductionModel {

    /**
     * 获取影片简介
     */
    fun getMovieIntroduction(
        movieId: Int,
        successListener: ((MovieIntroductionEntity) -> Unit),
    ) {
        getApiServiceInstance().getMovieIntroduction(movieId)
            .enqueue(object : BaseRetrofitCallBack<MovieIntroductionEntity>() {
                // Only the success path is overridden, and successListener is invoked nowhere
                // else, so a failed request gives the caller no callback from this class.
                override fun onSuccess(
                    call: Call<MovieIntroductionEntity>, response: Response<MovieIntroductionEntity>, entity: MovieIntroductionEntity
                ) {
                    successListener.invoke(entity)
                }
            })

    }
}
