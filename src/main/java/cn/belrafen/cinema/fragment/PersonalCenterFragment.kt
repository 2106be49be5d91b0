/*
 * Builds and refreshes the personal-center screen: initView binds the views, wires the click and
 * pull listeners, subscribes to unread-message counts and creates a PersonalCenterModel whose
 * DataListener callbacks fill the common-function list, the more-play list and the setting list.
 * Each time the fragment becomes visible (onResume while not hidden, or onHiddenChanged to shown),
 * it re-requests the pull-in entry, the banner, the model lists, user info, the unread count and,
 * when enabled, achievements. Clicks on function items, setting rows and banners, and a long
 * enough pull, all end in CodeJumpUtils.jumpActivity with a terminal code and resource value, and
 * most also report a route through PersonActionReportManager. Download-state callbacks, plus
 * syncState and notifyDownLoadCompletedState called from outside, toggle only item 0 of the
 * common-function view. Callbacks touch lateinit views, so initView must run first; the public
 * entry points that can fire earlier check isInitialized.
 */
package cn.belrafen.cinema.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.adapter.PersonalCenterSettingAdapter
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.database.operator.VideoDownloadOperator
import cn.belrafen.cinema.entity.ActivityListContentEntity
import cn.belrafen.cinema.entity.ActivityPersonCenterBannerWrapper
import cn.belrafen.cinema.entity.PersonalCenterAchievementEntity
import cn.belrafen.cinema.entity.PersonalCenterItemEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.request.PersonalCenterModel
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.customdialog.ConfirmDialog
import cn.belrafen.cinema.view.personal_center.PersonalCenterActionView
import cn.belrafen.cinema.view.personal_center.PersonalCenterContentTitleBar
import cn.belrafen.cinema.view.personal_center.PersonalCenterControlBar
import cn.belrafen.cinema.view.personal_center.behavior.PersonalCenterBehaviorLayout
import cn.belrafen.cinema.view.personal_center.behavior.VipDateSignAndRenew
import cn.belrafen.cinema.zxing.app.CaptureActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tbruyelle.rxpermissions2.RxPermissions
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.utils.PermissionManagerUtils
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import com.zhengsr.viewpagerlib.bean.PageBean
import com.zhengsr.viewpagerlib.indicator.NormalIndicator
import com.zhengsr.viewpagerlib.view.BannerViewPager

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class PersonalCenterFragment : BaseFragmentLibrary(), View.OnClickListener, UnReadMessageNumObserver {

    /**
     * Created in initView with dataGetListener; its lists are indexed by click position in
     * handleFunItemClick and onClick.
     */
    private lateinit var model: PersonalCenterModel
    private lateinit var arDeviceModel: ARDeviceModel
    private lateinit var personalContentTitleView: PersonalCenterContentTitleBar
    private lateinit var vipDateSignAndRenewView: VipDateSignAndRenew
    private lateinit var unReadMessageView: TextView
    private lateinit var settingListView: RecyclerView
    private lateinit var avfAd: AdvertiseView
    private lateinit var bannerLayout: ViewGroup
    private lateinit var settingAdapter: PersonalCenterSettingAdapter
    private lateinit var behaviorLayout: PersonalCenterBehaviorLayout
    private lateinit var commonFunView: PersonalCenterActionView
    private lateinit var morePlayView: PersonalCenterActionView
    private lateinit var bannerView: BannerViewPager
    private lateinit var bannerIndicator: NormalIndicator
    /**
     * Stays null until showBanner receives a non-empty list; once set, loadBannerData stops
     * requesting, so the banner loads successfully at most once per fragment instance.
     */
    private var bannerList: List<ActivityListContentEntity>? = null
    private lateinit var permissionUtils: PermissionUtils
    private val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
    /**
     * Null until the first loadPullGoIn success; the pull listener reads it to decide whether to
     * hint and where to jump.
     */
    private var pullGoInEntity: PersonalCenterItemEntity? = null
    private lateinit var controlBar:PersonalCenterControlBar
    /**
     * Read from SPUtils in initView and checked on every show to decide whether loadAchievement
     * runs.
     */
    var isOpenUserAchievement: Boolean = false

    /**
     *  描述：下载状态监听以及回调
     */
    private val downloadStateListener = object : VideoDownloadOperator.DownloadStateListener {
        // Item 0 of commonFunView is the cache entry (see the position 0 branch of
        // handleFunItemClick); percent is not used.
        override fun stateAndPercent(state: Int, percent: Float) {
            val itemEntity = commonFunView.getItemData(0)
            // Only state 4 sets the flag; any other state clears it, and row 0 is redrawn even
            // when getItemData returned null.
            itemEntity?.setDownloadCompleted(state == 4)
            commonFunView.adapter.notifyItemChanged(0)
        }
    }

    /**
     * 修改全局下载监听页签状态
     */
    fun syncState(state: Int, percent: Float) {
        // 视图尚未创建时下载回调仍可能触发
        if (!this::commonFunView.isInitialized) return

        // Same update as downloadStateListener, for callers outside this fragment; percent is
        // likewise ignored.
        val itemEntity = commonFunView.getItemData(0)
        itemEntity?.setDownloadCompleted(state == 4)
        commonFunView.adapter.notifyItemChanged(0)
    }

    /**
     *  描述：更新缓存入口的下载完成状态
     */
    fun notifyDownLoadCompletedState(clicked: Boolean) {
        // 视图尚未创建时下载回调仍可能触发
        if (!this::commonFunView.isInitialized) return

        val itemEntity = commonFunView.getItemData(0)
        // Takes the flag directly from the argument rather than deriving it from a state code.
        itemEntity?.setDownloadCompleted(clicked)
        commonFunView.adapter.notifyItemChanged(0)
    }

    private val pullNoticeListener: PersonalCenterBehaviorLayout.PullNoticeListener =
        object : PersonalCenterBehaviorLayout.PullNoticeListener {
            // jumpByEntity returns quietly for a null entity or an empty jump, so the log entry is
            // written even when no page opens.
            override fun onPullEnoughRelease() {
                jumpByEntity(pullGoInEntity)
                PersonActionReportManager.addLog("id_virtual_face")
            }

            override fun canNotice(): Boolean {
                return if (pullGoInEntity == null) {
                    false // 尚未拉取到数据
                } else {
                    !pullGoInEntity!!.isEmptyJump()   // 存在跳转链接时才提示并跳转
                }
            }

        }

    /**
     * 扫码所需的相机权限回调
     */
    private val permissionListener: PermissionUtils.PermissionGrantedListener =
        object : PermissionUtils.PermissionGrantedListener {
            // Opens the scanner with request code 999 and writes action log "U8".
            override fun onGranted(permission: String?) {
                val responseIntent = Intent(activity, CaptureActivity::class.java)
                startActivityForResult(responseIntent, 999)
                VCLogGlobal.getInstance().setActionLog("U8")
            }

            override fun onDeniedNever(permissionName: String?) {
                // Both dialog texts are formatted with the permission name, or with the camera
                // tips string when the name is null or empty.
                val content = String.format(
                    resources.getString(R.string.permissions_content_string),
                    if (TextUtils.isEmpty(permissionName)) resources.getString(R.string.camera_parameters_tips) else permissionName
                )
                val content2 = String.format(
                    resources.getString(R.string.permissions_content2_string),
                    if (TextUtils.isEmpty(permissionName)) resources.getString(R.string.camera_parameters_tips) else permissionName
                )
                val dialogUtil = ConfirmDialog(
                    this@PersonalCenterFragment.activity,
                    resources.getString(R.string.permissions_title_string),
                    content,
                    content2,
                    R.string.permissions_setting_string,
                    R.string.cancel
                )
                dialogUtil.show()
                // Confirm opens the system permission-manager page; cancel does nothing here, and
                // only onBack dismisses the dialog explicitly.
                dialogUtil.setClicklistener(object : ConfirmDialog.ClickListenerInterface {
                    override fun doConfirm() {
                        PermissionManagerUtils.jumpPermissionManagerPage(this@PersonalCenterFragment.activity)
                    }

                    override fun doCancel() {
                    }

                    override fun onBack() {
                        dialogUtil.dismiss()
                    }

                })
            }

            override fun onDenied(permissionName: String?) {
                // Uses the same fallback to the camera tips text as onDeniedNever, then shows a
                // toast with 2000 as its duration argument.
                val tipString = String.format(
                    this@PersonalCenterFragment.resources.getString(R.string.permissions_parameters_tips),
                    if (TextUtils.isEmpty(permissionName)) this@PersonalCenterFragment.resources.getString(R.string.camera_parameters_tips) else permissionName

                )
                ToastUtil.showToast(
                    tipString,
                    2000
                )
            }
        }

    /**
     *  描述：PersonalCenterFragment布局
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_center
    }

    /**
     * Order matters: the model exists before any fetch, and unReadMessageView is assigned before
     * updateUnReadMsg so its guard passes and the current text shows at once; initListener runs
     * last because it observes the model.
     */
    override fun initView(savedInstanceState: Bundle?) {
        isOpenUserAchievement = SPUtils.getInstance().getBoolean("is_show_user_achievement")
        model = PersonalCenterModel(dataGetListener)
        arDeviceModel = ARDeviceModel()
        behaviorLayout = findViewById(R.id.fragment_personal_center_behavior_layout) as PersonalCenterBehaviorLayout
        (findViewById(R.id.fragment_personal_center_scan_icon) as View)
            .setOnClickListener(this)
        settingListView = findViewById(R.id.fragment_personal_center_setting_list) as RecyclerView
        unReadMessageView = findViewById(R.id.fragment_personal_center_msg_count) as TextView
        // The count argument is ignored by updateUnReadMsg; only the text is used.
        updateUnReadMsg(0, UnReadMessageNumObservable.INSTANCE.getUnRedMsgNumText())
        bannerLayout = findViewById(R.id.fragment_personal_center_banner_layout) as ViewGroup
        bannerView = findViewById(R.id.fragment_personal_center_banner_view_pager) as BannerViewPager
        bannerIndicator = findViewById(R.id.fragment_personal_center_indicator) as NormalIndicator
        personalContentTitleView = findViewById(R.id.fragment_personal_center_title_content) as PersonalCenterContentTitleBar
        vipDateSignAndRenewView = findViewById(R.id.fragment_personal_center_vip_renew_layout) as VipDateSignAndRenew
        commonFunView = findViewById(R.id.fragment_personal_center_common_fun_layout) as PersonalCenterActionView
        commonFunView.setOnItemClickListener(commonFunItemClickListener)
        morePlayView = findViewById(R.id.fragment_personal_center_more_play) as PersonalCenterActionView
        morePlayView.setOnItemClickListener(moreFunItemClickListener)
        // Paired with unSubscribe in onDestroy.
        UnReadMessageNumObservable.INSTANCE.subscribe(this)
        // RxPermissions is bound to this fragment, so permission requests run against its
        // lifecycle.
        permissionUtils = PermissionUtils(context, RxPermissions(this), permissionListener)
        behaviorLayout.pullNoticeListener = pullNoticeListener
        settingListView.layoutManager = LinearLayoutManager(context)
        settingAdapter =
            PersonalCenterSettingAdapter(this)
        settingListView.adapter = settingAdapter
        avfAd = findViewById(R.id.fragment_personal_center_avf_ad) as AdvertiseView
        controlBar = findViewById(R.id.view_personal_center_control_bar) as PersonalCenterControlBar
        // The bar title comes from the host only when the host is MainActivity; otherwise the
        // layout's own title stays.
        if(activity is MainActivity){
            val barText = (activity as MainActivity).bottomMineTitle
            controlBar.setTitle(barText)
        }
        initListener()
    }

    /**
     * Category 0 marks common-function clicks and 1 more-play clicks; setting rows report 4 and
     * banners 3.
     */
    private val commonFunItemClickListener: (PersonalCenterActionView, Int) -> Unit = { view, position ->
        handleFunItemClick(0,view,position)
    }

    private val moreFunItemClickListener: (PersonalCenterActionView, Int) -> Unit = { view, position ->
        handleFunItemClick(1,view,position)
    }

    private fun handleFunItemClick(actionCategory: Int, view: PersonalCenterActionView, position: Int) {
        // Branches on which view was clicked (an equality check against commonFunView), not on
        // actionCategory.
        when (view) {
            commonFunView -> {
                when (position) {
                    0 -> {
                        // 缓存
                        val itemData = commonFunView.getItemData(0)
                        // If the cache entry is already marked complete, MainActivity is told; the
                        // stored click flag is then cleared before the cache page opens with
                        // "X11".
                        if (itemData != null && itemData.isDownloadCompleted) {
                            val mainActivity = activity as? MainActivity
                            mainActivity?.notifyDownLoadCompletedState(true)
                        }
                        SPUtils.getInstance().saveBoolean("DOWNLOAD_COMPLETED_CLICK_STATE", false)
                        IntentUtil.jumpCacheMovieActivity(context, "X11")
                    }
                    1 -> {
                        // 播放历史
                        IntentUtil.jumpMovieHistoryActivity(context, "X11")
                    }
                    2 -> {
                        // 我的收藏
                        IntentUtil.jumpMovieCollectActivity(context, "X11")
                    }
                    3-> {
                        // 喜欢
                        IntentUtil.jumpMovieLikeActivity(context)
                    }
                    else -> {
                        // From position 4 on, the same position indexes the server list; getOrNull
                        // gives null past the end, which jumpByEntity ignores, and any thrown
                        // exception shows a toast.
                        try {
                            jumpByEntity(model.finalCommonFunListFromServer.getOrNull(position))
                        } catch (e: Exception) {
                            ToastUtil.showToast("请联系客服")
                        }
                    }
                }
            }
            else -> {
                try {
                    // A null moreFunList throws at the !! and ends in the same toast.
                    jumpByEntity(model.moreFunList!!.getOrNull(position))
                } catch (e: Exception) {
                    ToastUtil.showToast("请联系客服")
                }
            }
        }
        // Runs after every branch with the view's own item; a null item yields a null report.
        val entity = view.getItemData(position)
        PersonActionReportManager.reportCommonRoute(actionCategory, buildItemRouteReport(entity))
    }

    /**
     * 按条目配置跳转
     */
    private fun jumpByEntity(entity: PersonalCenterItemEntity?) {
        // An entity without a jump target opens nothing.
        if (entity == null || entity.isEmptyJump()) {
            return
        }
        CodeJumpUtils.jumpActivity(entity.terminalCode, entity.resourceValue)
    }

    override fun onDestroy() {
        UnReadMessageNumObservable.INSTANCE.unSubscribe(this)
        super.onDestroy()
    }

    /**
     * Fragments switched with show/hide do not get onResume, so the refresh runs here when the
     * fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) {
            getData()
            loadUserInfo()
            model.initInitializationData()
            UnReadMessageNumObservable.INSTANCE.pullUnReadMessageNum()
            if(isOpenUserAchievement)
                loadAchievement()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments are skipped here; onHiddenChanged refreshes them when shown.
        if (!isAdded) return

        if (isHidden) {
            return
        }
        getData()
        loadUserInfo()
        model.initInitializationData()
        UnReadMessageNumObservable.INSTANCE.pullUnReadMessageNum()
        if(isOpenUserAchievement)
            loadAchievement()
    }

    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return true
    }

    /**
     * Setting rows carry their list position in the view tag; the cast assumes an Int was stored
     * there.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_personal_center_scan_icon -> {
                permissionUtils.checkPermissions(cameraPermissions)
                PersonActionReportManager.addLog("id_qr")
            }
            R.id.personal_setting_item -> {
                val position = view.tag as Int
                // Row 0 opens settings and logs without reading the model's jump list or reporting
                // a route.
                if (position == 0) {
                    //设置是单独逻辑,直接返回,不需要执行下面的逻辑
                    IntentUtil.jumpSettingActivity(context)
                    PersonActionReportManager.addLog("id_person_center_setting")
                    return
                }
                // A position past the end of the list, or a null entry, returns with no jump and
                // no report.
                val entity = model.finalSettingJumpListEntity.getOrNull(position) ?: return
                jumpByEntity(entity)
                PersonActionReportManager.reportCommonRoute(4, buildItemRouteReport(entity))
            }
        }
    }

    /**
     *  描述：开始数据获取
     */
    private fun getData() {
        // loadBannerData does nothing once a banner is shown; the other calls re-request each
        // time.
        loadPullGoIn()
        loadBannerData()
        model.initCommonFunContent()
        model.initMoreFunContent()
        model.initSettingData()
        model.initInitializationData()
    }

    private fun loadAchievement() {
        val user_id: String = UserInfoGlobal.getInstance().userId.toString()
        getApiServiceInstance().getPersonalAchievement(user_id).enqueue(object :
            BaseRetrofitCallBack<PersonalCenterAchievementEntity>() {
            override fun onSuccess(
                call: Call<PersonalCenterAchievementEntity>,
                response: Response<PersonalCenterAchievementEntity>,
                entity: PersonalCenterAchievementEntity
            ) {
                // Only success is handled; on failure the title bar keeps its earlier achievement
                // data.
                personalContentTitleView.setAchievementData(entity)
            }
        })
    }

    private fun loadBannerData() {
        if (!bannerList.isNullOrEmpty()) {
            return
        }
        val teenMode = SharedUtils.getTeenagerModelApiText()
        // A teen-mode value of "teen_mode" is sent as "teenager"; any other value, for example
        // "normal", is sent unchanged.
        getApiServiceInstance().getActivityPersonalCenter("user_page", if (teenMode == "teen_mode") "teenager" else teenMode)
            .enqueue(object : BaseRetrofitCallBack<ActivityPersonCenterBannerWrapper>() {
                override fun onSuccess(
                    call: Call<ActivityPersonCenterBannerWrapper>,
                    response: Response<ActivityPersonCenterBannerWrapper>,
                    entity: ActivityPersonCenterBannerWrapper
                ) {
                    // A null group_list becomes an empty list, which showBanner ignores, so
                    // bannerList stays null and the next show retries.
                    showBanner(entity.group_list ?: arrayListOf())
                }
            })
    }

    private fun loadPullGoIn() {
        getApiServiceInstance().getPullGoInData().enqueue(object :
            BaseRetrofitCallBack<PersonalCenterItemEntity>() {
            override fun onSuccess(
                call: Call<PersonalCenterItemEntity>,
                response: Response<PersonalCenterItemEntity>,
                entity: PersonalCenterItemEntity
            ) {
                // Stored before the check so the pull listener always sees the latest entry; the
                // sign tip appears only when it has a jump.
                pullGoInEntity = entity
                // 存在跳转时显示提示
                if (!entity.isEmptyJump()) {
                    personalContentTitleView.signTip()
                }
            }
        })
    }

    /**
     * 获取用户信息
     */
    private fun loadUserInfo() {
        val userId = UserInfoGlobal.getInstance().userId
        // Overseas users go through RequestManager and receive a UserResult wrapper; others call
        // userForCall and get the UserInfo directly.
        if (PumpkinGlobal.getInstance().isOverseas) {
            RequestManager.get_international_user(object : ObserverCallback<UserResult?>("user") {
                override fun onSuccess(userResult: UserResult?) {
                    userResult?.let {
                        val content = it.content
                        if (content != null) {
                            // Copies widget fields, plus international_user_type on this path,
                            // into the logged-in user; apply is skipped when no user info is held.
                            LoginUserManager.getInstance().userInfo?.apply {
                                widgetId = content.widgetId
                                widgetUrl = content.widgetUrl
                                international_user_type = content.international_user_type
                            }
                            personalContentTitleView.setData(content)
                            // The overseas path shows international_user_end_date, while the
                            // domestic path shows user_vip_end_date_desc.
                            vipDateSignAndRenewView.setData(content.international_user_end_date, content.user_phone, content.renew_price_desc, content.vip_duration_desc)
                        }
                    }
                }

                // Errors are ignored; the views keep whatever they showed before.
                override fun onFailed(errorMsg: String) {}
                override fun onNetError(errorMessage: String) {}
            })
        } else {
            getApiServiceInstance().userForCall(userId).enqueue(object : BaseRetrofitCallBack<UserInfo?>() {
                override fun onSuccess(call: Call<UserInfo?>, response: Response<UserInfo?>, entity: UserInfo) {
                    LoginUserManager.getInstance().userInfo?.apply {
                        widgetId = entity.widgetId
                        widgetUrl = entity.widgetUrl
                    }
                    personalContentTitleView.setData(entity)
                    vipDateSignAndRenewView.setData(entity.user_vip_end_date_desc, entity.user_phone, entity.renew_price_desc, entity.vip_duration_desc)
                }
            })
        }
    }


    /**
     * Created with the fragment but reads views only when called, by which point initView has
     * assigned them.
     */
    private val dataGetListener: PersonalCenterModel.DataListener = object : PersonalCenterModel.DataListener {
        override fun onGetCommonFunSuccess(commonFunList: List<PersonalCenterItemEntity>) {
            commonFunView.setData(commonFunList.toMutableList())
            // The download listener is registered after the list is set, so item 0 exists when a
            // state arrives.
            PumpkinGlobal.getInstance().mloadOperator.getDownloadStateForHomePage(downloadStateListener)
        }

        override fun onGetMoreFunSuccess(dataList: List<PersonalCenterItemEntity>) {
            // An empty list hides the whole more-play section, and data is still passed to the
            // view.
            if (dataList.isEmpty()) {
                morePlayView.visibility = View.GONE
            } else {
                morePlayView.visibility = View.VISIBLE
            }
            morePlayView.setData(dataList.toMutableList())
        }

        override fun onGetSettingListSuccess(dataList: List<PersonalCenterItemEntity>) {
            settingAdapter.setData(dataList.toMutableList())
        }
    }


    private fun initListener() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view; each count goes
        // to the title bar.
        model.requestFriendCountData.observe(viewLifecycleOwner) { integer: Int ->
            updateFriendCount(
                this,
                integer
            )
        }
    }

    private fun updateFriendCount(mLoginActivity: PersonalCenterFragment, integer: Int) {
        mLoginActivity.personalContentTitleView.setRequestFriendCount(integer)
    }

    /**
     * 赋值并且开始轮播图
     */
    private fun showBanner(bannerList: List<ActivityListContentEntity>) {
        // bannerList is assigned only for a non-empty list, which is what stops loadBannerData
        // from fetching again.
        if (bannerList.size <= 0) {
            return
        }
        this.bannerList = bannerList
        bannerLayout.visibility = View.VISIBLE
        // The indicator is shown only for two or more pages.
        if (bannerList.size > 1) {
            bannerIndicator.visibility = View.VISIBLE
        }
        val pageBean = PageBean.Builder<ActivityListContentEntity>().setDataObjects(bannerList)
            .setIndicator(bannerIndicator).builder()
        bannerView.setPageListener(pageBean, R.layout.personal_center_banner_item) { view, item ->
            if (item is ActivityListContentEntity && view is ImageView) {
                // Each page loads its image with 4dp rounded corners, using the default banner
                // drawable as placeholder and error image, and keeps the entity in the tag for
                // itemClickListener.
                Glide.with(view.context)
                    .load(item.activity_pic_url_str)
                    .transform(RoundedCorners(getDp(4)))
                    .error(R.drawable.img_mine_activity_banner_default)
                    .placeholder(R.drawable.img_mine_activity_banner_default)
                    .dontAnimate()
                    .into(view)
                view.setOnClickListener(itemClickListener)
                view.tag = item
            }
        }
        // With overseas renewal on, the ad replaces the banner until the ad closes, when the close
        // listener shows the banner again.
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            avfAd.visibility = View.VISIBLE
            bannerLayout.visibility = View.GONE
            avfAd.loadData(AdConstants.AdBannerInfoId, true)
        } else {
            avfAd.visibility = View.GONE
            bannerLayout.visibility = View.VISIBLE
        }
        avfAd.onAdClosedListener = object : AdvertiseView.OnAdClosedListener {
            override fun onAdClosedListener() {
                bannerLayout.visibility = View.VISIBLE
            }
        }
    }

    private val itemClickListener = View.OnClickListener { v: View ->
        // 代表的是轮播图
        val info = (v.tag as ActivityListContentEntity?) ?: return@OnClickListener
        if (info.terminal_code.isNullOrEmpty()) {
            return@OnClickListener
        }
        PersonActionReportManager.reportCommonRoute(3, buildBannerRouteReport(info))
        // CATEGORY_ID is always added to the jump payload. When resource_value is empty or is not a
        // JSON object, the payload holds only that key, e.g.
        // {"CATEGORY_ID":"<VIEW_SOURCE_TO_MOVIE_DETAIL>|PSC"}.
        val resource = try { JSONObject(info.resource_value) } catch (e: JSONException) { null }
        // A JSON-object resource_value keeps its keys and gains CATEGORY_ID, replacing any
        // existing one; for example {"id":"7"} becomes
        // {"id":"7","CATEGORY_ID":"<VIEW_SOURCE_TO_MOVIE_DETAIL>|PSC"}.
        CodeJumpUtils.jumpActivity(
            info.terminal_code,
            if (resource == null)
                GsonInstance.getGson().toJson(HashMap<String, String>().apply { put("CATEGORY_ID", Config.VIEW_SOURCE_TO_MOVIE_DETAIL + "|" + "PSC") })
            else
                resource.put("CATEGORY_ID", Config.VIEW_SOURCE_TO_MOVIE_DETAIL + "|" + "PSC").toString()
        )
    }

    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {
        // 视图尚未创建时忽略未读消息回调
        if (!this::unReadMessageView.isInitialized) {
            return
        }
        unReadMessageView.setText(unReadMsgNumText)
        if (TextUtils.isEmpty(unReadMsgNumText)) {
            unReadMessageView.setVisibility(View.GONE)
        } else {
            unReadMessageView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Returns the "url" field of resourceValue, or "" when the value is null, is not JSON, or
     * lacks "url" (getString throws); for example {"url":"a"} gives "a", and "abc" gives "".
     */
    private fun extractResourceUrl(resourceValue: String?): String {
        if (resourceValue == null) {
            return ""
        }
        return try {
            JSONObject(resourceValue).getString("url")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun buildBannerRouteReport(itemEntity: ActivityListContentEntity?): PersonActionReportManager.RouteReportEx? {
        if (itemEntity == null) {
            return null
        }
        // Banner reports have no menu title, so the third argument is null.
        return PersonActionReportManager.RouteReportEx(itemEntity.terminal_code, extractResourceUrl(itemEntity.resource_value), null)
    }

    private fun buildItemRouteReport(itemEntity: PersonalCenterItemEntity?): PersonActionReportManager.RouteReportEx? {
        if (itemEntity == null) {
            return null
        }
        // Item reports carry the menu title in addition to the terminal code and url.
        return PersonActionReportManager.RouteReportEx(itemEntity.terminalCode, extractResourceUrl(itemEntity.resourceValue), itemEntity.menuTitle)
    }

    /**
     * Left empty; loading runs from onResume and onHiddenChanged instead.
     */
    override fun getServerData() {}
}
