/*
 * Receives a friend-apply result, stores its id on the shared Data, and replaces the fragment's
 * apply dialog with a fresh one built from that Data.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.activity.nearbypeople.fragment.ApplyForNearbyPeopleDialogFragment
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.entity.nearbypeople.FriendApplyEntity

class ApplyForNearbyPeopleAction(
    private val data: Data?,
    private val fragment: HomeFragment,
) : (FriendApplyEntity) -> Unit {
    override fun invoke(it: FriendApplyEntity) {
        // If data is null, the id is dropped and the new dialog still receives null.
        data?.id = it.id
        // The old dialog is dismissed before the fragment field is overwritten, so it does not
        // stay on screen.
        fragment.applyForNearbyPeopleDialog?.dismiss()
        fragment.applyForNearbyPeopleDialog = ApplyForNearbyPeopleDialogFragment(
            data,
            hashMapOf(Pair("page_id", "P0001"))
        )
        fragment.applyForNearbyPeopleDialog?.showDialog(fragment.requireActivity().supportFragmentManager)
    }
}
