/*
 * Immutable Mavericks screen state for the video player, replaced through copies rather than
 * mutated. Every field is a val with a default, so the initial state can be built with no
 * arguments.
 */
package cn.belrafen.cinema.activity.loverfriends.state

import androidx.annotation.Keep
import cn.belrafen.cinema.activity.loverfriends.data.PlayMovieEntity
import cn.belrafen.cinema.activity.loverfriends.data.PlayNextInfo
import cn.belrafen.cinema.activity.loverfriends.record.LoverFriendsRecordBean
import cn.belrafen.cinema.entity.LoverFriendsDetail
import com.airbnb.mvrx.MavericksState

/**
 * Most fields start null. The three Opt fields start at -1 and isShowControl starts false, so
 * readers must handle these unset values.
 */
@Keep
data class LoverFriendsVideoState constructor(
    val movieType: Int?=null,
    val playEnd : Boolean?=null,
    val playMovieEntity: PlayMovieEntity ? = null,
    val playUrl: String? = null,
    val isShowControl: Boolean = false,
    val channel: String? = null,
    val loverFriendsDetail: LoverFriendsDetail? = null,
    val recodeBean: LoverFriendsRecordBean? = null,
    val liveName: String? = null,
    val playNextInfo: PlayNextInfo? = null,
    val movieId: String? = null,
    val nextSeasonOpt: Int = -1,
    val changeVideoOpt: Int = -1,
    val userChangeVideoOpt: Int = -1,
    val beforePlayerState:BeforePlayerState ? =null
) : MavericksState
