/*
 * Fetches movie details through RequestManager.get_movie and turns the network observer's outcome
 * into a single MoviePayCallback call. Failure messages and successful results both go to
 * getMovieDetailSuccess, despite its name, as a SearchCallback. The caller must inspect that
 * wrapper to tell success from failure.
 */
package cn.belrafen.cinema.movie.presenter

import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.movie.MoviePayCallback
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager

class MoviePayPresenterImpl : MoviePayPresenter {
    override fun getMovieDetail(movieId: Int, movieSeasonId: Int, callback: MoviePayCallback) {
        RequestManager.get_movie(
            movieId,
            movieSeasonId,
            object : ObserverCallback<MovieDetailResult>() {
                // A network failure reaches the caller as a failed SearchCallback that carries the
                // observer's message unchanged.
                override fun onFailed(message: String) {
                    callback.getMovieDetailSuccess(SearchCallback.failed(message))
                }

                override fun onSuccess(detailResult: MovieDetailResult?) {
                    // A null body on success is reported as a failure, so the caller always
                    // receives either a result or a failure.
                    if (null != detailResult) {
                        callback.getMovieDetailSuccess(SearchCallback(detailResult))
                    } else {
                        callback.getMovieDetailSuccess(SearchCallback.failed("Empty response"))
                    }
                }
            })
    }
}
