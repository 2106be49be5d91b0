/*
 * Lists the actions the child search screen can ask for: four loads whose results return through
 * IChildSearchView, plus collect and uncollect of one movie entry.
 */
package cn.belrafen.cinema.activity.search.presenter

import cn.belrafen.cinema.entity.search.TopMovieDetailResult

interface IChildPresenter {

    fun loadSearchIcon()
    fun collectMovie(entity: TopMovieDetailResult.ContentEntity)
    fun unCollectMovie(entity: TopMovieDetailResult.ContentEntity)
    fun loadSearchChannels(isFromRenewal: Boolean)
    fun loadMovieTopList()
    fun loadMovieTopDesc(id: String)
}
