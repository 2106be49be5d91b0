/*
 * Handles the detail response used for the playback description. It stores the result on the
 * manager, sets HorizontalActivityNewPlayer.IS_PUMPKIN_VOD, and passes a play_desc to
 * manager.listener.showDesc. For movie_type 2 the play_desc is taken from seasons; otherwise it
 * comes from the content itself.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.network.ObserverCallback
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * Calls getDescFinish(false) on failure, after a successful parse, and when the result or its
 * content is null.
 */
class PlayDescCallback(
    private val manager: PlayerManager,
    private val seasonId: Int,
    private val descListener: PlayerManager.PlayDescListener
) : ObserverCallback<MovieDetailResult>() {
    override fun onFailed(message: String?) {
        descListener.getDescFinish(false)
    }

    override fun onNetError(message: String?) {
        descListener.getDescFinish(false)
    }

    override fun onSuccess(movieDetailResult: MovieDetailResult?) {
        // movieDetail is replaced before the null check, so a null result also clears the
        // manager's previous detail.
        manager.movieDetail = movieDetailResult
        PkLog.d(manager.TAG, "---getPlayDesc---onSuccess")
        if (movieDetailResult != null && movieDetailResult.content != null) {
            // The flag becomes false when exchange_status_int is 1 or seed_movie_status_int is 0.
            // For example, exchange 0 with seed 1 gives true, while exchange 1 with seed 1 gives
            // false.
            HorizontalActivityNewPlayer.IS_PUMPKIN_VOD =
                !(movieDetailResult.content?.exchange_status_int == 1 ||
                        movieDetailResult.content?.seed_movie_status_int == 0)

            // Only movie_type 2 takes the season path; any other value reads play_desc from
            // content directly.
            if (movieDetailResult.content!!.movie_type == 2) {
                if (movieDetailResult.content?.movie_season_list == null || movieDetailResult.content?.movie_season_list?.size == 0) {
                    // Logs, reports completion and returns without running the loop below.
                    PkLog.d(manager.TAG, "---getPlayDesc---onSuccess   season_list size is 0   return")
                    descListener.getDescFinish(false)
                    return
                }
                for (seasonDetailEntity in movieDetailResult.content!!.movie_season_list) {
                    // There is no break, so showDesc fires once for every season whose movie_id
                    // equals seasonId, and not at all if none match.
                    if (seasonId > 0) {
                        if (seasonDetailEntity.movie_id == seasonId) {
                            PkLog.d(
                                manager.TAG,
                                "---getPlayDesc---  seasonId>0  匹配到对应的季信息，获取版权信息"
                            )
                            manager.listener?.showDesc(seasonDetailEntity.play_desc,
                                movieDetailResult.content)
                        }
                    } else {
                        // Any seasonId of 0 or below lands here, and showDesc fires for each
                        // season with a non-empty movie_series_list, not only the first.
                        if (seasonDetailEntity.movie_series_list.size > 0) {
                            PkLog.d(
                                manager.TAG,
                                "---getPlayDesc---  seasonId==0   匹配到对应的默认季信息"
                            )

                            manager.listener?.showDesc(seasonDetailEntity.play_desc,
                                movieDetailResult.content)
                        }

                    }
                }
            } else {
                PkLog.d(manager.TAG, "---getPlayDesc---匹配到影片的信息，获取版权信息")

                manager.listener?.showDesc(movieDetailResult.content!!.play_desc, movieDetailResult.content)
            }

            descListener.getDescFinish(false)
        } else {
            PkLog.d(manager.TAG, "---getPlayDesc---onSuccess    return")
            descListener.getDescFinish(false)
        }
    }
}
