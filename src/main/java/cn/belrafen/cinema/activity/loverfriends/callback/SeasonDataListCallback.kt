/*
 * Receives a season episode list request's outcome: a failure message, or the requested season id,
 * the loaded entries, the full accumulated list and a pull-load flag.
 */
package cn.belrafen.cinema.activity.loverfriends.callback

import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity

interface SeasonDataListCallback {
    fun onFail(message: String)
    fun onResult(
        requestSeasonId: String?, seriesListData: List<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>?,
        seriesListDataAll: MutableList<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>,
        isPullLoad: Boolean?
    )
}
