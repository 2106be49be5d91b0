/*
 * Runs the nearby-people screen. It swaps a fragment in fl_container according to
 * isNeedLoadSelectedLiveData, and keeps the user's real or virtual location in step with the
 * server through NearbyViewModel calls. Most flows start with an action (a button, a dialog, a
 * permission result or a GPS change), go into a view-model call, and come back through LiveData
 * observers that update the buttons or fragments or send the next location update.
 * currentVirtualLocationLiveData is the shared switch: true means a location picked on the map,
 * false means the device location, and null stops GPS changes from being reported. Observers are
 * attached in onCreate before the intent extra is applied, and the GPS content observer is
 * registered only between onStart and onStop.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.nearbypeople.dialog.NearbyOpenGpsFragmentDialog
import cn.belrafen.cinema.activity.nearbypeople.dialog.SyncWatchPopupWindow
import cn.belrafen.cinema.activity.nearbypeople.fragment.ApplyForNearbyPeopleDialogFragment
import cn.belrafen.cinema.activity.nearbypeople.fragment.OpenNearbyPeopleDialogFragment
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyViewModel
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.LocationUtils
import cn.belrafen.cinema.utils.NetworkUtils

import com.huantansheng.easyphotos.utils.settings.SettingsUtils
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * The activity is its own View.OnClickListener, so the three header views wired in onCreate all
 * reach onClick, which tells them apart by view id.
 */
