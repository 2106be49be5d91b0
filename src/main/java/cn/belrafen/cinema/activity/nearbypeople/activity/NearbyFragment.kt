/*
 * Shows nearby people as avatars appearing one by one on a radar header, above a paged
 * RecyclerView list, using NearbyViewModel shared with the host activity. On view creation it
 * registers observers, then asks for the user's location state. The location result triggers
 * page-1 requests for the radar (position 3) and the list (position 4), and each radar result
 * restarts a per-second countdown Handler that requests the radar again when it wraps.
 * Pull-to-refresh and load-more change currentPage. isPause, set by onPause or by a countdown
 * refresh, stops the ticking until onResume or the next radar result restarts it.
 */
package cn.belrafen.cinema.activity.nearbypeople.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.adapter.NearbyPeopleListAdapter
import cn.belrafen.cinema.activity.nearbypeople.dialog.NearbyCardFragmentDialog
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyViewModel
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.nearby_people.NearbyPeopleEmptyView
import cn.belrafen.cinema.view.radar.AvatarView
import cn.belrafen.cinema.view.radar.RadarView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Read once, when this file's top-level properties are first initialized, so later changes to the
 * stored flag are not seen here.
 */
private val nearbyTipDialogShown = SPUtils.getInstance().getBoolean("sp_nearby_tip_dialog_is_show", false)

class NearbyFragment : BaseFragment() {
    // Scoped to the activity, so the same instance is shared with NearbyPermissionFragment and the
    // host.
    private val vm: NearbyViewModel by activityViewModels()

    //当前的页码
    private var currentPage = 1
    private lateinit var tvLocation: TextView
    private lateinit var ivTop: ImageView
    private lateinit var rvNearby: RecyclerView

    private lateinit var rvHead: RadarView
    private var tvCountdown: TextView? = null
    private lateinit var wavAvatar: WidgetAvatarView
    private lateinit var srlLayout: SmartRefreshLayout


    private val mEmptyView: NearbyPeopleEmptyView by lazy {
        NearbyPeopleEmptyView(requireActivity())
    }


    private var disposable: Disposable? = null

    // Countdown length in seconds; it stays 10 until loadNearbyList replaces it with the stored
    // value, which defaults to 0.
    private var nearbyPeopleRefreshInterval = 10L
    // Ticks since the countdown was last restarted by the radar observer.
    private var currentCount = 0

    // Bound to the looper of the thread that builds the fragment; each message with what=100 is
    // one countdown tick.
    private val handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            currentCount++
            val count = nearbyPeopleRefreshInterval - currentCount % (nearbyPeopleRefreshInterval + 1)
            val sb = SpannableStringBuilder("$count")
            sb.append("s")
            // Only the trailing "s" is set to 12sp; the span starts right after the digits.
            sb.setSpan(
                AbsoluteSizeSpan(12, true),
                count.toString().length,
                sb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvCountdown?.text = sb
            // When the count wraps to the full interval, page 1 of the radar is requested again.
            if (count == nearbyPeopleRefreshInterval) {
                // Stops rescheduling; ticking resumes only when realPeopleLiveData emits again, or
                // on resume.
                isPause = true
                val params = LinkedHashMap<String, Any>()
                params["page_num"] = 1
                params["page_size"] = 10
                params["position"] = 3
                // Coordinates and district are sent only when virtual location is explicitly
                // false; a null value sends none.
                if (vm.currentVirtualLocationLiveData.value == false) {
                    params["longitude"] = vm.locationInfoLiveData.value?.second?.longitude ?: 0.0
                    params["latitude"] = vm.locationInfoLiveData.value?.second?.latitude ?: 0.0
                    params["district"] = vm.locationInfoLiveData.value?.second?.district ?: ""
                }
                vm.fetchNearbyUsers(params)
            }
            // Reschedules every 1100ms while the fragment is visible and not paused.
            if (isVisible && !isPause) {
                sendEmptyMessageDelayed(100, 1100)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nearby, container, false)
    }


    private val nearbyListAdapter: NearbyPeopleListAdapter by lazy {
        NearbyPeopleListAdapter(NearbyWatchTogetherListener(this))
    }

