/*
 * Applies a received PlayMovieEntity to the shared SinglePlayer: a new data source starts
 * playback, while the same source only corrects the position. beforeDataPhone holds the last
 * applied source across calls, so callers must pass the same Ref each time for the comparison to
 * mean anything.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.data.PlayMovieEntity
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.vcinemalibrary.utils.PkLog

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

internal fun handlePlayMovieEntity(entity: PlayMovieEntity?, beforeDataPhone: Ref.ObjectRef<DataSourcePhone>, fragment: LoverFriendsVideoFragment) {
    if (entity != null) {
        PkLog.i("LoverFriendsVideoFragment_tag", "收到播放信息 $entity")
        // Uses equals, so a null source on both sides counts as unchanged.
        if (beforeDataPhone.element != entity.dataSourcePhone) {
            if (entity.playPos < 0) {
                // Only startPos is reset; entity.playPos stays negative.
                entity.dataSourcePhone?.startPos = 0
            }
            fragment.canReportLog4 = true
            // canReportLog4 is set before play is called.
            SinglePlayer.get().play(entity.dataSourcePhone, 3)
            fragment.stateCover?.setLiveMode(fragment.vm.liveModelControl)
        } else {
            PkLog.i("LoverFriendsVideoFragment_tag", "快进 ${entity.playPos}")
            if (entity.playPos >= 0) {
                // For example, current 20000 and playPos 14000 give 6000, which exceeds 5000, so
                // it seeks; a gap of 3000 is left alone.
                val subTime = SinglePlayer.currentPosition - entity.playPos
                if (abs(subTime) > 5000) {
                    PkLog.i("LoverFriendsVideoFragment_tag", "开始快进 $subTime")
                    SinglePlayer.get().seekTo(max(entity.playPos, 0))
                }
            }
        }
        // Checked after either branch, so a pause applies to new and unchanged sources alike.
        if (entity.isPause == true) {
            fragment.pauseVideo()
        }
        // Stored after both branches so the next call compares against this source; a null entity
        // leaves it untouched.
        beforeDataPhone.element = entity.dataSourcePhone
    }
}
