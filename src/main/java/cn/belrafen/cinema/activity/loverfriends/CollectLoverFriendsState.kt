/*
 * Mirrors each state the view model's flow emits into the fragment by collecting with a
 * CurStateCollector.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsVideoStateViewModel

internal suspend fun collectLoverFriendsState(model: LoverFriendsVideoStateViewModel, fragment: LoverFriendsVideoFragment) {
    val stateFlow = model.stateFlow
    val collector = CurStateCollector(fragment)
    // Suspends until the flow completes or the calling coroutine is cancelled.
    stateFlow.collect(collector)
}