    /**
     * 在雷达中逐个添加附近的人的头像
     */
    private fun addNearbyDataInRadar(it: List<Data>) {
        // A new list cancels the previous avatar stream and empties the radar, so avatars from two
        // results never mix.
        if (disposable != null) {
            disposable!!.dispose()
            rvHead.clearView()
        }
        // zip pairs each item with an 800ms tick, so three people appear at about 800, 1600 and
        // 2400ms, and the stream ends with the list.
        disposable = Observable.zip(
            Observable.fromIterable(it),
            Observable.interval(800, TimeUnit.MILLISECONDS)
        ) { t1, _ -> t1 }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .map { item ->
                try {
                    // When detached, or when building throws (the catch yields Unit), the value is
                    // not an AvatarView and the filter below drops it.
                    if (!isAdded) {
                        Observable.empty<Any>()
                    } else {
                        AddNearbyAvatarView(item, requireContext()).apply {
                            layoutParams = ViewGroup.LayoutParams(getDp(38), getDp(56))
                            val user = item.user_infos
                            // Avatar and gender come from the first entry of user_infos; a null or
                            // empty list gives empty strings.
                            val avatar = if (user.isNullOrEmpty()) "" else user.first().head_portrait
                            val photo = if (user.isNullOrEmpty()) "" else user.first().gender.toString()
                            val distance = item.format_distance ?: ""
                            updateUI(avatar ?: "", photo, distance, item.virtual_location_status)
                            // Tapping an avatar opens that person's card dialog and logs distance,
                            // user, movie, channel and current user id.
                            setOnClickListener {
                                NearbyCardFragmentDialog.newInstance(item)
                                    .show(
                                        childFragmentManager,
                                        NearbyCardFragmentDialog::class.simpleName
                                    )
                                NearbyPeopleLogManager.buriedNearbyPeopleAvatar(
                                    item.format_distance ?: "",
                                    if (user.isNullOrEmpty()) "" else user.first().user_id ?: "",
                                    item.movie_id, UserInfoGlobal.getInstance().userId.toString(),
                                    item.channel_id ?: ""
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            .filter { it is AvatarView }.doOnNext {
                // Checked again on the main thread, because the fragment may be detached between
                // map and delivery.
                if (isAdded && it is AvatarView)
                    rvHead.addAvatarView(it)
            }
            .subscribe()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending countdown ticks so none run after destruction.
        handler.removeMessages(100)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticking, drops the countdown view that belongs to the destroyed view, and cancels
        // the radar avatar stream.
        handler.removeMessages(100)
        tvCountdown = null
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

    // Set by onPause and by the countdown refresh; read by the Handler to stop rescheduling.
    private var isPause = false
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown only after a pause; on first resume ticking is started by the
        // radar observer instead.
        if (isPause) {
            handler.removeMessages(100)
            handler.sendEmptyMessage(100)
        }
        isPause = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val srlLayout = view.findViewById<SmartRefreshLayout>(R.id.srl_layout)
        srlLayout.setOnLoadMoreListener {
            // Load-more asks for the next list page (position 4), sending coordinates but never
            // the district.
            currentPage++
            val params = LinkedHashMap<String, Any>()
            params["page_num"] = currentPage
            params["page_size"] = 10
            params["position"] = 4
            if (vm.currentVirtualLocationLiveData.value == false) {
                params["longitude"] = vm.locationInfoLiveData.value?.second?.longitude ?: 0.0
                params["latitude"] = vm.locationInfoLiveData.value?.second?.latitude ?: 0.0
            }
            vm.fetchNearbyListUsers(params)

        }
        srlLayout.setOnRefreshListener {
            currentPage = 1
            // Uses the field assigned below; the listener only runs after onViewCreated has set
            // it.
            this.srlLayout.setNoMoreData(false)
            val params = LinkedHashMap<String, Any>()
            params["page_num"] = currentPage
            params["page_size"] = 10
            if (vm.currentVirtualLocationLiveData.value == false) {
                params["longitude"] = vm.locationInfoLiveData.value?.second?.longitude ?: 0.0
                params["latitude"] = vm.locationInfoLiveData.value?.second?.latitude ?: 0.0
                params["district"] = vm.locationInfoLiveData.value?.second?.district ?: ""
            }
            // One map serves both requests: position 3 for the radar, then changed to 4 for the
            // list.
            params["position"] = 3
            //附近的人
            vm.fetchNearbyUsers(params)
            params["position"] = 4
            vm.fetchNearbyListUsers(params)
        }
        this.srlLayout = srlLayout
        val ivTop = view.findViewById<ImageView>(R.id.iv_top)
        ivTop.setOnClickListener {
            rvNearby.smoothScrollToPosition(0)
        }
        this.ivTop = ivTop

        val rvNearby = view.findViewById<RecyclerView>(R.id.rv_nearby)
        rvNearby.adapter = nearbyListAdapter
        rvNearby.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // distance totals vertical scroll since creation; distanceY keeps only the last delta.
            var distance = 0
            var distanceY = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // State 0 is idle; a negative last delta is logged as scrolling toward the top.
                if (newState == 0) {
                    NearbyPeopleLogManager.buriedNearbyScroll(distanceY < 0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                distanceY = dy
                distance += dy
                // The top button shows once total scroll passes the header height minus 32dp; e.g.
                // a 400px header and 32dp = 96px hide it until distance exceeds 304px.
                if (nearbyListAdapter.data.isNotEmpty() && nearbyListAdapter.headerLayout != null) {
                    ivTop.visibility =
                        if (nearbyListAdapter.headerLayout!!.height - getDp(32) >= distance) View.INVISIBLE else View.VISIBLE
                }
            }
        })
        this.rvNearby = rvNearby
        // The header holds the radar, user avatar, countdown and location text, and scrolls with
        // the list.
        val headView = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_nearby_people_location, null)
        rvHead = headView.findViewById(R.id.rv_head)
        wavAvatar = headView.findViewById(R.id.wav_avatar)
        tvCountdown = headView.findViewById(R.id.tv_countdown)
        val tvLocation = headView.findViewById<TextView>(R.id.tv_location)
        tvLocation.setOnClickListener {
            if (!NetworkUtils.isNetworkConnected(tvLocation.context)) {
                ToastUtil.showToast(getString(R.string.text_no_network))
                return@setOnClickListener
            }
            // Without a known location, the map opens at fixed default coordinates.
            IntentUtil.jumpToMapActivity(
                requireContext(),
                vm.locationInfoLiveData.value?.second?.latitude?.toDouble() ?: 39.918914,
                vm.locationInfoLiveData.value?.second?.longitude?.toDouble() ?: 116.397374
            )
            NearbyPeopleLogManager.buriedNearbyLocation()
        }
        this.tvLocation = tvLocation
        nearbyListAdapter.addHeaderView(headView)
        loadAvatar()

        // Observers are registered before initData starts requests, so no result arrives before
        // they exist.
        initObserver()

        initData()
        mEmptyView.onEmptyViewClickListener = object : NearbyPeopleEmptyView.OnEmptyViewClickListener {
            override fun onRefresh() {
                // Retry from the empty view repeats the whole location-then-list flow.
                initData()
            }
        }
    }

    private fun initObserver() {
        vm.realPeopleLiveData.observe(viewLifecycleOwner) {
            // Each radar emission clears the radar first; a null value leaves it empty but still
            // shows the normal state.
            rvHead.clearView()
            if (it != null) {
                it.data?.toMutableList()?.let { list -> addNearbyDataInRadar(list) }
            }
            if (it?.data?.isEmpty() == true) {
                StateView.with(srlLayout).showErrorState(mEmptyView)
            } else
                StateView.with(srlLayout).showNormalState()
            // The countdown restarts from 0 with a 1s first tick only for a positive interval; a
            // stored 0 leaves it stopped.
            if (nearbyPeopleRefreshInterval > 0) {
                isPause = false
                currentCount = 0
                handler.removeMessages(100)
                handler.sendEmptyMessageDelayed(100, 1000)
            }
            // The countdown is hidden only when the radar list is present but empty.
            tvCountdown?.visibility = if (it?.data?.isEmpty() == true) View.INVISIBLE else View.VISIBLE

        }
        vm.realPeopleListLiveData.observe(viewLifecycleOwner) {
            if (srlLayout.isLoading) srlLayout.finishLoadMore()
            if (srlLayout.isRefreshing) srlLayout.finishRefresh()
            // first is the requested page and second the result. A null result on page 3 gives
            // no-more-data false and currentPage back to 2, so the next load-more asks for page 3
            // again.
            srlLayout.setNoMoreData(!(it.second?.next_page ?: false) && !(currentPage > 1 && it.second == null))
            // Page 1 replaces the adapter data; later pages append.
            if (it.first.toInt() == 1)
                it.second?.data?.let { list -> nearbyListAdapter.setNewData(list) }
            else
                it.second?.data?.let { list -> nearbyListAdapter.addData(list) }
            if (currentPage > 1 && it.second == null) {
                currentPage--
            }
        }
        vm.realPeopleNetErrorLiveData.observe(viewLifecycleOwner) {
            if (srlLayout.isLoading) srlLayout.finishLoadMore()
            if (srlLayout.isRefreshing) srlLayout.finishRefresh()
            // A network error resets paging, empties the list and shows the empty view.
            currentPage = 1
            nearbyListAdapter.data.clear()
            nearbyListAdapter.notifyDataSetChanged()
            StateView.with(srlLayout).showErrorState(mEmptyView)
        }
        vm.userLocationLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                // first true means location info exists; the text is hidden only when both the
                // location switch and virtual location are false.
                if (it.first) {
                    tvLocation.visibility = View.VISIBLE
                    if ((it.second?.enable_location_status == false && it.second?.virtual_location_status == false)) {
                        tvLocation.visibility = View.INVISIBLE
                    } else {
                        tvLocation.visibility = View.VISIBLE
                        // Virtual location adds the "我想在:" prefix before the district; the text is
                        // tappable only with virtual location on.
                        tvLocation.text =
                            "${if (vm.currentVirtualLocationLiveData.value == false) "" else "我想在:"}${it.second?.district}"
                        tvLocation.isEnabled = it.second?.virtual_location_status == true
                    }
                    loadNearbyList()
                } else {
                    // Requires the host to be NearbyPeopleActivity; any other host makes this cast
                    // throw.
                    if ((requireActivity() as NearbyPeopleActivity).isCanLocation()) {
                        vm.fetchRealLocation()
                        vm.currentVirtualLocationLiveData.value = false
                    } else {
                        // When locating is not possible, the location switch is saved as off and
                        // virtual location is marked on.
                        val params1 = LinkedHashMap<String, Any>()
                        //总开关关闭
                        params1["enable_location_status"] = false
                        params1["user_id"] = UserInfoGlobal.getInstance().userId
                        vm.currentVirtualLocationLiveData.value = true
                        vm.updateUserLocationSingle(params1)
                    }
                }
            }
        }
    }

    private fun initData() {
        // When offline, shows a toast and the empty view without requesting anything.
        if (!NetworkUtil.isNetWorkConnected()) {
            ToastUtil.showToast(context?.getString(R.string.text_no_network) ?: "")
            StateView.with(srlLayout).showErrorState(mEmptyView)
            return
        }
        // The result returns through userLocationLiveData, whose observer drives the list loading.
        vm.fetchUserLocationInfo(false)
    }


    private fun loadAvatar() {
        // Runs only with a logged-in user and a set global context; the photo URL is sized to
        // base_dimen_112 on both sides.
        LoginUserManager.getInstance().userInfo?.let {
            if (PumpkinGlobal.getInstance().mContext != null) {
                val glideUrl = GlideUtils.getHandleWHUrl(
                    it.user_photo,
                    resources.getDimension(R.dimen.base_dimen_112).toInt(),
                    resources.getDimension(R.dimen.base_dimen_112).toInt(),
                )
                wavAvatar.loadAvatar(glideUrl) { view, url, width, height ->
                    GlideUtils.loadImageView(
                        requireContext(),
                        url,
                        view,
                        R.drawable.userphoto_login,
                        R.drawable.userphoto_login
                    )
                }
                wavAvatar.loadWidget(it.widgetUrl) { view, url, width, height ->
                    GlideUtils.loadImageView(
                        requireContext(),
                        url,
                        view
                    )
                }
                wavAvatar.handleGender(it.user_gender)
            }
        }
    }

    private fun loadNearbyList() {
        // Paging restarts at 1 for both the radar and the list, and the refresh interval is read
        // after both requests are sent.
        currentPage = 1
        val params = LinkedHashMap<String, Any>()
        params["page_num"] = 1
        params["page_size"] = 10
        params["position"] = 3
        if (vm.currentVirtualLocationLiveData.value == false) {
            params["longitude"] = vm.locationInfoLiveData.value?.second?.longitude ?: 0.0
            params["latitude"] = vm.locationInfoLiveData.value?.second?.latitude ?: 0.0
            params["district"] = vm.locationInfoLiveData.value?.second?.district ?: ""
        }
        vm.fetchNearbyUsers(params)
        params["position"] = 4
        vm.fetchNearbyListUsers(params)
        nearbyPeopleRefreshInterval =
            SPUtils.getInstance().getInt("nearby_people_refresh_interval", 0).toLong()
    }


}
