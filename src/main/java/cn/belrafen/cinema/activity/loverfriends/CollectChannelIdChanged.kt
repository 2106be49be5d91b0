/*
 * Logs each new channel value from channelIdChangedFlow, suspending the caller until the flow ends
 * or the coroutine is cancelled.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel

import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听频道 id 的变化
 */
suspend fun LoverFriendsViewModel.collectChannelIdChanged() {
    // Consecutive equal values are dropped, so a channel emitted twice in a row is logged once.
    channelIdChangedFlow.distinctUntilChanged()
        .collect { channel ->
            PkLog.i("LoverFriendsVideoFragment_tag", "channel 改变了 $channel")
        }
}
