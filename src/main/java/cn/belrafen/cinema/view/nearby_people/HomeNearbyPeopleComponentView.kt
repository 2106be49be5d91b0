/*
 * Renders a home-feed card that lists people near the current user in a horizontal list, with a
 * radar placeholder and an open-location button as fallbacks. setData stores the category entity
 * and starts refreshNearbyPeopleComponentView. That method picks a path from the location service
 * and permission state: fetch a fresh location, sync it to the server and then call
 * loadNearbyUsers, or fall back to the server-stored virtual location, or show the open-location
 * prompt. loadNearbyUsers fills the list or notifies onEmptyDataListener. Clicks go to the
 * nearby-people page or to actionListener, and both are blocked while offline.
 */
package cn.belrafen.cinema.view.nearby_people

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.adapter.HomeNearbyPeopleListAdapter
import cn.belrafen.cinema.activity.nearbypeople.model.LocationProvider
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.adapter.HomeNewAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.LocationUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.radar.RadarView

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class HomeNearbyPeopleComponentView : ConstraintLayout, View.OnClickListener {

    /**
     * Width is forced to MATCH_PARENT and height to WRAP_CONTENT with FrameLayout params. inflate
     * is given this as root, so it returns this view, and initView's findViewById calls search the
     * inflated children.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val view = LayoutInflater.from(context).inflate(R.layout.view_home_nearby_people_component, this)
        view.initView()
    }

    companion object {
        /**
         * Scans only the RecyclerView's currently attached direct children and returns the first
         * one that is this component. It returns null when the card is scrolled off and detached,
         * when it is wrapped inside another item layout, or when recyclerView is null.
         */
        fun findNearbyPeopleView(recyclerView: RecyclerView?): HomeNearbyPeopleComponentView? {
            if (recyclerView == null) return null
            for (i in 0 until recyclerView.childCount) {
                val itemLayout = recyclerView.getChildAt(i)
                val findView: HomeNearbyPeopleComponentView? = if (itemLayout is HomeNearbyPeopleComponentView) {
                    itemLayout as HomeNearbyPeopleComponentView
                } else {
                    null
                }
                if (findView != null) {
                    return findView
                }
            }
            return null
        }
    }

    private var openLocationButton: TextView? = null

    private var moreIcon: ImageView? = null
    private var locationIcon: ImageView? = null
    private var locationText: TextView? = null
    private var avatarView: WidgetAvatarView? = null
    private var radarView: RadarView? = null
    private var titleLayout: ConstraintLayout? = null
    private var radarLayout: ConstraintLayout? = null
    private var titleText: TextView? = null
    private var peopleList: RecyclerView? = null
    /**
     * Assigned inside initView, which the constructor runs, so it is ready before any
     * loadNearbyUsers callback reads it.
     */
    private lateinit var adapter: HomeNearbyPeopleListAdapter
    private var categoryEntity: HomeCategoryEntity? = null
    var actionListener: HomeNewAdapter.OnListActionListener? = null
    var onEmptyDataListener: OnEmptyDataListener? = null


    /**
     * Template fields from categoryEntity are always sent with refresh_status 0. The three
     * location keys are added only when both coordinates are non-null, so loadNearbyUsers(null,
     * null, null) sends just the template fields.
     */
    private fun loadNearbyUsers(latitude: Number?, longitude: Number?, district: String?) {
        val params = mutableMapOf<String, Any?>()
        params["tem_id"] = categoryEntity?.tem_id
        params["tem_prefix"] = categoryEntity?.tem_index
        params["show_type"] = categoryEntity?.assembly_show_type
        params["refresh_status"] = 0
        if (latitude != null && longitude != null) {
            params["latitude"] = latitude
            params["longitude"] = longitude
            params["district"] = district
        }
        HomeFragmentModel.getHomeNearbyUsers(params, {
            // The title is updated before the empty check, so it changes even when no users come
            // back.
            titleText?.text = it.catg_name
            val nearbyPeople = it.nearby_users_list
            // On a null or empty list the listener is told and the method returns without touching
            // visibility or the adapter, so any earlier rows stay on screen.
            if (nearbyPeople == null || nearbyPeople.isEmpty()) {
                onEmptyDataListener?.onEmptyDataListener()
                return@getHomeNearbyUsers
            }
            // Always true here, because the empty case has already returned, so this shows the
            // list and hides the radar.
            val show = it.nearby_users_list.isNotEmpty()
            updateListVisibility(show)
            adapter.setNewData(it.nearby_users_list)
        })
    }

    /**
     * The people list and the radar layout are kept mutually exclusive: exactly one of them is
     * visible.
     */
    private fun updateListVisibility(show: Boolean) {
        peopleList?.visibility = if (show) View.VISIBLE else View.GONE
        radarLayout?.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun View.initView() {
        locationIcon = findViewById(R.id.icon_nearby_location)
        moreIcon = findViewById(R.id.iv_to_nearby_people)
        locationText = findViewById(R.id.people_nearby_location)
        titleLayout = findViewById(R.id.ctl_nearby_title)
        titleText = findViewById(R.id.tv_nearby_title)
        radarLayout = findViewById(R.id.clt_radar)
        radarView = findViewById(R.id.rv_radar)
        avatarView = findViewById(R.id.wav_avatar)
        openLocationButton = findViewById(R.id.tv_open_location_to_use)
        peopleList = findViewById(R.id.rv_nearby_people_list)
        // Rounded backgrounds with a 16dp radius for the button and 4dp for the radar panel.
        openLocationButton?.background = ShapeFactory.newInstance(16.dp2Float, Color.parseColor("#5945B5"))
        radarLayout?.background = ShapeFactory.newInstance(4.dp2Float, Color.parseColor("#12121F"))

        moreIcon?.setOnClickListener(this@HomeNearbyPeopleComponentView)
        openLocationButton?.setOnClickListener(this@HomeNearbyPeopleComponentView)

        // The click callback looks up the row's item by adapter position and passes it, cast to
        // Data?, to actionListener.
        adapter = HomeNearbyPeopleListAdapter { position ->
            actionListener?.nearbyPeopleSeeTogether(adapter.getItem(position) as Data?)
        }
        peopleList?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@HomeNearbyPeopleComponentView.adapter
        }
        peopleList?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first item gets a 12dp left inset, and every item except the last gets
                // an 8dp right inset. For three items, positions 0 and 1 get 8dp on the right and
                // position 2 gets 0. Views without a layout position get no change.
                val itemPosition = parent.getChildLayoutPosition(view)
                if (itemPosition == RecyclerView.NO_POSITION) return
                if (itemPosition == 0) {
                    outRect.left = 12.dp
                }
                // adapter here is this component's list adapter, so the last-item check follows
                // the current data size.
                outRect.right = if (itemPosition < adapter.itemCount - 1) 8.dp else 0
            }
        })

        // 加载头像
        if (LoginUserManager.getInstance().userInfo == null) return
        // This point is reached only when a logged-in user's info exists. The avatar loader
        // ignores the given width and height and uses userphoto_login as both placeholder and
        // error image.
        avatarView?.loadAvatar(LoginUserManager.getInstance().userInfo.user_photo) { imageView, imgUrl, width, height ->
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext, imgUrl,
                imageView, R.drawable.userphoto_login, R.drawable.userphoto_login
            )
        }

        // 加载头像挂件
        avatarView?.loadWidget(LoginUserManager.getInstance().userInfo.widgetUrl) { imageView, imgUrl, width, height ->
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                dealImageUrl(imgUrl, width!!, height!!), imageView
            )
        }

        // 处理性别
        avatarView?.handleGender(LoginUserManager.getInstance().userInfo.user_gender)
    }


    /**
     * Both actions first show a no-network toast and stop if the device is offline. The more icon
     * opens the nearby-people page and then logs the click.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_to_nearby_people -> {
                if (!NetworkUtil.isNetWorkConnected()) {
                    ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "")
                    return
                }
                IntentUtil.jumpToNearbyPeopleActivity(context)
                NearbyPeopleLogManager.buriedNearbyHomeMore()
            }
            R.id.tv_open_location_to_use -> {
                if (!NetworkUtil.isNetWorkConnected()) {
                    ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "")
                    return
                }
                actionListener?.openLocationToUse()
            }
        }
    }

    /**
     * Does nothing until setData has stored a category entity, since the request parameters come
     * from it. With the location service on and either fine or coarse permission granted, a fresh
     * location is requested. If the permission is missing or the service is off, both branches
     * fall back to the server-stored location with identical handling.
     */
    fun refreshNearbyPeopleComponentView() {
        if (categoryEntity == null) {
            return
        }
        val check = LocationUtils.isOpenLocationService()
        if (check) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                // The prompt is hidden before the location arrives, because permission is already
                // granted on this path.
                openLocationButton?.visibility = View.GONE
                // 刷新定位
                LocationProvider.instance.providerLocation(object :
                    LocationProvider.OnLocationProvider {
                    override fun onLocationProvider(currentLocationInfo: LocationInfo?) {
                        // The location label is shown even when no location comes back; it then
                        // shows an empty string and nothing is loaded.
                        setLocationText(currentLocationInfo?.district ?: "")
                        if (currentLocationInfo == null) {
                            return
                        }
                        // 加载附近的人
                        NearbyPeopleModel.getUserLocation({
                            // A stored record with a non-null, non-zero latitude counts as
                            // existing and is updated. Otherwise a new record is added. For
                            // example, a stored latitude of 0.0 goes to addUserLocation.
                            if (it.latitude != null && it.latitude != 0.0) {
                                val params = mutableMapOf<String, Any>()
                                params["latitude"] = currentLocationInfo.latitude.toString()
                                params["longitude"] = currentLocationInfo.longitude.toString()
                                params["district"] = currentLocationInfo.district.toString()
                                params["province"] = currentLocationInfo.province.toString()
                                params["city"] = currentLocationInfo.city.toString()
                                params["country"] = currentLocationInfo.country.toString()
                                // Marks this upload as a real, enabled location rather than a
                                // virtual one.
                                params["virtual_location_status"] = false
                                params["enable_location_status"] = true
                                params["user_id"] = UserInfoGlobal.getInstance().userId
                                NearbyPeopleModel.updateUserLocationSingle(params, {
                                    // Users are loaded only when the server reports success; on
                                    // failure the card keeps its current content.
                                    if (it.isStatus) {
                                        loadNearbyUsers(
                                            currentLocationInfo.latitude,
                                            currentLocationInfo.longitude,
                                            currentLocationInfo.district
                                        )
                                    }
                                })
                            } else {
                                NearbyPeopleModel.addUserLocation(currentLocationInfo, {
                                    if (it.isStatus) {
                                        loadNearbyUsers(
                                            currentLocationInfo.latitude,
                                            currentLocationInfo.longitude,
                                            currentLocationInfo.district
                                        )
                                    }
                                })
                            }
                        })
                    }
                })
            } else {
                // The service is on but neither location permission is granted, so the
                // server-stored record decides what is shown.
                NearbyPeopleModel.getUserLocation({
                    // A missing or false virtual_location_status means there is no usable
                    // location. The card then shows the open-location button, hides the location
                    // label and icon, and switches to the radar view. A true status shows the
                    // stored district and loads users without coordinates.
                    if (it.virtual_location_status == null || it.virtual_location_status == false) {
                        openLocationButton?.visibility = View.VISIBLE
                        locationText?.text = ""
                        locationText?.visibility = View.GONE
                        locationIcon?.visibility = View.GONE
                        updateListVisibility(false)
                    } else {
                        // 如果没开启系统定位权限，但是有虚拟位置信息的情况
                        setLocationText(it.district ?: "")
                        loadNearbyUsers(null, null, null)
                    }
                })
            }
        } else {
            // Same fallback as the no-permission branch above, used when the location service
            // itself is off.
            NearbyPeopleModel.getUserLocation({
                if (it.virtual_location_status == null || it.virtual_location_status == false) {
                    openLocationButton?.visibility = View.VISIBLE
                    locationText?.text = ""
                    locationText?.visibility = View.GONE
                    locationIcon?.visibility = View.GONE
                    updateListVisibility(false)
                } else {
                    // 如果没开启系统定位权限，但是有虚拟位置信息的情况
                    setLocationText(it.district ?: "")
                    loadNearbyUsers(null, null, null)
                }
            })
        }
    }


    /**
     * Each call replaces the stored entity and runs a full refresh, so every bind triggers
     * location and network requests.
     */
    fun setData(categoryEntity: HomeCategoryEntity) {
        this.categoryEntity = categoryEntity
        LogUtil.d("HomeFragmentMain", "setData")
        refreshNearbyPeopleComponentView()
    }

    /**
     * Also makes the label and icon visible again, undoing the hiding done on the no-location
     * paths.
     */
    fun setLocationText(address: String) {
        locationText?.text = address
        locationText?.visibility = View.VISIBLE
        locationIcon?.visibility = View.VISIBLE
    }


    /**
     * Implemented by the host; loadNearbyUsers calls it when the server returns a null or empty
     * user list.
     */
    interface OnEmptyDataListener {
        fun onEmptyDataListener()
    }
}
