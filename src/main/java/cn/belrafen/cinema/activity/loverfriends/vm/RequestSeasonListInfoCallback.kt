/*
 * Receives one season's episode list and tags each episode with the season's movie id and name. It
 * merges the episodes into the view model's shared mSeriesDataList, then hands the new page and
 * the full list to the optional result callback. Failures show a toast and forward the message,
 * with null turned into an empty string.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.activity.loverfriends.callback.SeasonDataListCallback
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.utils.ToastUtil

class RequestSeasonListInfoCallback(val isPullLoad: Boolean?, private val viewModel: LoverFriendsViewModel, private val onResultCallback: SeasonDataListCallback?, private val seasonId: String?) : ObserverCallback<MovieSeriesListEntity>() {
    override fun onFailed(message: String?) {
        ToastUtil.showToast(message ?: "")
        onResultCallback?.onFail(message ?: "")
    }

    override fun onSuccess(entity: MovieSeriesListEntity?) {
        val content = entity?.content
        val listBean = mutableListOf<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>()
        content?.movie_serious_list?.forEach {
            it?.seasonId = content.movie_id
            it?.seasonName = content.movie_name
            listBean.add(it)
        }
        // Null or true prepends the page: existing [3,4] plus [1,2] becomes [1,2,3,4]. False
        // appends the page instead.
        if (isPullLoad == null || isPullLoad == true) {
            viewModel.mSeriesDataList.addAll(0, listBean)
        } else {
            viewModel.mSeriesDataList.addAll(listBean)
        }
        onResultCallback?.onResult(seasonId, listBean, viewModel.mSeriesDataList, isPullLoad)
    }
}
