/*
 * Flow collector that writes each emitted LoverFriendsVideoState to the fragment's vm, overwriting
 * the previous value.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.state.LoverFriendsVideoState

import kotlinx.coroutines.flow.FlowCollector

class CurStateCollector(private val fragment: LoverFriendsVideoFragment) : FlowCollector<LoverFriendsVideoState> {
    override suspend fun emit(value: LoverFriendsVideoState) {
        // Only the latest state is kept.
        fragment.vm.curLoverFriendsState = value
    }
}
