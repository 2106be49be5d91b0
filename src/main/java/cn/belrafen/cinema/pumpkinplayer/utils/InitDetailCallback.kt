/*
 * Handles the detail response for player initialisation: both failure paths forward the message to
 * the manager's listener, and success hands the detail to the manager.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.network.ObserverCallback
import com.belrafen.vcinemalibrary.utils.PkLog

class InitDetailCallback(
    private val manager: PlayerManager,
    private val seasonId: Int,
    private val seriesId: Int
) : ObserverCallback<MovieDetailResult>() {
    override fun onFailed(message: String?) {
        PkLog.d(manager.TAG, "---get_movie  onFailed")
        // A null manager.listener means the failure is dropped silently.
        manager.listener?.onFailed(message)
    }

    override fun onNetError(message: String?) {
        PkLog.d(manager.TAG, "---get_movie  onNetError")
        manager.listener?.onFailed(message)
    }

    override fun onSuccess(movieDetailResult: MovieDetailResult?) {
        PkLog.d(
            manager.TAG,
            "---get_movie  onSuccess   seed_movie_status_int---> ${movieDetailResult?.content?.seed_movie_status_int}     exchange_status_int   :   ${movieDetailResult?.content?.exchange_status_int}"
        )

        // The result, even if null, is stored before the call, so the argument passed to
        // dealDetailDataAfterInit is the manager's own field together with the seasonId and
        // seriesId given at construction.
        manager.movieDetail = movieDetailResult
        manager.dealDetailDataAfterInit(manager.movieDetail, seasonId, seriesId)
    }
}
