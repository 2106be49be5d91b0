/*
 * Receives each presenter load's outcome as a SearchCallback, built from the response or through
 * failed or networkFailed with a message; each method pairs with one IChildPresenter load, and
 * collect actions have no result method.
 */
package cn.belrafen.cinema.activity.search.view

import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.search.SearchIconResult

interface IChildSearchView {
    fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>)
    fun  loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>)
    fun  loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>)
    fun loadSearchIconResult(result: SearchCallback<SearchIconResult>)
}
