/*
 * Watches the detail flow and the cover view-model flow together and, when a different cover view
 * model arrives, builds a new LoverFriendsCover for the fragment and registers it with
 * SinglePlayer. combine emits only after both flows have produced a value, and again whenever
 * either one emits. curCoverVm keeps the last applied view model, so an emission where only the
 * detail changed does nothing.
 */
package cn.belrafen.cinema.activity.loverfriends

import android.content.res.Configuration

import cn.belrafen.cinema.activity.loverfriends.cover.LoverFriendsCover
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsVideoVM
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 监听选择的封面有变化
 */
suspend fun LoverFriendsVideoVM.collectCoverChanges(fragment: LoverFriendsVideoFragment) {
    // 看这个数据源是不是发送了改变
    combine(
        loverFriendsDetailFlow.distinctUntilChanged(),
        coverVMFlow
    ) { detail, coverVM -> Pair(detail, coverVM) }
        // 看组合后的数据是不是已经改变
        .distinctUntilChanged()
        .collect { pair ->
            PkLog.i("LoverFriendsVideoFragment_tag", "数据发生改变")
            // 给每个不同的对象做下判断 看是不是需要更新
            if (pair.second != curCoverVm) {
                val coverVM = pair.second
                // Recording it here makes a later emission carrying the same view model fail the
                // comparison above and skip the rebuild.
                curCoverVm = coverVM
                PkLog.i("LoverFriendsVideoFragment_tag", "更换信息了")
                // Orientation is read only at the moment the cover changes, so a later rotation is
                // not reflected here.
                coverVM.isHorizontalScreen =
                    fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                fragment.stateCover = LoverFriendsCover(
                    fragment.context,
                    coverVM, fragment
                )
                // Both calls use the same key, so the new cover takes the place of the one built
                // for the previous view model.
                SinglePlayer.removeReceiver("lover_friends_state_cover")
                SinglePlayer.addReceiver(
                    "lover_friends_state_cover",
                    fragment.stateCover!!
                )
            }
        }
}