class NearbyPeopleActivity : PumpkinBaseActivity(), View.OnClickListener {
    private lateinit var leftButton: ImageView
    private lateinit var txtLeft: TextView
    private lateinit var iv_more_content: ImageView
    private lateinit var open_real_location: TextView
    /**
     * NewInstanceFactory builds a NearbyViewModel scoped to this activity, so every observer,
     * dialog callback and permission handler here shares one instance. The lazy delegate first
     * creates it inside initObserver during onCreate.
     */
    private val vm: NearbyViewModel by lazy {
        val factory = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(this, factory)[NearbyViewModel::class.java]
    }
    /**
     * Holds the permission state captured in onPause. onActivityResult for request code 14
     * compares it with the current state and refetches only when they differ, for example false
     * before leaving and true on return.
     */
    private var currentPermission: Boolean = false
    /**
     * Guards initObserver, because the refresh listener calls it again. Without the guard, each
     * refresh would attach a second set of observers and repeat every reaction, server updates
     * included.
     */
    private var observersAdded = false
    val TAG = "NearbyPeopleActivityTag"
    /**
     * Bound to the looper of the thread that constructs the activity, so task runs on the thread
     * where LiveData.value may be set. The !! throws if that thread has no looper.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * Reads whether the GPS provider is enabled and publishes the result. The
     * isOpenLocationServiceLiveData observer turns that value into a server update.
     */
    private val task = Runnable {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        vm.isOpenLocationServiceLiveData.value = isOpen
    }
    /**
     * Created with a null handler, so onChange is not tied to the main thread, and the work is
     * handed to handler instead. Removing the pending task before reposting it merges a burst of
     * settings changes into one check, run 100 ms after the last change. Changes are ignored
     * unless the flag is exactly false.
     */
    private val gpsContentProvider: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            if (vm.currentVirtualLocationLiveData.value == false) {
                handler.removeCallbacks(task)
                handler.postDelayed(task, 100)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_people)
        leftButton = findViewById(R.id.left_button)
        txtLeft = findViewById(R.id.txt_left)
        iv_more_content = findViewById(R.id.iv_more_content)
        open_real_location = findViewById(R.id.open_real_location)
        leftButton.setOnClickListener(this)
        iv_more_content.setOnClickListener(this)
        open_real_location.setOnClickListener(this)
        initObserver()
        // The launch intent may carry a location picked on the map, and onSelectedMap decides
        // whether to add it or update with it.
        intent?.let {
            onSelectedMap(it)
        }
        // Setting false makes the observer load NearbyFragment once the activity is started, since
        // LiveData delivers values to a lifecycle owner only while it is started.
        vm.isNeedLoadSelectedLiveData.value = false
    }

    /**
     * Called only from the empty-data refresh listener.
     */
    private fun initData() {
        vm.fetchUserLocationInfo(false)
    }

    private fun initObserver() {
        if (observersAdded) return
        observersAdded = true
        // Both header controls show only for a non-null result with a non-empty data list.
        // INVISIBLE keeps their layout space. The label depends on the virtual flag: true gives
        // one text, and false or null gives the other.
        vm.realPeopleLiveData.observe(this) {
            val isVisibility = it != null && !it.data.isNullOrEmpty()
            val visibility = if (isVisibility) View.VISIBLE else View.INVISIBLE
            iv_more_content.visibility = visibility
            open_real_location.visibility = visibility
            open_real_location.text = when (vm.currentVirtualLocationLiveData.value) {
                true -> {
                    "开启真实定位"
                }

                else -> {
                    "你想在哪儿?"
                }
            }
            // Every condition must hold: a visible list, permission and location services on, and
            // the real location. The SPUtils flag is saved only inside the delayed block, after
            // the popup is anchored to iv_more_content 500 ms later, so once it has shown, later
            // lists skip it.
            if (isVisibility && isCanLocation() && vm.currentVirtualLocationLiveData.value == false &&
                !SPUtils.getInstance().getBoolean("sp_sync_watch_has_show", false)
            ) {
                iv_more_content.postDelayed({
                    val popupWindow = SyncWatchPopupWindow(this)
                    popupWindow.showAsDropDown(iv_more_content)
                    SPUtils.getInstance().saveBoolean("sp_sync_watch_has_show", true)
                }, 500)
            }
        }
        // true, false and null each select a different fragment in loadFragment.
        vm.isNeedLoadSelectedLiveData.observe(this) {
            loadFragment(it)
        }
        // Status 0 is the only success value. Null or any other code shows the failure toast.
        vm.onLocationStatusLiveData.observe(this) {
            if (it == null || it != 0) {
                cn.belrafen.cinema.utils.ToastUtil.showToast("定位失败，请重试！")
            }
        }
        // While a location request runs, both header controls are disabled so a second request
        // cannot start. They are enabled again when the value turns false.
        vm.onStartLocationLoading.observe(this) {
            open_real_location.isEnabled = !it
            iv_more_content.isEnabled = !it
        }
        // first tells whether a user location was already loaded when onSelectedMap built the
        // pair. If so, the whole record goes out as an update, with missing fields sent as empty
        // strings, 0.0 or false. If not, a new record is added, but only when a LocationInfo is
        // present, so a pair with a null second does nothing.
        vm.locationInfoLiveData.observe(this) { pairResult ->
            val locationInfo = pairResult?.second
            if (pairResult?.first == true) {
                val map = mapOf(
                    "city" to (locationInfo?.city ?: ""),
                    "country" to (locationInfo?.country ?: ""),
                    "latitude" to (locationInfo?.latitude ?: 0.0),
                    "longitude" to (locationInfo?.longitude ?: 0.0),
                    "district" to (locationInfo?.district ?: ""),
                    "virtual_location_status" to (locationInfo?.virtual_location_status ?: false),
                    "enable_location_status" to (locationInfo?.enable_location_status ?: false),
                    "user_id" to UserInfoGlobal.getInstance().getUserId()
                )
                vm.updateUserLocationSingle(map)
            } else {
                locationInfo?.let { vm.addUserLocationInfo(it) }
            }
        }
        // Any add or update result, whatever its value, triggers a refetch of the user location
        // info with true.
        vm.addOrUpdateUserInfoLiveData.observe(this) {
            vm.fetchUserLocationInfo(true)
        }
        // Acts only for real-location users. The flag is set to null before the update is sent.
        // Because both gpsContentProvider and this observer require false, later GPS changes go
        // unreported until something sets it back to false, as the settings dialog does.
        vm.isOpenLocationServiceLiveData.observe(this) {
            if (vm.currentVirtualLocationLiveData.value == false) {
                val map = mapOf(
                    "enable_location_status" to it,
                    "virtual_location_status" to false,
                    "user_id" to UserInfoGlobal.getInstance().getUserId()
                )
                vm.currentVirtualLocationLiveData.value = null
                vm.updateUserLocationSingle(map)
            }
        }
        // A failed people request hides both header controls.
        vm.realPeopleNetErrorLiveData.observe(this) {
            open_real_location.visibility = View.INVISIBLE
            iv_more_content.visibility = View.INVISIBLE
        }

        vm.showLocationServiceLiveData.observe(this) {
            showOpenGpsDialog()
        }
    }

    /**
     * Fine and coarse location must both be granted; coarse alone yields false.
     */
    private fun isOpenLocationPermission() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED


    /**
     * A replace happens only when the hosted fragment differs from the target, so a repeated value
     * keeps the existing instance and its state. commitAllowingStateLoss lets a commit that
     * arrives after onSaveInstanceState go through instead of throwing.
     */
    private fun loadFragment(it: Boolean?) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        val fragmentTranscation = supportFragmentManager.beginTransaction()
        when (it) {
            true -> {
                // 在这里判断Fragment的状态，如果不是 NearbyPermissionFragment，再执行 replace 操作
                if (currentFragment !is NearbyPermissionFragment) {
                    fragmentTranscation.replace(
                        R.id.fl_container,
                        NearbyPermissionFragment(),
                        NearbyPermissionFragment::class.java.simpleName
                    ).commitAllowingStateLoss()
                }
            }

            false -> {
                // 在这里判断Fragment的状态，如果不是 NearbyFragment，再执行 replace 操作
                if (currentFragment !is NearbyFragment) {
                    fragmentTranscation.replace(
                        R.id.fl_container,
                        NearbyFragment(),
                        NearbyFragment::class.java.simpleName
                    ).commitAllowingStateLoss()
                }
            }

            else -> {
                // The null case first queues removal of the hosted fragment and of every fragment
                // the manager holds, dialog fragments included. All of this happens in the same
                // transaction as the replace below.
                if (currentFragment != null) {
                    fragmentTranscation.remove(currentFragment)
                }
                val fragments = supportFragmentManager.fragments
                fragments.forEach {
                    fragmentTranscation.remove(it)
                }
                // 在这里判断Fragment的状态，如果不是 NearbyEmptyDataFragment，再执行 replace 操作
                if (currentFragment !is NearbyEmptyDataFragment) {
                    val nearbyEmptyDataFragment = NearbyEmptyDataFragment()
                    // A refresh refetches the user location with false. The observers are
                    // registered once, so a refresh adds none.
                    nearbyEmptyDataFragment.onClickRefreshListener = nearbyEmptyDataFragmentClickListener
                    fragmentTranscation.replace(
                        R.id.fl_container,
                        nearbyEmptyDataFragment,
                        NearbyEmptyDataFragment::class.java.simpleName
                    ).commitAllowingStateLoss()
                }
            }
        }

    }

    /**
     * The extra may be absent, for example on a plain launch. The pair then carries a null
     * location and nothing is added. Without the extra, a user location already loaded (the
     * activity rebuilt, or a new intent) is left as it is; otherwise the user is marked as being
     * on a virtual location.
     */
    private fun onSelectedMap(intent: Intent?) {
        // as? yields null for an extra of another type, which is then treated like a missing one.
        val location = intent?.getSerializableExtra("REFRESH_VIRTUAL_LOCATION") as? LocationInfo
        if (location == null && vm.userLocationLiveData.value != null) return
        // Example: a launch with a picked location and no user location loaded gives Pair(false,
        // location), so the observer adds it. The same extra after a location has loaded gives
        // Pair(true, location), which becomes an update.
        vm.locationInfoLiveData.value = Pair(vm.userLocationLiveData.value != null, location)
        vm.currentVirtualLocationLiveData.value = true
    }

    private val nearbyEmptyDataFragmentClickListener = object : NearbyEmptyDataFragment.OnClickRefreshInterface {
        override fun onClickRefresh() {
            initObserver()
            initData()
        }
    }

    /**
     * REQUEST_LOCATION_PERMISSION links the request in onDenied to the branch in
     * onRequestPermissionsResult. A result carrying REQUEST_OPEN_GPS retries requestRealLocation
     * in onActivityResult.
     */
    companion object {
        const val REQUEST_LOCATION_PERMISSION = 100
        const val REQUEST_OPEN_GPS = 1010
    }

    private fun showFirstTipDialog() {
        val builder = SpannableStringBuilder("你想在哪")
        builder.append("\n（随心定位置）")
        // The first text is four characters long, so the span from index 4 to the end shrinks only
        // the appended line, newline included, to 12. The true argument makes that size dip.
        builder.setSpan(AbsoluteSizeSpan(12, true), 4, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val dialog = DialogUtils.getInstance(this).init(4)
        dialog.setIscancel(true)
        dialog.setOnclickListener(object : DialogUtils.OnClickListener {
            // The cancel button starts the real-location flow. With location services off, it
            // shows a toast, calls vm.showLocation() and leaves the dialog open.
            override fun cancel() {
                if (!LocationUtils.isOpenLocationService()) {
                    ToastUtil.showToast("请开启定位服务")
                    vm.showLocation()
                    return
                }
                requestRealLocation()
                loadFragment(false)
                dialog.dismiss()
            }

            // The enter button opens the map picker without coordinates and loads the list
            // fragment behind it.
            override fun enter() {
                IntentUtil.jumpToMapActivity(this@NearbyPeopleActivity)
                loadFragment(false)
                dialog.dismiss()
            }
        })
        // Cancelling the dialog itself, rather than pressing one of its buttons, loads the
        // permission fragment.
        dialog.setOnCancelListener {
            loadFragment(true)
        }
        dialog.show(
            "开启你的位置\n来找你的观影搭子",
            "示例应用将根据您的位置为您推荐附近有共同观影喜好的人",
            "开启定位",
            builder
        )
    }


    private fun showLocationSettingDialog() {
        val dialog = OpenNearbyPeopleDialogFragment()
        dialog.onDialogDismiss = object : OpenNearbyPeopleDialogFragment.OnDialogDismiss {
            // true saves a virtual location with location enabled set off. false switches to the
            // real location: when permission and location services are both on, the flag becomes
            // false and a real fix is fetched; otherwise the server is told both statuses are off.
            override fun onToggleStatusChanged(toggleStatus: Boolean) {
                when (toggleStatus) {
                    true -> {
                        val map = mapOf(
                            "enable_location_status" to false,
                            "virtual_location_status" to true,
                            "user_id" to UserInfoGlobal.getInstance().getUserId()
                        )
                        vm.updateUserLocationSingle(map)
                    }

                    else -> {
                        // Checks the dialog's host activity. requireActivity throws if the dialog
                        // is no longer attached.
                        if (dialog.requireActivity() is NearbyPeopleActivity) {
                            val activity = dialog.requireActivity() as NearbyPeopleActivity
                            when (activity.isCanLocation()) {
                                true -> {
                                    vm.currentVirtualLocationLiveData.value = false
                                    vm.fetchRealLocation()
                                }

                                else -> {
                                    val map = mapOf(
                                        "enable_location_status" to false,
                                        "virtual_location_status" to false,
                                        "user_id" to UserInfoGlobal.getInstance().getUserId()
                                    )
                                    vm.updateUserLocationSingle(map)
                                }
                            }

                        }
                    }
                }
            }

        }
        dialog.show(supportFragmentManager, OpenNearbyPeopleDialogFragment::class.java.simpleName)
    }

    private fun showOpenGpsDialog() {
        // Reuses a dialog already registered under its class-name tag, so repeated prompts never
        // stack. A new dialog is added, and an existing one is shown again.
        var fragment = supportFragmentManager.findFragmentByTag(NearbyOpenGpsFragmentDialog::class.java.simpleName)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            fragment = NearbyOpenGpsFragmentDialog()
        }
        if (!fragment.isAdded) {
            fragmentTransaction.add(fragment, NearbyOpenGpsFragmentDialog::class.java.simpleName)
        } else {
            fragmentTransaction.show(fragment)
        }
        fragmentTransaction.commit()
    }

    /**
     * Requests again only the denied permission, under REQUEST_LOCATION_PERMISSION, so the answer
     * arrives in onRequestPermissionsResult. A null name throws at the !!.
     */
    override fun onDenied(permissionName: String?) {
        val list: MutableList<String> = ArrayList()
        list.add(permissionName!!)
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(this, list.toTypedArray(), REQUEST_LOCATION_PERMISSION)
        }
    }

    /**
     * When locationInfoLiveData already holds a value, the real location is fetched at once.
     * Otherwise NearbyPeopleModel.getUserLocation runs first, and the fetch follows whichever of
     * its two callbacks runs.
     */
    override fun onGranted(permissionName: String?) {
        when {
            vm.locationInfoLiveData.value != null -> vm.fetchRealLocation()
            else -> NearbyPeopleModel.getUserLocation({
                vm.fetchRealLocation()
            }, {
                vm.fetchRealLocation()
            }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_LOCATION_PERMISSION -> when {
                // Only the first result is checked, which fits the single-permission request made
                // in onDenied.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    when {
                        vm.locationInfoLiveData.value != null -> vm.fetchRealLocation()
                        else -> NearbyPeopleModel.getUserLocation({
                            vm.fetchRealLocation()
                        }, {
                            vm.fetchRealLocation()
                        })
                    }
                }

                else -> {
                    // On denial, a dialog offers to open the app's system details page so the user
                    // can grant the permission there.
                    PkLog.d(TAG, "---用户拒绝了位置权限，可以向用户解释为什么需要该权限，并根据实际情况采取其他行动--->")
                    val builder = DialogUtils.getInstance(this).init(0)
                    builder.setOnclickListener(object : DialogUtils.OnClickListener {
                        override fun cancel() {
                            builder.dismiss()
                        }

                        override fun enter() {
                            SettingsUtils.startMyApplicationDetailsForResult(this@NearbyPeopleActivity, this@NearbyPeopleActivity.packageName)
                            builder.dismiss()
                        }
                    })
                    builder.show(
                        "您已拒绝权限",
                        "是否打开设置页面开启权限",
                        "取消",
                        "确定"
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.left_button -> {
                finish()
            }

            // A tap needs a network connection. On a virtual location, it switches to the real
            // one, which also needs location services on. Otherwise it opens the map picker
            // centred on the last known point, or on fixed coordinates when none is known.
            R.id.open_real_location -> {
                if (!NetworkUtils.isNetworkConnected(this)) {
                    cn.belrafen.cinema.utils.ToastUtil.showToast(getString(R.string.text_no_network))
                    return
                }
                if (vm.currentVirtualLocationLiveData.value == true) {
                    if (!LocationUtils.isOpenLocationService()) {
                        cn.belrafen.cinema.utils.ToastUtil.showToast("请打开定位服务")
                        return
                    }
                    requestRealLocation()
                    NearbyPeopleLogManager.buriedNearbyRealLocation()
                } else {
                    IntentUtil.jumpToMapActivity(
                        this,
                        vm.locationInfoLiveData.value?.second?.latitude?.toDouble() ?: 39.918914,
                        vm.locationInfoLiveData.value?.second?.longitude?.toDouble() ?: 116.397374
                    )
                    NearbyPeopleLogManager.buriedNearbyMap()
                }
            }

            // Opens the settings dialog, whose toggle switches between the virtual and the real
            // location.
            R.id.iv_more_content -> {
                showLocationSettingDialog()
                NearbyPeopleLogManager.buriedNearbyMore()
            }
        }
    }

    /**
     * Public so the settings dialog's callback can query its host. It is true only when permission
     * and location services are both on.
     */
    fun isCanLocation() = isOpenLocationPermission() && LocationUtils.isOpenLocationService()

    /**
     * With permission granted, the fetch starts at once; otherwise checkPermission starts the
     * request flow.
     */
    fun requestRealLocation() {
        when {
            isOpenLocationPermission() -> vm.fetchRealLocation()
            else -> checkPermission()
        }
    }

    /**
     * Below Android M, and when fine location is already granted, nothing happens; coarse location
     * is not checked here. When the system would show a rationale, mPermissionUtils is called
     * straight away. Otherwise a guidance dialog comes first, and only its enter button makes the
     * same call.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) -> {
                        mPermissionUtils.checkPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            R.drawable.img_location_nearby_permission_tip,
                            "·用于附近的人功能"
                        )
                    }

                    else -> {
                        val builder = DialogUtils.getInstance(this).init(0)
                        builder.setOnclickListener(object : DialogUtils.OnClickListener {
                            override fun cancel() {
                                builder.dismiss()
                            }

                            override fun enter() {
                                builder.dismiss()
                                mPermissionUtils.checkPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    R.drawable.img_location_nearby_permission_tip,
                                    "·用于附近的人功能"
                                )
                            }
                        })
                        builder.show(
                            "",
                            "请前往“设置-应用-示例应用-权限“中打开位置权限，用于附近的人功能。",
                            "取消",
                            "设置"
                        )

                    }
                }

            }
        }
    }

    /**
     * For code 14, the user location is refetched only when the permission state differs from the
     * onPause snapshot, for example after a change made in system settings. For REQUEST_OPEN_GPS,
     * the real-location flow is tried again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            14 -> {
                when (currentPermission == isOpenLocationPermission()) {
                    false -> {
                        vm.fetchUserLocationInfo(false)
                    }

                    else -> {
                    }
                }
            }

            REQUEST_OPEN_GPS -> {
                requestRealLocation()
            }
        }
    }

    /**
     * A map selection delivered to the running activity takes the same add-or-update path as the
     * launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onSelectedMap(intent)
    }

    override fun onStart() {
        super.onStart()
        // The location providers setting is watched only while the activity is started, so changes
        // made while it is stopped are not reported. false means descendant URIs are not observed.
        contentResolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, gpsContentProvider);
    }

    override fun onStop() {
        super.onStop()
        contentResolver.unregisterContentObserver(gpsContentProvider)
    }

    override fun onPause() {
        super.onPause()
        // The snapshot is taken on every pause, before any settings screen opened from here can
        // change the permission. When the activity is finishing, queued GPS checks are dropped so
        // task does not run against a closing activity.
        currentPermission = isOpenLocationPermission()
        when (isFinishing) {
            true -> {
                handler.removeCallbacksAndMessages(null)
            }

            else -> {
            }
        }
    }

    /**
     * Sends a watch-together request, using the first entry of user_infos as master_id, or an
     * empty id when the list is null or empty. A null item does nothing.
     */
    fun openPlayTogetherWatch(item: Data?) {
        item?.let {
            val friendId = if (!it.user_infos.isNullOrEmpty()) it.user_infos.first().user_id else ""
            val parameters = mapOf(
                "channel_id" to it.channel_id,
                "master_id" to friendId,
                "user_id" to "${UserInfoGlobal.getInstance().getUserId()}",
                "distance" to it.format_distance.toString(),
                "movie_id" to it.movie_id
            )
            // The returned id is stored on item even when the activity is finishing, but the
            // dialog is shown only while the activity is alive. A dialog found by tag is shown
            // again with the item it was created with, not this one.
            NearbyPeopleModel.friendApply(parameters) {
                item.id = it.id
                if (isFinishing || isDestroyed) return@friendApply
                val friendDialogFragment =
                    supportFragmentManager.findFragmentByTag(ApplyForNearbyPeopleDialogFragment::class.java.simpleName) as? ApplyForNearbyPeopleDialogFragment
                        ?: ApplyForNearbyPeopleDialogFragment(item, PageManager.P0482())
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                if (!friendDialogFragment.isAdded) {
                    fragmentTransaction.add(friendDialogFragment, ApplyForNearbyPeopleDialogFragment::class.java.simpleName)
                } else {
                    fragmentTransaction.show(friendDialogFragment)
                }
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }
}
