/*
 * Shows the home explore page: a vertical list of assemblies fetched through WelcomeHomeModel,
 * plus a tab strip for the non-horizontal assemblies that stays in step with scrolling.
 * getRemoteData clears both adapters, shows a shimmer placeholder and asks the model for data.
 * homeDataListener then fills the list and tabs, or shows a retry state. A tab click turns an
 * assembly index into a row position and scrolls there, while RVScrollFocusChangeAndPlayUtil
 * reports the focused assembly back so its tab is selected, and drives playback that is paused and
 * resumed with the fragment's visibility. Visible rows are patched in place from EventBus events,
 * local broadcasts and adapter callbacks.
 */
package cn.belrafen.cinema.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.OnHomeEventListener
import cn.belrafen.cinema.adapter.TabLayoutAdapter
import cn.belrafen.cinema.adapter.WelcomeHomeAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.request.WelcomeHomeModel
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.RVScrollAlphaChangeUtil
import cn.belrafen.cinema.utils.RVScrollFocusChangeAndPlayUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.manager.TopScrollLayoutManager
import cn.belrafen.cinema.vclog.sls.WelcomeHomePageLightLogManager
import cn.belrafen.cinema.view.ProgressBarButton
import cn.belrafen.cinema.view.home.WelcomeHomeItemView
import cn.belrafen.cinema.view.home.view.HomePopDialog
import cn.belrafen.cinema.view.home.view.HomeRecommendPopDialog
import cn.belrafen.cinema.view.tab.PKTabLayout
import cn.belrafen.cinema.view.tab.TabItemData

import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import io.supercharge.shimmerlayout.ShimmerLayout

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * Also serves as WelcomeHomeFragment's scroll-to-top target; every view field below is set in
 * initData, so scrollToTop and the lifecycle overrides rely on initData having run first.
 */
class HomeExploreFragment : BaseFragment(), WelcomeHomeFragment.OnScrollToTop {

    /**
     * Called through homeDataSuccessListener at the end of each successful data load, after the
     * list and tabs have been filled.
     */
    interface WelcomeHomeDataSuccessListener {
        fun onDataSuccess()
    }

    /**
     * Created from recyclerView in initData; nothing else in this class calls it after
     * construction.
     */
    private lateinit var alphaChangeUtil: RVScrollAlphaChangeUtil
    /**
     * Tracks which row is focused while scrolling, reports it through focusChangeListener, and is
     * paused and resumed together with the fragment; created last in initData, after the tab
     * callback that reads it has been set.
     */
    private lateinit var focusChangeUtil: RVScrollFocusChangeAndPlayUtil
    private lateinit var pktLayout: PKTabLayout

    internal lateinit var recyclerView: RecyclerView

    /**
     * Nullable, unlike the other views; getRemoteData stops before requesting data while it is
     * null.
     */
    internal var shimmerLayout: ShimmerLayout? = null
    private lateinit var tabAdapter: TabLayoutAdapter

    internal lateinit var adapter: WelcomeHomeAdapter

    /**
     * Optional outside observer; a null value just means nobody is told when data arrives.
     */
    var homeDataSuccessListener: WelcomeHomeDataSuccessListener? = null

    /**
     * Safe to call repeatedly, and called again on retry; it does nothing until the fragment is
     * attached and both adapters exist.
     */
    fun getRemoteData() {
        if (!isAdded) {
            return
        }
        if (!::adapter.isInitialized || !::tabAdapter.isInitialized) {
            return
        }
        // Both adapters are emptied first, so the old rows and tabs disappear while the shimmer
        // covers the reload.
        adapter.setData(null)
        tabAdapter.setDataList<TabItemData>(null)
        shimmerLayout?.run {
            visibility = View.VISIBLE
            startShimmerAnimation()
        } ?: return
        // The listener is stored on the shared model before getData, so the result is delivered to
        // this fragment's callbacks.
        WelcomeHomeModel.homeDataListener = homeDataListener
        WelcomeHomeModel.getData()
    }

