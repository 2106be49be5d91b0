/*
 * Delivers a movie-detail request outcome, wrapped in SearchCallback, back to the caller.
 */
package cn.belrafen.cinema.movie

import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult

interface MoviePayCallback {
    fun getMovieDetailSuccess(callback: SearchCallback<MovieDetailResult>)
}
