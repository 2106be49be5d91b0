/*
 * Handles the watch-together tap on a nearby-people item. When offline it shows a network-error
 * toast and stops. Otherwise it asks the hosting NearbyPeopleActivity to open play-together
 * viewing, then logs the distance, first user, movie, current user and channel.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.nearby_people.ItemNearbyPeopleView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class NearbyWatchTogetherListener(private val fragment: NearbyFragment) : ItemNearbyPeopleView.OnWatchTogether {
    override fun onWatchTogether(nearbyPeopleData: Data?) {
        if (!NetworkUtil.isConnectNetwork(fragment.context)) {
            ToastUtil.showToast(R.string.net_error)
            return
        }
        // Only a NearbyPeopleActivity host opens viewing, and viewSource is set before that call.
        if (fragment.requireActivity() is NearbyPeopleActivity) {
            LoverFriendsMqttManager.viewSource = "-153"
            (fragment.requireActivity() as NearbyPeopleActivity).openPlayTogetherWatch(nearbyPeopleData)
        }
        // Logging runs whatever the host is, but is skipped for null data; missing strings or no
        // users are logged as empty strings.
        nearbyPeopleData?.apply {
            val user = user_infos
            NearbyPeopleLogManager.buriedNearbyWatchTogether(
                format_distance ?: "",
                if (user.isNullOrEmpty()) "" else user.first().user_id ?: "",
                movie_id, UserInfoGlobal.getInstance().userId.toString(),
                channel_id ?: ""
            )
        }
    }
}
