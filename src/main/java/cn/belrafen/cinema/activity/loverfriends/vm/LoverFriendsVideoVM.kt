/*
 * Sends the channel's movie changes, season lookups and play-status reports to the server through
 * BaseViewModel's async builder, reading channel and movie data from curLoverFriendsState at call
 * time. Results go out on shared flows emitted from viewModelScope. The detail and cover flows
 * replay their latest value to new collectors, while the change-success flow does not.
 * setStateViewModel must run before tryPlayNext, and before any failed changeMovie.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import androidx.lifecycle.viewModelScope
import cn.belrafen.cinema.activity.loverfriends.core.LiveModeControl
import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState
import cn.belrafen.cinema.entity.LoverFriendsDetail
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.privatelive.UpdatePlayStatusBody
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.net.BaseViewModel
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Config
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LoverFriendsVideoVM : BaseViewModel() {
    val loverFriendsDetailFlow: Flow<LoverFriendsDetail>
        get() = _loverFriendsDetailFlow
    val coverVMFlow: Flow<CoverViewModel>
        get() = _coverVMFlow
    val changeMovieSuccessFlow: Flow<Boolean>
        get() = _changeMovieSuccessFlow
    var curLoverFriendsState = LoverFriendsVideoState()
    var curCoverVm: CoverViewModel? = null
    val channel: String?
        get() = curLoverFriendsState.channel
    /**
     * The loading flag is cleared on every outcome. Only a server error resumes playback status,
     * and only success emits true on changeMovieSuccessFlow.
     */
    fun changeMovie() {
        val channel = curLoverFriendsState.channel
        val movieId = curLoverFriendsState.playNextInfo?.curMovieId
        val changeType =curLoverFriendsState.playNextInfo?.changeType
        loadingObservable.value = true
        async<SendMovieMessageEntity> {
            api {change_channel_movie(channel, movieId, changeType,
                UserInfoGlobal.getInstance().userId)}
            onSuccess {
                loadingObservable.value = false
                _changeMovieSuccessFlow.emitValue(true)
            }
            onError {loadingObservable.value = false
                loverFriendsVideoStateViewModel.setPlayStatus(true)
            }
            onNetError {loadingObservable.value = false}
        }

    }

    /**
     * Status is set false first. It is set back to true at once when the type is null or
     * Config.MOVIE_TYPE, or when there is no season id. Otherwise the fetched season list goes
     * with playNextInfo to updateSeasonInfo, and any failure sets status back to true.
     */
    fun tryPlayNext() {
        val movieType = curLoverFriendsState.movieType
        val playNextInfo = curLoverFriendsState.playNextInfo
        val seasonId = playNextInfo?.curSeasonId
        loverFriendsVideoStateViewModel.setPlayStatus(false)
        if(movieType == null || movieType == Config.MOVIE_TYPE || seasonId == null) {
            loverFriendsVideoStateViewModel.setPlayStatus(true)
        } else {
            async<MovieSeriesListEntity> {
                api {get_movie_season_info(seasonId)}
                onSuccess {
                    loverFriendsVideoStateViewModel.updateSeasonInfo(playNextInfo, it)
                }
                onError {
                    loverFriendsVideoStateViewModel.setPlayStatus(true)
                }
                onNetError {
                    loverFriendsVideoStateViewModel.setPlayStatus(true)
                }

            }
        }
    }

    // Only these play actions are reported to the server
    private val reportVideoActionNetMap = hashSetOf(
        1, 2, 4)
    /**
     * Other types send nothing. The body uses an empty channel when null, the current epoch
     * milliseconds and the player position. No callbacks are set, so the result is ignored.
     */
    fun reportPlayStatus(type: Int) {
        if(reportVideoActionNetMap.contains(type)) {
            async<SendMovieMessageEntity> {
                api {  update_play_status(UpdatePlayStatusBody(curLoverFriendsState.channel ?: "",  UserInfoGlobal.getInstance().userId.toString(), System.currentTimeMillis(), SinglePlayer.getCurrentPosition().toLong(), type))}
            }
        }
    }
    /**
     * A replay of 1 lets a late collector still receive the last detail.
     */
    private val _loverFriendsDetailFlow: MutableSharedFlow<LoverFriendsDetail> = MutableSharedFlow(1)
    private val _coverVMFlow: MutableSharedFlow <CoverViewModel> = MutableSharedFlow(1)
    /**
     * There is no replay, so a success emitted before collection starts is lost to later
     * collectors.
     */
    private val _changeMovieSuccessFlow: MutableSharedFlow <Boolean> = MutableSharedFlow()

    // Emits the value from the view model scope
    private fun <T> MutableSharedFlow<T>.emitValue(t: T) {
        // Launching lets plain callbacks emit, but nothing is emitted once viewModelScope is
        // cancelled.
        viewModelScope.launch {
            emit(t)
        }
    }
    fun setDetailFriends(detail: LoverFriendsDetail) {
        _loverFriendsDetailFlow.emitValue(detail)
    }
    fun setCoverVm(coverViewModel: CoverViewModel) {
        _coverVMFlow.emitValue(coverViewModel)
    }
    var liveModelControl: LiveModeControl = LiveModeControl()
    /**
     * Reading this field before setStateViewModel throws UninitializedPropertyAccessException.
     */
    lateinit var loverFriendsVideoStateViewModel: LoverFriendsVideoStateViewModel
    fun setStateViewModel(stateViewModel: LoverFriendsVideoStateViewModel) {
        loverFriendsVideoStateViewModel = stateViewModel
    }

}
