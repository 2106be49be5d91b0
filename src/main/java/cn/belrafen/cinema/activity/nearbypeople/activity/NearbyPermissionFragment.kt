/*
 * Shown when location cannot be used for nearby people. It offers a button to turn on real
 * location and a link to pick a virtual location on a map, and shows the logged-in user's avatar,
 * widget and gender. It shares NearbyViewModel with the host activity and calls its showLocation
 * both on tap and, if the location service is off, once after a delay.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyViewModel
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.LocationUtils
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.WidgetAvatarView

import com.belrafen.vcinemalibrary.base.BaseFragment

/**
 * 没有打开定位权限的fragment
 */
class NearbyPermissionFragment : BaseFragment() {

    private lateinit var wavAvatar: WidgetAvatarView

    /**
     * The same activity-scoped instance that NearbyFragment uses.
     */
    private val vm by activityViewModels<NearbyViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nearby_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        wavAvatar = view.findViewById(R.id.wav_avatar)
        // With the location service off, it calls showLocation and returns without logging;
        // otherwise the host requests real location and the tap is logged. A host other than
        // NearbyPeopleActivity only logs.
        view.findViewById<View>(R.id.tv_open_location).setOnClickListener {
            if (requireActivity() is NearbyPeopleActivity) {
                (requireActivity() as NearbyPeopleActivity).apply {
                    if (!LocationUtils.isOpenLocationService()) {
                        vm.showLocation()
                        return@setOnClickListener
                    } else {
                        requestRealLocation()
                    }
                }
            }
            NearbyPeopleLogManager.buriedNearbyLocationPermission()
        }

        view.findViewById<View>(R.id.ll_open_virtual_location).setOnClickListener {
            // Opens the map without start coordinates.
            IntentUtil.jumpToMapActivity(view.context)
        }

        // Runs only with a logged-in user and a set global context; images load through the global
        // context, not this fragment's.
        LoginUserManager.getInstance().userInfo?.let {
            if (PumpkinGlobal.getInstance().mContext != null) {
                GlideUtils.getHandleWHUrl(it.user_photo, resources.getDimension(R.dimen.base_dimen_112).toInt(), resources.getDimension(R.dimen.base_dimen_112).toInt()).run {
                    wavAvatar.loadAvatar(this) { imageView, url, width, height ->
                        GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, url, imageView, R.drawable.userphoto_login, R.drawable.userphoto_login)
                    }
                }
                wavAvatar.loadWidget(it.widgetUrl) { imageView, url, _, _ ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, url, imageView)
                }
                wavAvatar.handleGender(it.user_gender)
            }
        }


        //延迟1500ms后展示定位
        if (!LocationUtils.isOpenLocationService()) {
            view.postDelayed({
                if (activity is NearbyPeopleActivity) {
                    vm.showLocation()
                }
            }, 1500)
        }
    }
}
