/*
 * Requests one movie's details for a season and reports through MoviePayCallback.
 */
package cn.belrafen.cinema.movie.presenter

import cn.belrafen.cinema.movie.MoviePayCallback

interface MoviePayPresenter {
    fun getMovieDetail(movieId: Int, movieSeasonId: Int, callback: MoviePayCallback)
}