    /**
     * Registers with EventBus and for the two collection broadcast actions; onDestroyView undoes
     * both, so the pair must stay matched.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        val filter = IntentFilter()
        filter.addAction("ADD_COLLECTION")
        filter.addAction("DELETE_COLLECTION")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(collectionReceiver, filter)
        pktLayout = findViewById(R.id.fragment_welcome_pkt_layout)
        tabAdapter = TabLayoutAdapter(requireContext())
        pktLayout.setListAdapter(tabAdapter)
        pktLayout.callback = object : PKTabLayout.OnItemClickedListener {

            // tabItemView.position is the assembly's index in the full data list, set in
            // onGetDataSuccess, not the tab's index in the strip.
            override fun onItemClickedListener(pos: Int, tabItemView: TabItemData) {
                scrollToAssembly(tabItemView.position)
                HomeArrivalLogManager.buriedNewHomeTab("CLICK", tabItemView.tabTitle ?: "")
            }

            // Gives the tab strip the assembly index of the row focusChangeUtil finds current, or
            // -1 when there is no such row.
            override fun onDataChanged(): Int {
                return focusChangeUtil.findCurrentViewHolder(recyclerView)?.run {
                    adapter.getAssemblyIndexForAdapterPosition(bindingAdapterPosition)
                } ?: -1
            }
        }
        shimmerLayout = findViewById(R.id.fragment_welcome_home_shimmer)
        recyclerView = findViewById(R.id.fragment_welcome_home_list_view)
        WelcomeHomePageLightLogManager.recyclerView = recyclerView
        adapter = WelcomeHomeAdapter(adapterActionListener)
        recyclerView.layoutManager = TopScrollLayoutManager(requireContext())
        recyclerView.adapter = adapter
        alphaChangeUtil = RVScrollAlphaChangeUtil(recyclerView)
        focusChangeUtil = RVScrollFocusChangeAndPlayUtil(recyclerView, focusChangeListener)
        // Runs last, after adapter and tabAdapter are assigned, because getRemoteData returns
        // early while either is uninitialized.
        getRemoteData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_explore_home

    /**
     * Unregisters from EventBus and the local broadcast manager, pairing the registrations made in
     * initData.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(collectionReceiver)
    }

    /**
     * Restores full player volume shortly after the page is left.
     */
    private val resetVolumeTask = Runnable {
        // The task is posted with a delay, so the fragment may be detached by the time it runs;
        // the volume is then left untouched.
        if (isAdded) {
            SinglePlayer.setVolume(1f, 1f)
        }
    }

