/*
 * Handles a movie-change message: adopts its channel id when non-empty and different, logs it,
 * emits a ChangeMovieIntent on intentFlow, then signals actionCloseMenuView so the menu closes.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import cn.belrafen.cinema.activity.loverfriends.core.ChangeMovieIntent

import com.belrafen.vcinemalibrary.entity.OwnerChangeMovieMsg
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 *
 * 切换播放视频
 *
 * */
suspend fun LoverFriendsViewModel.actionChangedMovie(bean: OwnerChangeMovieMsg) {
    if (!bean.channel_id.isNullOrEmpty() && mChannelId != bean.channel_id) {
        mChannelId = bean.channel_id
    }
    PkLog.i("change_video", "换片内容 $bean")
    intentFlow.emit(ChangeMovieIntent(bean.channel_id, 8))
    actionCloseMenuView.value = Unit
}
