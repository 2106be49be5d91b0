/*
 * Keeps the love-friends playback screen's state in an immutable Mavericks state and changes it
 * only through setState, mostly by copying the current state. updateVideoInfo turns a detail
 * response into a player data source, a tracking record and next-play info, inside the
 * ValtarelUtil.checkPlayInfo callback. updateSeasonInfo then uses that next-play info and a series
 * list to choose what follows the current movie. Each choice is signalled by bumping a counter
 * field that observers of the state can react to, and changeMovie does the same for a movie the
 * user picks.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.activity.loverfriends.data.PlayMovieEntity
import cn.belrafen.cinema.activity.loverfriends.data.PlayNextInfo
import cn.belrafen.cinema.activity.loverfriends.record.LoverFriendsRecordBean
import cn.belrafen.cinema.activity.loverfriends.state.BeforePlayerState
import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState
import cn.belrafen.cinema.entity.LoverFriendsDetail
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.valtarel.ValtarelUtil

import com.airbnb.mvrx.MavericksViewModel
import com.belrafen.vcinemalibrary.utils.PkLog

class LoverFriendsVideoStateViewModel(initialState: LoverFriendsVideoState) : MavericksViewModel<LoverFriendsVideoState>(initialState) {
    fun setChannel(channel: String?) {
        // Unlike the other setters, this builds a fresh state instead of copying, so every field
        // except channel goes back to its default.
        setState {
            LoverFriendsVideoState(channel = channel)
        }
    }

    /**
     * 当前播放状态是否结束
     */
    fun setPlayStatus(isEnd:Boolean){
        // updateSeasonInfo calls this with true whenever it cannot find anything further to play.
        setState { copy(playEnd = isEnd) }
    }

    /**
     * 切换是否显示状态控制按钮，开始暂停等
     */
    fun setStatusControlIsShow(isShow:Boolean){
        setState { copy(isShowControl = isShow) }
    }

    /**
     * 播放下一个视频,只切换数据
     */
    fun updateSeasonInfo(playNextInfo: PlayNextInfo, entity: MovieSeriesListEntity?) {
        val movieSeriousList = entity?.content?.movie_serious_list
        val curMovieId = playNextInfo.curMovieId
        val seasonList = playNextInfo.seasonList
        // If any input needed to choose the next item is missing, playback is marked as ended.
        if (movieSeriousList == null || curMovieId == null || playNextInfo.curSeasonIndex == null || seasonList == null) {
            setPlayStatus(true)
            return
        }
        val curSeasonIndex = playNextInfo.curSeasonIndex!!
        val indexOfFirst = movieSeriousList.indexOfFirst { it.movie_id == curMovieId }
        // The season branch below sets isEnd true and leaves curMovieId unchanged, so a later call
        // with that season's series list lands here and starts its first entry.
        if (indexOfFirst < 0) {
            /*如果找不到当前，就播放第一个*/
            if (playNextInfo.isEnd && movieSeriousList.isNotEmpty()) {
                setState {
                    copy(
                        changeVideoOpt = incrementValue(changeVideoOpt),
                        playNextInfo = playNextInfo.copy(
                            curMovieId = movieSeriousList.getOrNull(0)?.movie_id,
                            isEnd = false,
                            changeType = "1"
                        )
                    )
                }
            } else {
                setPlayStatus(true)
            }
            return
        }
        // Example: with a list of 3 and the current movie at index 1, 1 < 2 and index 2 plays; at
        // index 2 the season branch is taken.
        if (indexOfFirst < movieSeriousList.size - 1) {
            /*如果有下一个就播放下一个，否则就播放下一季*/
            setState {
                copy(
                    changeVideoOpt = incrementValue(changeVideoOpt),
                    playNextInfo = playNextInfo.copy(
                        curMovieId = movieSeriousList.getOrNull(indexOfFirst + 1)?.movie_id,
                        isEnd = false,
                        changeType = "1"
                    )
                )
            }
        } else {
            // Example: with 2 seasons and curSeasonIndex 0, index 1 is chosen and nextSeasonOpt is
            // bumped instead of changeVideoOpt, so observers can tell a season change from an
            // episode change.
            if (curSeasonIndex < seasonList.size - 1) {
                setState {
                    copy(
                        nextSeasonOpt = incrementValue(nextSeasonOpt),
                        playNextInfo = playNextInfo.copy(
                            curSeasonId = seasonList.getOrNull(curSeasonIndex + 1)?.movie_id,
                            curSeasonIndex = curSeasonIndex + 1,
                            isEnd = true,
                            changeType = "1"
                        )
                    )
                }
            } else {
                setPlayStatus(true)
            }
        }

    }


    /**
     * A user pick bumps its own counter, userChangeVideoOpt, keeping it apart from the automatic
     * changeVideoOpt.
     */
    fun changeMovie(movieType: String?, movieId: String?) {
        setState {
            copy(
                playNextInfo = PlayNextInfo(
                    curMovieId = movieId,
                    changeType = movieType
                ),
                userChangeVideoOpt = incrementValue(userChangeVideoOpt)
            )
        }
    }

    /**
     * The counter changes on every call, so each request differs from the last; at Int.MAX_VALUE
     * it wraps to 0 instead of overflowing.
     */
    private fun incrementValue(value: Int): Int {
        return if (value == Int.MAX_VALUE) 0 else value + 1
    }

    fun updateVideoInfo(channel: String?, entity: LoverFriendsDetail?) {
        // A null entity or null play detail leaves the state untouched.
        entity ?: return
        val detail = entity.online_play_detail
        detail ?: return
        val mediaUrlList = detail.media_url_list
        var playUrl: String? = ""
        var movieSource = ""
        var movieSourceId = ""
        if (mediaUrlList != null && mediaUrlList.isNotEmpty()) {
            /*如果找不到默认码率，就播放第一个*/
            playUrl = mediaUrlList[0].media_url
            // Takes the first entry whose default_rate is 1. If none matches, the first URL is
            // kept but movieSource and movieSourceId stay empty strings.
            for (i in mediaUrlList.indices) {
                val default_rate = mediaUrlList[i].default_rate
                if (default_rate != null && default_rate == 1) {
                    playUrl = mediaUrlList[i].media_url
                    mediaUrlList[i].media_size
                    movieSource = mediaUrlList[i].movie_source
                    movieSourceId = mediaUrlList[i].movie_source_id
                    break
                }
            }
        }
        val startPosition = detail.start_position
        val liveId = detail.live_id
        if (!playUrl.isNullOrEmpty()) {
            // Everything below runs in this callback and only when failReason is non-empty.
            ValtarelUtil.checkPlayInfo(movieSource, movieSourceId, playUrl) { failReason ->
                if (!failReason.isNullOrEmpty()) {
                    val movieSeasonLastId = detail.season_id
                    val movieSeasonList = detail.movie_season_list
                    // This is -1 when the current season id is not in the list, and null when
                    // there is no list.
                    val curSeasonIndex = movieSeasonList?.indexOfFirst { it.movie_id == movieSeasonLastId }

                    val playNextInfo = PlayNextInfo(
                        curMovieId = liveId,
                        curSeasonId = movieSeasonLastId,
                        curSeasonIndex = curSeasonIndex,
                        seasonList = detail.movie_season_list,
                        changeType = getChangeType(detail.movie_type)
                    )
                    val dataSourcePhone = DataSourcePhone()
                    dataSourcePhone.channelId = channel
                    dataSourcePhone.sid = channel
                    dataSourcePhone.playUrlFromP2p = playUrl
                    dataSourcePhone.playUrlFromService = playUrl
                    PkLog.d("LoverFriendsVideoFragment_tag", "收到start pos ${startPosition?.toInt()}")
                    // The start position is truncated to Int and falls back to 0 when absent.
                    dataSourcePhone.startPos = startPosition?.toInt() ?: 0
                    // Only Config.MOVIE_TYPE counts as a single movie; any other type, null
                    // included, is treated as a series.
                    val isSingle = detail.movie_type == Config.MOVIE_TYPE
                    // The episode index is forced to 1 for a single movie. The season number is
                    // 1-based: index 0 becomes 1, while -1 or null becomes 0 or 1.
                    val trackInfo = LoverFriendsRecordBean(
                        detail.movie_type,
                        channel,
                        detail.movie_id,
                        detail.season_id,
                        detail.media_url_list?.getOrNull(0)?.movie_id.toString(),
                        if (isSingle) 1 else detail.movie_season_series_index,
                        (curSeasonIndex ?: 0) + 1
                    )
                    if (liveId != null) {
                        dataSourcePhone.movieId = liveId.toInt()
                    }
                    dataSourcePhone.isSeries = !isSingle
                    // playEnd is reset so that a new movie starts out as not finished.
                    setState {
                        copy(
                            movieType = detail.movie_type,
                            playEnd = false,
                            playMovieEntity = PlayMovieEntity(
                                dataSourcePhone.startPos,
                                dataSourcePhone,
                                entity.play_status == false
                            ),
                            playUrl = playUrl,
                            channel = channel,
                            loverFriendsDetail = entity,
                            recodeBean = trackInfo,
                            liveName = detail.live_name,
                            playNextInfo = playNextInfo,
                            movieId = liveId
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns "0" only for Config.MOVIE_TYPE and "1" for every other value, null included.
     */
    private fun getChangeType(movieType: Int?): String {
        if (movieType == null) {
            return "1"
        }
        if (movieType == Config.MOVIE_TYPE) {
            return "0"
        }
        return "1"
    }
    /**
     * 保存播放状态
     */
    @Synchronized fun savePlayerState(){
        PkLog.d("LoverFriendsVideoFragment_tag","保存state ${SinglePlayer.isPlaying()}")
        setState {
            copy(beforePlayerState = BeforePlayerState(SinglePlayer.isPlaying()))
        }
    }
}