    /**
     * Hiding schedules a volume reset 50 ms later and pauses focus playback; showing cancels that
     * reset, refreshes mute icons and model data, and resumes playback.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        WelcomeHomePageLightLogManager.onResumeStatusChange(!hidden)
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Cancelling any pending task before posting keeps at most one reset queued, however
            // often visibility toggles.
            recyclerView.removeCallbacks(resetVolumeTask)
            recyclerView.postDelayed(resetVolumeTask, 50)
            // While the picture-in-picture window is running, focusChangeUtil is not paused here
            // (nor resumed in the else branch), though the volume reset is still posted.
            if (BelrafenPipWindow.isRunning()) {
                return
            }
            focusChangeUtil.onPause()
        } else {
            recyclerView.removeCallbacks(resetVolumeTask)
            refreshVoiceIcons()
            WelcomeHomeModel.resumeAndRefreshData()
            if (BelrafenPipWindow.isRunning()) {
                return
            }
            focusChangeUtil.onResume()
        }
    }

    /**
     * Installed on WelcomeHomeModel by getRemoteData; its three callbacks cover a full load, a
     * failed load and a refresh of one horizontal assembly.
     */
    private val homeDataListener: WelcomeHomeModel.HomeDataListener = object : WelcomeHomeModel.HomeDataListener {
        override fun onGetDataSuccess(dataList: List<HomeCategoryEntity>, scrollToTop: Boolean) {
            shimmerLayout?.visibility = View.GONE
            shimmerLayout?.stopShimmerAnimation()
            // The scroll state is read before setData, because replacing the data can change it.
            val scrollState = recyclerView.scrollState
            adapter.setData(dataList)
            LogUtil.d(
                "WelcomeHomeModel", "开始刷新。有数据回来了，" +
                        "scrollToTop:$scrollToTop"
            )
            // Only a settling fling that was under way when data arrived is re-aimed at the
            // currently selected tab's assembly, since its target rows may have moved; a requested
            // scroll-to-top skips this.
            if (!scrollToTop && scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                LogUtil.d("WelcomeHomeModel", "在滚动过程中有新数据回来了:" + pktLayout.currentIndex)
                scrollToAssembly(pktLayout.currentIndex)
            }
            // Each assembly's position is its index in the full list, horizontal ones included,
            // which is the index scrollToAssembly expects from a tab.
            dataList.forEachIndexed { index: Int, homeCategoryEntity: HomeCategoryEntity ->
                homeCategoryEntity.position = index
            }
            // Only non-horizontal assemblies get tabs; if there are none, the strip is hidden and
            // tabAdapter keeps its empty list from getRemoteData.
            val tabList = dataList.filter { !it.isHorizontal_show }.toMutableList()
            if (tabList.isEmpty()) {
                pktLayout.visibility = View.GONE
            } else {
                pktLayout.visibility = View.VISIBLE
                tabAdapter.setDataList(tabList)
            }
            WelcomeHomePageLightLogManager.scrollStatusChange(0, 3000)
            homeDataSuccessListener?.onDataSuccess()
        }

        // Hides the shimmer and the list and shows a retry state in the dedicated retry layout.
        override fun onDataGetFailure() {
            shimmerLayout?.visibility = View.GONE
            shimmerLayout?.stopShimmerAnimation()
            recyclerView.visibility = View.GONE
            val layout: FrameLayout = findViewById(R.id.fragment_welcome_home_retry_layout)
            StateView.with(layout).showRetryState(object : PageState.RetryClickListener {
                // getRemoteData clears the adapters and starts the shimmer; the lines after it
                // restore the normal state and make the list visible again.
                override fun onRetry() {
                    getRemoteData()
                    StateView.with(layout).showNormalState()
                    shimmerLayout?.visibility = View.VISIBLE
                    shimmerLayout?.startShimmerAnimation()
                    recyclerView.visibility = View.VISIBLE
                }
            })
        }

        // Rebinds only that assembly's row, and only once it has an adapter position (-1 means
        // none).
        override fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity) {
            if (entity.getAdapterPosition() != -1) {
                adapter.notifyItemChanged(entity.getAdapterPosition())
            }
        }
    }

    val TAG = "ExploreHomeFragment"

    /**
     * Converts an assembly index into an adapter row position by counting rows before it: a
     * horizontal assembly takes one row, any other takes one row per item. Example: assemblies
     * [horizontal, vertical with 3 items, horizontal] and index 2 give 1 + 3 = 4. The index must
     * not exceed the model's list size, or the indexing throws.
     */
    private fun scrollToAssembly(assemblyIndex: Int) {
        if (assemblyIndex == -1) {
            return
        }
        LogUtil.d(TAG, "onTabClickAndRecyclerViewScroll:" + assemblyIndex)
        // Reads the model's current list rather than the adapter's, and does nothing when the
        // model has no data.
        val assemblyList: List<HomeCategoryEntity> = WelcomeHomeModel.homeDataEntity ?: return
        var scrollToPosition = 0
        for (i in 0 until assemblyIndex) {
            val homeCategoryEntity = assemblyList[i]
            scrollToPosition += if (homeCategoryEntity.isHorizontal_show) {
                1
            } else {
                // A non-horizontal assembly with a null dataList adds no rows.
                homeCategoryEntity.dataList?.size ?: 0
            }
        }
        LogUtil.d(TAG, "final scroll index:" + scrollToPosition)
        scrollRecyclerTo(scrollToPosition)
    }

    /**
     * Far targets are reached by jumping instantly to 5 rows short and then smooth-scrolling the
     * rest. Example: first visible 2 and target 20 jumps to 15 then glides to 20; first visible 30
     * and target 4 jumps to 9. A distance of exactly 5 or less only smooth-scrolls.
     */
    private fun scrollRecyclerTo(toIndex: Int) {
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val top = layoutManager.findFirstVisibleItemPosition()
            if (abs(toIndex - top) > 5) {
                var jump = if (toIndex > top) {
                    toIndex - 5
                } else {
                    toIndex + 5
                }
                // Puts focusChangeUtil in its can-not-play status before the instant jump skips
                // over intermediate rows.
                focusChangeUtil.setStatusCanNotPlay()
                recyclerView.scrollToPosition(jump)
                recyclerView.smoothScrollToPosition(toIndex)
            } else {
                recyclerView.smoothScrollToPosition(toIndex)
            }
        } else {
            recyclerView.smoothScrollToPosition(toIndex)
        }
    }

    /**
     * isResume comes from BaseFragment; only when it is true are playback paused, the volume reset
     * queued and the log manager told the page is inactive.
     */
    override fun onPause() {
        if (isResume) {
            focusChangeUtil.onPause()
            // Unlike onHiddenChanged, no volume reset is queued here while the picture-in-picture
            // window is running.
            if (!BelrafenPipWindow.isRunning()) {
                recyclerView.removeCallbacks(resetVolumeTask)
                recyclerView.postDelayed(resetVolumeTask, 50)
            }
            WelcomeHomePageLightLogManager.onResumeStatusChange(false)
        }
        super.onPause()
    }

    /**
     * Mirrors the shown branch of onHiddenChanged: cancel the pending volume reset, refresh icons
     * and data, resume playback.
     */
    override fun onResume() {
        super.onResume()
        if (!isResume) {
            return
        }
        recyclerView.removeCallbacks(resetVolumeTask)
        refreshVoiceIcons()
        WelcomeHomeModel.resumeAndRefreshData()
        focusChangeUtil.onResume()
        WelcomeHomePageLightLogManager.onResumeStatusChange(true)
    }

    /**
     * Updates the reserve status of the visible item whose movie's notice state changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msgEvent: MessageEvent) {
        // Any other message is ignored; object2 must be an OrderStateResultBean, otherwise the
        // event is dropped.
        if (msgEvent.getMessage() == "event_movie_notice_state_changed") {
            if (!isAdded) {
                return
            }
            val orderState = msgEvent.object2 as? OrderStateResultBean ?: return
            // Only attached child views are scanned, so rows that are not currently laid out keep
            // their old booking status.
            val childCount = recyclerView.childCount
            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                if (child is WelcomeHomeItemView) {
                    val view = child
                    val homeEntity: HomeCategoryItemEntity.CatgItemListEntity? = view.getHomeEntity()
                    val movieId = homeEntity?.movie_id ?: ""
                    // Ids are compared as strings; rows without an entity compare as "" and never
                    // match a real id.
                    if (movieId == orderState.movieId.toString() && view.getPos() >= 0) {
                        // state true maps to booking_status 1 and false to 0; the payload limits
                        // the rebind to the reserve control, and break stops at the first matching
                        // row.
                        view.getHomeEntity()?.booking_status = if (orderState.state) 1 else 0
                        adapter.notifyItemChanged(view.getPos(), "refresh_reserve_status")
                        break
                    }
                }
            }
        }
    }

    /**
     * Keeps the collect status of visible items in step with collections added or deleted elsewhere.
     */
    private val collectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // An intent with no action, or with an action other than the two registered ones,
            // changes nothing.
            if (TextUtils.isEmpty(action)) {
                return
            }
            if (action == "DELETE_COLLECTION") {
                // A missing MOVIE_ID extra reads as 0, which is then compared as the string "0".
                val movieId = intent.getIntExtra("MOVIE_ID", 0)
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child is WelcomeHomeItemView) {
                        val homeEntity: HomeCategoryItemEntity.CatgItemListEntity? = child.getHomeEntity()
                        val movieIdInItemView = homeEntity?.movie_id ?: ""
                        if (movieIdInItemView == movieId.toString() && child.getPos() >= 0) {
                            // Clears the collect flag on the first matching visible row only and
                            // rebinds it with the playlist payload.
                            child.getHomeEntity()?.collect_status = 0
                            adapter.notifyItemChanged(child.getPos(), "refresh_add_cancel_playlist")
                            break
                        }
                    }
                }
            } else if (action == "ADD_COLLECTION") {
                // An ADD broadcast without a Favorite extra is ignored.
                val favorite = intent.getSerializableExtra("FAVORITE_OBJECT") as Favorite?
                if (favorite == null) {
                    return
                }
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    val child = recyclerView.getChildAt(i)
                    if (child is WelcomeHomeItemView) {
                        val homeEntity: HomeCategoryItemEntity.CatgItemListEntity? = child.getHomeEntity()
                        val movieIdInItemView = homeEntity?.movie_id ?: ""
                        if (movieIdInItemView == favorite.movie_id.toString() && child.getPos() >= 0) {
                            // Sets the collect flag on the first visible row whose movie id
                            // matches the favorite's.
                            child.getHomeEntity()?.collect_status = 1
                            adapter.notifyItemChanged(child.getPos(), "refresh_add_cancel_playlist")
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新所有的静音状态
     */
    private fun refreshVoiceIcons() {
        // Only attached WelcomeHomeItemView children are refreshed; each redraws its own voice
        // icon.
        var count = recyclerView.childCount
        for (index in 0 until count) {
            recyclerView.getChildAt(index).run {
                if (this is WelcomeHomeItemView) {
                    setVoiceIcon()
                }
            }
        }
        // Logs "1" when SinglePlayer.voice is exactly 0 and "0" for any other value.
        HomeArrivalLogManager.buriedNewHomeMute(if (SinglePlayer.voice == 0f) "1" else "0")
    }

    /**
     * Does nothing on an empty list; otherwise selects tab 0 and scrolls to row 0, jumping first
     * when row 0 is more than 5 rows away.
     */
    override fun scrollToTop() {
        if (adapter.getItemCount() <= 0) {
            return
        }
        pktLayout.selectedToPositionByData(0)
        scrollRecyclerTo(0)
    }

    private val focusChangeListener = object : RVScrollFocusChangeAndPlayUtil.FocusChangeListener {

        // Logs a tab event only for a dragging ("UP") or settling ("DOWN") scroll and only when
        // the strip has a tab for that assembly; idle scrolls log nothing.
        override fun onScroll(assemblyIndex: Int, state: Int) {
            pktLayout.findItemByKey(assemblyIndex)?.run {
                when (state) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        HomeArrivalLogManager.buriedNewHomeTab("UP", tabTitle ?: "")
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        HomeArrivalLogManager.buriedNewHomeTab("DOWN", tabTitle ?: "")
                    }
                }
            }
        }

        // Any volume change reported by focusChangeUtil unmutes playback at full volume, whatever
        // the reported values.
        override fun onVolumeChange(
            currentMusicVolumeValue: Int,
            maxValue: Int
        ) {
            SinglePlayer.setVolume(1f, 1f)
            WelcomeHomeItemView.setMute(false)
            refreshVoiceIcons()
        }

        // Keeps the selected tab in step with the assembly that scrolling brought into focus.
        override fun focusChanged(assemblyIndex: Int) {
            pktLayout.selectedToPositionByData(assemblyIndex)
        }

        // Logs play as "1" and pause as "0", with a missing movie id logged as "".
        override fun onPlayEvent(isPlay: Boolean, finalEntity: HomeCategoryItemEntity.CatgItemListEntity) {
            finalEntity.run {
                HomeArrivalLogManager.buriedNewHomePlayOrPause(
                    movie_name, movie_id
                        ?: "", if (isPlay) "1" else "0"
                )
            }
        }
    }

    private val adapterActionListener = object : OnHomeEventListener {

        // Shows the success toast only when status is 1; the request's result is ignored and the
        // log call passes "0".
        override fun bookMovie(movie_id: String, status: Int) {
            if (status == 1) {
                ToastUtil.showToast("\u5f71\u7247\u9884\u7ea6\u6210\u529f")
            }
            HomeArrivalLogManager.buriedNewHomeAddOrRemoveReserve(status.toString(), movie_id, "0")
            getApiServiceInstance()
                .bookOrCancelMovie(UserInfoGlobal.getInstance().getUserId().toString(), movie_id, status)
                .enqueue(IgnoreResultCallback)
        }

        override fun onVoiceIconClick() {
            refreshVoiceIcons()
        }

        override fun onGuideClick() {
        }

        // Items with no terminal_code do nothing; otherwise CodeJumpUtils handles the jump and the
        // click is logged.
        override fun onAdItemClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, categoryEntity: HomeCategoryEntity) {
            val target = entity.terminal_code
            if (target.isNullOrEmpty()) {
                return
            }
            CodeJumpUtils.jumpActivity(target, entity.terminal_extend_value)
            HomeArrivalLogManager.buriedNewHomeAd(entity.terminal_code, entity.terminal_extend_value)
        }

        // Requires a network connection and sends the opposite booking state: booking_status 0
        // requests 1, any other value requests 0.
        override fun onReserveMovie(pos: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, view: ProgressBarButton) {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                return
            }
            val bookStatus = if (entity.booking_status == 0) 1 else 0
            getApiServiceInstance()
                .bookOrCancelMovie(
                    UserInfoGlobal.getInstance().getUserId().toString(),
                    entity.movie_id,
                    bookStatus
                )
                .enqueue(object : BaseRetrofitCallBack<Unit>() {

                    // isAdded guards against the response arriving after the fragment is gone;
                    // only on success is the new booking_status stored.
                    override fun onSuccess(call: Call<Unit>, response: Response<Unit>, data: Unit) {
                        if (!isAdded) {
                            return
                        }
                        entity.booking_status = bookStatus
                        // Button status 2 shows a booked movie and 0 an unbooked one; the reserve
                        // payload then rebinds only that control.
                        view.status = if (entity.booking_status == 1) {
                            2
                        } else {
                            0
                        }
                        adapter.notifyItemChanged(pos, "refresh_reserve_status")
                        HomeArrivalLogManager.buriedNewHomeAddOrRemoveReserve(
                            entity.booking_status.toString(),
                            entity.movie_id,
                            "1"
                        )
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<Unit>, throwable: Throwable) {
                        if (!isAdded) {
                            return
                        }
                        // A failed request leaves the reservation as it was and puts the button
                        // back to match it.
                        view.status = if (entity.booking_status == 1) {
                            2
                        } else {
                            0
                        }
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                    }
                })
        }

        // Toggles collection through MovieStatusManager: collect_status 1 deletes, any other value
        // collects. Each callback re-checks isAdded, and on failure puts the button back to the
        // state it had before the tap.
        override fun onAddPlaylist(pos: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, view: ProgressBarButton) {
            if (!isAdded) {
                return
            }
            val movieId = entity.movie_id
            if (entity.collect_status == 1) {

                MovieStatusManager.deleteCollectMovie(movieId) {
                    if (!isAdded) {
                        return@deleteCollectMovie
                    }
                    if (it) {
                        entity.collect_status = 0
                        view.status = 0
                        adapter.notifyItemChanged(pos, "refresh_add_cancel_playlist")
                        HomeArrivalLogManager.buriedNewHomeAddOrRemovePlayList(movieId, "0")
                    } else {
                        // Deletion failed, so the button returns to 2, the collected look.
                        view.status = 2
                    }
                }
            } else {
                MovieStatusManager.collectMovie(movieId) {
                    if (!isAdded) {
                        return@collectMovie
                    }
                    if (it) {
                        entity.collect_status = 1
                        view.status = 2
                        adapter.notifyItemChanged(pos, "refresh_add_cancel_playlist")
                        HomeArrivalLogManager.buriedNewHomeAddOrRemovePlayList(movieId, "1")
                    } else {
                        // Collecting failed, so the button returns to 0, the not-collected look.
                        view.status = 0
                    }
                }
            }
        }

        // Needs a network connection; the source tag combines the row's assembly tem_id (or ""
        // when the assembly is not found) with Config.SPECIAL_FILM_TO_PLAYER.
        override fun startDetail(position: Int, view: View, entity: HomeCategoryItemEntity.CatgItemListEntity) {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                return
            }
            val assemblyIndex = adapter.getAssemblyIndexForAdapterPosition(position)
            val tid = adapter.getAssemblyData(assemblyIndex)?.tem_id ?: ""
            IntentUtil.jumpMovieDetailAndCommentActivity(
                context = requireContext(),
                movieId = entity.movie_id,
                movie_type = entity.movie_type,
                fromTag = tid + "｜" + Config.SPECIAL_FILM_TO_PLAYER,
                clickIndex = entity.index,
                location = "X3",
                isOpenKTPinner = entity.isPrevue_status,
                isJumpAppStoreScore = true
            )
            HomeArrivalLogManager.buriedNewHomeItem(entity.movie_id ?: "")
        }

        // A null movie_id becomes "0"; a value that is not numeric throws inside the try, so no
        // player opens, yet the play click is still logged below.
        override fun startPlay(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity) {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                return
            }
            try {
                val assemblyIndex = adapter.getAssemblyIndexForAdapterPosition(position)
                val tid = adapter.getAssemblyData(assemblyIndex)?.tem_id ?: ""
                IntentUtil.jumpPlayer(
                    requireContext(),
                    (entity.movie_id ?: "0").toInt(),
                    if (entity.movie_type == "2") 2 else 1,
                    tid + "|" + Config.HOME_TO_PLAYER,
                    "X3"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            HomeArrivalLogManager.buriedNewHomeItemPlay()
        }

        // meType chooses the target: 8002 opens the player, 8005 opens the preview list, and any
        // other value opens the detail page; each branch checks the network first and logs its own
        // event.
        override fun onItemClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, meType: Int, categoryEntity: HomeCategoryEntity) {
            when (meType) {
                8002 -> {
                    if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 0)
                        return
                    }
                    IntentUtil.jumpPlayer(
                        context,
                        entity.movie_id.toInt(),
                        if (entity.movie_type == "2") 2 else 1,
                        categoryEntity.tem_id + "|" + Config.HOME_TO_PLAYER,
                        "X3"
                    )
                    HomeArrivalLogManager.buriedNewHomeMovieHistoryComponents(entity.movie_name, entity.movie_id)
                }
                8005 -> {
                    // This branch uses the nullable context and a 2000 toast duration, unlike the
                    // other branches.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return
                    }
                    val movieId = entity.movie_id
                    IntentUtil.jumpPreviewListActivity(
                        context = context,
                        movieId = movieId,
                        tem_id = categoryEntity.tem_id,
                        componentIndex = categoryEntity.tem_index,
                        fromTag = categoryEntity.tem_id + "|" + movieId + "|" + Config.SPLENDID_PREVIEW_SMALL_PLAYER
                    )
                    HomeArrivalLogManager.buriedNewHomeWonderfulGuide(entity.movie_name, entity.movie_id)
                }
                else -> {
                    if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 0)
                        return
                    }
                    IntentUtil.jumpMovieDetailAndCommentActivity(
                        context = context,
                        movieId = entity.movie_id,
                        movie_type = entity.movie_type,
                        fromTag = categoryEntity.tem_id + "|" + Config.SPECIAL_FILM_TO_PLAYER,
                        clickIndex = entity.index,
                        location = "X3",
                        isOpenKTPinner = entity.isPrevue_status
                    )
                    HomeArrivalLogManager.buriedNewHorizontalDetail(entity.movie_name, entity.movie_id)
                }
            }
        }

        // Play-history assemblies open HomePopDialog; every other assembly type opens
        // HomeRecommendPopDialog with a copy of the adapter's list and the list's layout manager.
        override fun onHistoryMoreBtnClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, categoryEntity: HomeCategoryEntity) {
            if (categoryEntity.assembly_type.equals("PLAY_HISTORY")) {
                var dialog = HomePopDialog(context!!, entity)
                dialog.actionListener = object : HomePopDialog.OnActionListener {

                    override fun onDeleteItem(categoryItemListEntityInDialog: HomeCategoryItemEntity.CatgItemListEntity) {
                        // Deleting the last item removes the whole history assembly through the
                        // model; otherwise only its row is rebound.
                        categoryEntity.dataList?.remove(categoryItemListEntityInDialog)
                        if (categoryEntity.dataList?.size == 0) {
                            WelcomeHomeModel.removeHistoryEntity(categoryEntity)
                        } else {
                            adapter.notifyItemChanged(categoryEntity.getAdapterPosition())
                        }
                    }

                    override fun onDetailClick() {
                        IntentUtil.jumpMovieDetailAndCommentActivity(
                            context,
                            entity.movie_id,
                            entity.movie_type,
                            categoryEntity.tem_id + "|" + Config.SPECIAL_FILM_TO_PLAYER,
                            entity.index,
                            "X3",
                            entity.isPrevue_status
                        )
                    }

                    override fun needRefreshHome() {
                        WelcomeHomeModel.onlyRefreshSomeAssemblyData()
                    }
                }
                dialog.show()
                HomeArrivalLogManager.buriedNewHomeHorizontalMore()
            } else {
                HomeArrivalLogManager.homeClickToMoreDialog(entity.movie_id, entity.movie_type)
                var dialog = HomeRecommendPopDialog(context!!, entity, categoryEntity, adapter.dataList?.toMutableList(), recyclerView.layoutManager as LinearLayoutManager)
                dialog.actionListener = object : HomeRecommendPopDialog.OnActionListener {

                    override fun onDeleteItem(categoryItemListEntityInDialog: HomeCategoryItemEntity.CatgItemListEntity) {
                        // Here the item is removed from the assembly's data without rebinding any
                        // row.
                        categoryEntity.dataList?.remove(categoryItemListEntityInDialog)
                    }

                    override fun onDetailClick() {
                        IntentUtil.jumpMovieDetailAndCommentActivity(
                            context,
                            entity.movie_id,
                            entity.movie_type,
                            categoryEntity.tem_id + "|" + Config.SPECIAL_FILM_TO_PLAYER,
                            entity.index,
                            "X3",
                            entity.isPrevue_status
                        )
                    }

                    override fun needRefreshHome() {
                        WelcomeHomeModel.onlyRefreshSomeAssemblyData()
                    }
                }
                dialog.show()
            }
        }

        // Needs a network connection; opens the detail page with the assembly's tem_id in the
        // source tag and logs the horizontal detail click.
        override fun onHistoryToDetailBtnClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        ) {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                return
            }
            IntentUtil.jumpMovieDetailAndCommentActivity(
                context,
                entity.movie_id,
                entity.movie_type,
                categoryEntity.tem_id + "|" + Config.SPECIAL_FILM_TO_PLAYER,
                entity.index,
                "X3",
                entity.isPrevue_status
            )
            HomeArrivalLogManager.buriedNewHomeHorizontalDetail(entity.movie_id)
        }

        // The network check runs before the type is examined; types other than 8002, 8998 and 9003
        // do nothing.
        override fun onMoreClick(meType: Int) {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 0)
                return
            }
            when (meType) {
                8002 -> {
                    IntentUtil.jumpMovieHistoryActivity(activity, "")
                    HomeArrivalLogManager.buriedNewHomeWatchHistory()
                }
                8998 -> {
                    IntentUtil.jumpMovieCollectActivity(activity, "")
                    HomeArrivalLogManager.buriedNewHomePlayList()
                }
                9003 -> IntentUtil.jumpToPrevueListActivity(activity)
            }
        }

        // This and the following two callbacks are left empty, so the adapter's daily-page and
        // refresh requests have no effect here.
        override fun homeDailyPageSelect(imageUrl: String) {
        }

        override fun needRefreshHomeData() {
        }

        override fun dailyPlayClick(index: Int, dataEntity: HomeDailyEntity?) {
        }

    }
}
