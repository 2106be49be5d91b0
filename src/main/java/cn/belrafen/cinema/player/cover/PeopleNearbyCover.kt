/*
 * Hosts the nearby-people panel as a player cover. Receiver event 4000 opens the panel, sends
 * event 1000 and installs a listener. That listener uploads together-watch toggles, and when the
 * user joins someone it closes the panel and forwards that entry as event 4001. Next, the user's
 * saved location is fetched. With a virtual location the list refreshes at once. With a real
 * location and fine-location permission, the current position is fetched, shown and uploaded, and
 * the list refreshes only after a successful upload. Otherwise the list refreshes at once. Player
 * event -99016 closes the panel.
 */
package cn.belrafen.cinema.player.cover

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.LocationProvider
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.view.nearby_people.NearbyPeopleListView
import cn.belrafen.cinema.view.nearby_people.PlayNearbyPeopleView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * The constructor context is kept as a property because the permission check in event 4000 reads
 * it directly.
 */
class PeopleNearbyCover(
    private val context: Context?
) : BaseCover(context) {

    private var nearbyPeopleView: PlayNearbyPeopleView? = null

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_people_nearby, null)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        nearbyPeopleView = view.findViewById(R.id.cover_movie_nearby_people_layout)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 收起附近的人弹层
            -99016 -> {
                nearbyPeopleView?.dismiss()
            }
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // 显示附近的人列表
            4000 -> {
                nearbyPeopleView?.show()
                notifyReceiverEvent(1000, null)
                // A new listener is installed every time event 4000 arrives.
                nearbyPeopleView?.onFirstListData(object : NearbyPeopleListView.OnNearbyPeopleClickListener {

                    override fun enableTogetherWatchStatus(enable: Boolean) {
                        // Only the together-watch flag and the user id are sent. The empty
                        // callback means the upload result is ignored.
                        val paramsMap: MutableMap<String, Any> = mutableMapOf()
                        paramsMap["enable_together_watch_status"] = enable // 是否允许发送一起看请求
                        paramsMap["user_id"] = UserInfoGlobal.getInstance().userId // 用户id

                        NearbyPeopleModel.updateUserLocationSingle(paramsMap, {})
                    }

                    override fun onRequestJoin(movieInfo: Data) {
                        // The panel closes before event 4001 goes out, and the chosen entry
                        // travels as a Serializable under the key "movieInfo".
                        nearbyPeopleView?.dismiss()
                        val bundle = Bundle()
                        bundle.putSerializable("movieInfo", movieInfo)
                        notifyReceiverEvent(4001, bundle)

                        // 埋点：距离、对方用户id、影片id、当前用户id、频道id
                        val oppositeId = movieInfo.user_infos?.let { if (it.isNotEmpty()) it.first().user_id else "" }
                        // The opposite user id is the first entry of user_infos, or an empty
                        // string when that list is null or empty. The other fields fall back to
                        // empty strings when null.
                        NearbyPeopleLogManager.buriedNearbyPlayerWatchTogether(movieInfo.distance.toString(), oppositeId ?: "", movieInfo.movie_id ?: "", UserInfoGlobal.getInstance().userId.toString(),
                            movieInfo.channel_id ?: ""
                        )
                    }
                })

                NearbyPeopleModel.getUserLocation({ userLocationEntity ->
                    // 获取用户位置信息
                    nearbyPeopleView?.showLoadingState()
                    // The first fill uses the saved district and no live location, so the panel
                    // shows something while a live fix may still be pending.
                    nearbyPeopleView?.fillLocationData(
                        enableTogetherWatchStatus = userLocationEntity.enable_together_watch_status ?: false,
                        district = userLocationEntity.district,
                        currentLocationInfo = null
                    )
                    // A virtual location skips the live fix. Otherwise the code reads context with
                    // !!, so a cover built with a null context throws here.
                    if (userLocationEntity.virtual_location_status == true) {
                        refreshNearbyPeople()
                    } else if (ContextCompat.checkSelfPermission(
                            context!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // 真实位置且已授予定位权限时，获取并上传当前位置
                        LocationProvider.instance.providerLocation(object : LocationProvider.OnLocationProvider {
                            override fun onLocationProvider(currentLocationInfo: LocationInfo?) {
                                currentLocationInfo?.apply {
                                    // Copies the saved location and together-watch flags onto the
                                    // live location, so the upload below keeps the user's
                                    // settings.
                                    enable_location_status = userLocationEntity.enable_location_status
                                    enable_together_watch_status = userLocationEntity.enable_together_watch_status
                                }
                                // If no live location came back, the district falls back to the
                                // saved one.
                                nearbyPeopleView?.fillLocationData(
                                    enableTogetherWatchStatus = userLocationEntity.enable_together_watch_status ?: false,
                                    district = currentLocationInfo?.district ?: userLocationEntity.district,
                                    currentLocationInfo = currentLocationInfo
                                )
                                // When the live location is null, nothing is uploaded and this
                                // branch never refreshes the list.
                                currentLocationInfo?.let {
                                    // The list refreshes only when the upload reports success. A
                                    // failed upload leaves the current list in place.
                                    NearbyPeopleModel.addUserLocation(it, { status ->
                                        if (status.isStatus) {
                                            refreshNearbyPeople()
                                        }
                                    })
                                }
                            }
                        })
                    } else {
                        // Without location permission, the list is requested using whatever
                        // location the server already holds.
                        refreshNearbyPeople()
                    }
                })
            }
        }
    }

    /**
     * All three location branches end here, and they differ only in what was uploaded beforehand.
     */
    private fun refreshNearbyPeople() {
        nearbyPeopleView?.requestNearbyPeopleData()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }
}
