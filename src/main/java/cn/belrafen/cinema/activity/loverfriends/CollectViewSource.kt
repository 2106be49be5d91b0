/*
 * Rebuilds the fragment's LogCover each time viewSourceFlow yields a new non-null source, and
 * swaps it into SinglePlayer under the lover_friends_log_cover key.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.LogCover

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun LoverFriendsViewModel.collectViewSource(fragment:LoverFriendsVideoFragment) {
    // Equal consecutive sources are dropped, and a null source leaves the current log cover in
    // place.
    viewSourceFlow.distinctUntilChanged()
        .collect { source ->
            if (source != null) {
                SinglePlayer.removeReceiver("lover_friends_log_cover")
                // requireContext throws if the fragment is no longer attached when a source
                // arrives.
                val context = fragment.requireContext()
                fragment.logCover =
                    LogCover(context, source, "11")
                SinglePlayer.addReceiver("lover_friends_log_cover", fragment.logCover!!)
            }
        }
}
