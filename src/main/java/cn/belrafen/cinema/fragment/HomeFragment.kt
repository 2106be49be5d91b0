/*
 * Drives the home screen: a RecyclerView of template sections, a daily recommendation row, a score
 * pager that the title bar swaps in, and blurred backgrounds that follow the list as it scrolls.
 * initData binds the views, installs homeDataListener on the shared HomeFragmentModel and calls
 * getHomeList. The model then calls back into homeDataListener, which fills HomeNewAdapter or
 * updates the daily view found inside the list. Taps in the list reach adapterActionListener,
 * which writes logs and opens other screens. State is shared through HomeFragmentModel fields such
 * as homeDataEntity, currentHomePageType and scoreViewIsShow, and the resume and show callbacks
 * run refreshAllData and the delayed booking reminder check again.
 */
package cn.belrafen.cinema.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.welrafen.utils.SharedUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.nearbypeople.fragment.ApplyForNearbyPeopleDialogFragment
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.activity.renew.RenewGuideActivity
import cn.belrafen.cinema.adapter.HomeNewAdapter
import cn.belrafen.cinema.adapter.home.HomeRecommendHorizontalListAdapter
import cn.belrafen.cinema.database.operator.VideoDownloadOperator
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.entity.HomeGuideEntity
import cn.belrafen.cinema.entity.HomeVerticalEntity
import cn.belrafen.cinema.entity.ScoreMovieListEntity
import cn.belrafen.cinema.entity.bookmovie.BookMovieRemindEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.home.OrderStateResultBean
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.IgnoreResultCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.CheckClipboardUtils
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.NotCareUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.module_jump.ModuleJumpManager
import cn.belrafen.cinema.utils.scaleFromWidth
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.vclog.sls.HomePageLightLogManager
import cn.belrafen.cinema.vclog.sls.getPartMan
import cn.belrafen.cinema.view.HomeTitleNefixView
import cn.belrafen.cinema.view.home.view.HomeDailyScoreView
import cn.belrafen.cinema.view.home.view.HomePopDialog
import cn.belrafen.cinema.view.home.view.HomeRecommendPopDialog
import cn.belrafen.cinema.view.home.view.daily.HomeDailyParentView
import cn.belrafen.cinema.view.home.view.list.HomeArrivalListView
import cn.belrafen.cinema.view.home.view.list.HomeRecommendHorizontalListView
import cn.belrafen.cinema.view.nearby_people.HomeNearbyPeopleComponentView
import cn.belrafen.cinema.view.popup_window.ReserveMovieDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.belrafen.basic.view.screen.dp
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObservable
import com.belrafen.vcinemalibrary.notice.message.UnReadMessageNumObserver
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.supercharge.shimmerlayout.ShimmerLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Response
import kotlin.math.abs
import kotlin.math.max

/**
 * Besides serving as the home fragment, it subscribes to EventBus through Event and receives
 * unread message counts as an UnReadMessageNumObserver; updateUnReadMsg only logs those counts.
 */
class HomeFragment : BaseFragment(),
    View.OnClickListener,
    UnReadMessageNumObserver {

    /**
     * Read from the "isRenewGuideMode" argument in initData; when true the title bar is hidden,
     * and the flag is passed to the adapter and to every getHomeListData request.
     */
    private var renewGuideMode = false// 是否为续费引导模式

    /**
     * Shown in place of the list when the title bar reports the score tab as selected; each page
     * change reloads the blurred dailyImageScoreBg.
     */
    lateinit var home_daily_score_view: HomeDailyScoreView
    private lateinit var dailyImageBg: ImageView
    /**
     * Background behind the list; the scroll listener moves it up by the scroll offset and fades
     * it out over the second third of the screen.
     */
    private lateinit var homeBgView: View
    private lateinit var dailyImageScoreBg: ImageView
    private lateinit var scoreBgView: View
    private lateinit var skeletonScreen: ShimmerLayout
    private lateinit var skeletonDailyView: View
    private lateinit var titleView: HomeTitleNefixView
    /**
     * Nullable, so every use goes through ?. or a null check before initData has bound it.
     */
    private var recyclerView: RecyclerView? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: HomeNewAdapter
    @JvmField
    var applyForNearbyPeopleDialog: ApplyForNearbyPeopleDialogFragment? = null
    /**
     * Receives false on any vertical scroll and true when the adapter reports a guide click.
     */
    var onGuideShowListener: ((Boolean) -> Unit)? = null
    /**
     * Running sum of vertical scroll deltas, used as the list offset. Only resetScrollDistance and
     * the non-animated path of recyclerViewScrollToTop set it to 0; a smooth scroll brings it back
     * down through negative deltas.
     */
    var totalScrolled: Int = 0
    /**
     * Set lazily to 56dp in pixels on the first scroll callback, and used as the offset the list
     * must pass before the title may hide.
     */
    var topHeight: Int = 0
    /**
     * screenHeight / 3, computed in initData; the background stays fully opaque up to this offset.
     */
    private var oneThirdScreenHeight = 0f
    /**
     * Downward and upward movement are counted separately, and each counter is cleared when it
     * toggles the title, so a short reversal of under 3 px does not flip the title.
     */
    var totalScrollDistanceDown: Int = 0
    var totalScrollDistanceUp: Int = 0
    /**
     * Main-looper handler used only to post, and to cancel, the delayed exposure log runnable.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    val TAG = "HomeFragmentMain"
    /**
     * Set false in onPause and true in onStart, and written each time to SPUtils under
     * IS_HIDDEN_CHANGED_ACTIVITY.
     */
    private var activityVisible = true
    /**
     * Placeholder height used until initData reads the real screen height.
     */
    private var screenHeight = 1920
    /**
     * Holds the overseas ad insertion work; it is disposed before a new run starts and in
     * onDestroyView, so a stale result cannot replace newer data.
     */
    private var disposable: Disposable? = null

    /**
     * Extends HomeSlsLogScrollListener; both overrides call super first, so the base class keeps
     * its own handling, and then this code drives the title bar and background from the scroll.
     */
    private val scrollListener = object : HomeSlsLogScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any vertical movement, in either direction, tells the guide listener to hide.
            if (dy != 0) {
                onGuideShowListener?.invoke(false)
            }

            LogUtil.d("HomeDailyParentView", "onScrolled:${dy}")
            if (topHeight == 0) {
                topHeight = AppUtil.dp2px(activity, 56f)
            }
            // With dy summed from the start, a scroll of +300 followed by -100 leaves
            // totalScrolled at 200.
            totalScrolled += dy
            // Positive dy means the content moves up. The title hides only after more than 2 px of
            // upward movement and once the offset is past topHeight; at 3x density topHeight is
            // 168 px, so an offset of 200 hides the title and clears the upward counter.
            if (dy > 0) {
                totalScrollDistanceUp += dy
                PkLog.d("nihao_zmq_debug_test", "---totalScrollDistanceDown--->" + totalScrollDistanceDown)
                // 往上滑动
                if (totalScrollDistanceUp > 2)
                    if (totalScrolled > topHeight) {
                        titleView.hideTitle()
                        totalScrollDistanceUp = 0
                    }
            } else if (dy < 0) {
                // Downward movement shows the title after more than 2 px, wherever the list is.
                totalScrollDistanceDown += abs(dy)
                PkLog.d("nihao_zmq_debug_test", "---totalScrollDistanceUp--->" + totalScrollDistanceUp)
                // 往下滑
                if (totalScrollDistanceDown > 2) {
                    titleView.showTitle()
                    totalScrollDistanceDown = 0
                }
            } else {
                // A zero delta reaches this branch and shows the title when the list sits at the
                // top.
                if (totalScrolled == 0)
                    titleView.showTitle()
            }
            // The title background reaches full strength over 224dp. At 3x density that is 672 px,
            // so an offset of 336 gives 0.5. Negative offsets clamp to 0, and values above 1 are
            // passed on as they are.
            val alphaPercent = max(totalScrolled, 0) / 224.dp.toFloat()
            PkLog.d("scrollToTop_aaaaa", "---alphaPercent--->" + alphaPercent)
            titleView.setAlphaBg(alphaPercent)
            // For a 1920 px screen the third is 640: below 640 alpha is 1; at 960 it is 1 -
            // 320/640 = 0.5; from 1280 the coerceIn holds it at 0; and from 1920 the else branch
            // sets 0 directly.
            if (totalScrolled > oneThirdScreenHeight) {
                if (totalScrolled < oneThirdScreenHeight * 3) {
                    //是当前屏幕滑动距离与1/3中间值的比率
                    val density = 1 - ((totalScrolled - oneThirdScreenHeight) / oneThirdScreenHeight).coerceIn(
                        0f, 1f
                    )
                    homeBgView.alpha = density
                } else {
                    homeBgView.alpha = 0f
                }
            } else {
                homeBgView.alpha = 1.toFloat()
            }
            // Translating by the negative offset keeps the background moving with the list
            // content.
            homeBgView.translationY = -totalScrolled.toFloat()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The page scroll log fires once per drag start, and only when the host activity is
            // RenewGuideActivity.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (requireActivity() is RenewGuideActivity) {
                    PumpkinLogManager().homePageScroll()
                }
            }
        }

    }

    /**
     * Receives download progress from the load operator that getHomeList registers it with, and
     * forwards it to the title bar through syncState.
     */
    private val downloadStateListener = object : VideoDownloadOperator.DownloadStateListener {
        override fun stateAndPercent(state: Int, percent: Float) {
            syncState(state, percent)
        }
    }

    /**
     * 首页的数据监听器
     */
    private val homeDataListener = object : HomeFragmentModel.HomeDataListener {

        // One stored Runnable instance, so that removeCallbacks in onGetHomeCategoryListSuccess
        // can cancel a pending run before posting a new one.
        private val slsLogRunnable = Runnable { loadPartData() }

        // Skips the exposure log while the fragment is hidden; otherwise it records a type 0 log
        // with empty id and content.
        private fun loadPartData() {
            if (isHidden) {
                return
            }
            HomeFragmentSlsLogManager.createLog(0, "", "")
        }

        // Each daily callback looks up the daily view in the current list and does nothing when
        // that row is not bound.
        override fun onCloserFriendDataLoadSuccess() {
            val dailyView = HomeDailyParentView.findDailyView(recyclerView)
            if (dailyView == null) {
                return
            }
            HomeFragmentModel.homeCloseFriendEntity?.isEmpty()
            dailyView.setData(HomeFragmentModel.getDailyData())
        }

        // Adapter positions are one past dataList indexes, the same offset Event uses for UPCOMING
        // rows, so every GUIDANCE entry refreshes position index + 1. Any exception thrown during
        // the scan is caught and dropped.
        override fun onHomeGuideFetchDataLoadSuccess(entity: HomeGuideEntity) {
            try {
                adapter.dataList?.forEachIndexed { index, item ->
                    if (item.assembly_type == "GUIDANCE") {
                        adapter.notifyItemChanged(index + 1)
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun onGetDailyCollectStatusSuccess() {
            LogUtil.d(TAG, "syncCollectStatus:onGetDailyCollectStatusSuccess:")
            val dailyView = HomeDailyParentView.findDailyView(recyclerView)
            if (dailyView == null) {
                return
            }
            // The "home" argument is passed to the daily view's collect status sync; the booking
            // callback below passes the same value.
            dailyView.syncCollectStatus("home")

        }

        override fun onGetDailyBookingStatusSuccess() {
            LogUtil.d(TAG, "syncCollectStatus:onGetDailyBookingStatusSuccess:")
            val dailyView = HomeDailyParentView.findDailyView(recyclerView)
            if (dailyView == null) {
                return
            }
            dailyView.syncBookingStatus("home")

        }

        override fun onStartGetHomeVerticalData() {
            LogUtil.d(TAG, "start get data: daily view should end animator")
            val dailyView = HomeDailyParentView.findDailyView(recyclerView)
            if (dailyView == null) {
                return
            }
            // Called when the model starts a vertical data request, so the daily view can react
            // before new data arrives.
            dailyView.onStartGetDataForRealChange()
        }

        // Handles the main list result. It hides the skeleton, clears the list on a null result
        // (with a toast when the cause was a network error), optionally jumps to the top, fills
        // the adapter and then schedules the exposure log.
        override fun onGetHomeCategoryListSuccess(entity: HomeVerticalEntity?, isToTop: Boolean, isNetError: Boolean) {
            // The skeleton is lateinit, so it is touched only after initData has bound it.
            if (this@HomeFragment::skeletonScreen.isInitialized) {
                skeletonScreen.visibility = View.GONE
                skeletonScreen.stopShimmerAnimation()
            }
            if (entity == null) {
                //如果存在网络请求错误，那么就把网络错误提示出来
                if (isNetError) {
                    ToastUtil.showToast(R.string.text_no_network)
                }
                adapter.setData(null)
                return
            }
            //列表中已有内容时回到第一个item
            if (isToTop) {
                // The jump uses the non-animated path, which also resets totalScrolled; it is done
                // only when the list already shows rows.
                if (recyclerView?.childCount!! > 0) {
                    recyclerViewScrollToTop(false)
                }
            }
            if (entity.home_template_info_list != null && entity.home_template_info_list.isNotEmpty()) {
                // For overseas renew users a non-empty list goes through handleDataByOverseas,
                // which fills the adapter later on the main thread once ad rows are inserted;
                // every other case fills it at once.
                if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
                    handleDataByOverseas(entity.home_template_info_list)
                } else {
                    adapter.setData(entity.home_template_info_list)
                }
            } else {
                adapter.setData(entity.home_template_info_list)
            }

            //加载监测实时【可见内容查看】曝光行为要在展示数据3s后开始
            mainHandler.removeCallbacks(slsLogRunnable)
            mainHandler.postDelayed(slsLogRunnable, 3000)
            HomePageLightLogManager.scrollStatusChange(0, 3000L)
        }

        // Only the row at the entity's adapterPosition is refreshed, not the whole list.
        override fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity) {
            //adapter 只刷新对应的数据
            adapter.notifyItemChanged(entity.adapterPosition)
        }

        override fun onScoreViewIsShowChange() {
            checkDailyViewState()
        }

    }

    /**
     * 适配器的row的点击接口
     */
    private val adapterActionListener = object : HomeNewAdapter.OnListActionListener {

        // Builds a pipe-separated click record of movie id, recommend status, item index, template
        // id, current category, current page type and getPartMan(), sends it as action ZR1, and
        // then records a home_click_movie log.
        private fun clickItemSlsLogAction(
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        ) {
            val log = entity.movie_id + "|" + categoryEntity.assembly_recommend_status + "|" + entity.index + "|" +
                    categoryEntity.tem_id + "|" + HomeFragmentModel.currentCategoryId + "|" +
                    HomeFragmentModel.currentHomePageType + "|" + getPartMan()
            VCLogGlobal.getInstance().setActionLog("ZR1", log)
            HomeFragmentSlsLogManager.createLog(1, entity.movie_id, "home_click_movie")
        }

        // Debounced through NoFastClickUtils and blocked with a toast when offline. It logs the
        // tap, then sends a friend apply request whose master is the first user in
        // item.user_infos, or "" when there are no users.
        override fun nearbyPeopleSeeTogether(item: Data?) {
            if (!NoFastClickUtils.noFastClick()) {
                return
            }
            if (NetworkUtil.isNetworkAvailable(context).not()) {
                ToastUtil.showToast(R.string.net_error_check_net)
                return
            }
            val acceptUserId: String? = if (item?.user_infos?.isNotEmpty() == true) {
                item?.user_infos!!.first().user_id
            } else {
                ""
            }

            NearbyPeopleLogManager.buriedNearbyHomeWatchTogether(
                item?.distance.toString(),
                acceptUserId ?: "",
                item?.movie_id ?: "",
                UserInfoGlobal.getInstance().userId.toString(),
                item?.channel_id ?: ""
            )

            val applyUserId = if (item != null && !item.user_infos.isNullOrEmpty()) {
                item.user_infos.first().user_id
            } else {
                ""
            }
            val params = HashMap<String, Any?>()
            params["channel_id"] = item?.channel_id
            params["master_id"] = applyUserId
            params["user_id"] = UserInfoGlobal.getInstance().userId.toString()
            params["distance"] = item?.format_distance.toString()
            params["movie_id"] = item?.movie_id

            LoverFriendsMqttManager.viewSource = "-152"
            // ApplyForNearbyPeopleAction receives the item and this fragment and handles the
            // friendApply result.
            NearbyPeopleModel.friendApply(params, ApplyForNearbyPeopleAction(item, this@HomeFragment))
        }

        override fun needRefreshHomeData() {
            refreshAllData()
        }

        // A null entity is ignored. movie_id is parsed with toInt, which throws
        // NumberFormatException for non-numeric text. The action key carries the 1-based index, so
        // index 0 logs ZC31|1.
        override fun dailyPlayClick(index: Int, dataEntity: HomeDailyEntity?) {

            if (dataEntity == null) {
                return
            }

            val id = dataEntity.movie_id.toInt()
            HomeFragmentSlsLogManager.createLog(1, dataEntity.movie_id, "home_recommend_play")
            VCLogGlobal.getInstance().setActionLog("ZC31|" + (index + 1), id.toString())

            // These PumpkinAppGlobal fields are set before jumpPlayer opens the player.
            PumpkinAppGlobal.getInstance().movie_type = 2
            PumpkinAppGlobal.getInstance().payWebMovieId = id.toString()
            PumpkinAppGlobal.getInstance().payWebMovieImageUrl = dataEntity.horizontal_img

            // Source string for the player: page type, current category id and the fixed "-24",
            // joined by "|".
            val str = HomeFragmentModel.currentHomePageType + "|" + HomeFragmentModel.currentCategoryId + "|-24"
            IntentUtil.jumpPlayer(
                context,
                id,
                if (dataEntity.movie_type == "2") 2 else 1,
                str,
                "X34"
            )
        }

        // While the score view is visible its own background is in use, so page changes in the
        // daily row do not reload dailyImageBg.
        override fun homeDailyPageSelect(imageUrl: String) {
            //评分页面显示时不更新推荐页面的背景
            if (home_daily_score_view.visibility == View.VISIBLE) {
                return
            }
            loadDailyImage(dailyImageBg, imageUrl)
        }

        // PLAY_HISTORY rows get HomePopDialog with a history listener and history logs; every
        // other row gets HomeRecommendPopDialog, which also receives the adapter data and the
        // layout manager.
        override fun onHistoryMoreBtnClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        ) {
            //观看历史和推荐的dialog不一样
            if (categoryEntity.assembly_type.equals("PLAY_HISTORY")) {
                val dialog = HomePopDialog(context!!, entity)
                dialog.actionListener = 
                    HistoryMoreDialogListener(
                        entity,
                        this@HomeFragment,
                        categoryEntity
                    )
                
                dialog.show()
                VCLogGlobal.getInstance().setActionLog("ZR9", entity.movie_id)
                HomeFragmentSlsLogManager.createLog(1, entity.movie_id, "home_click_history_more")
            } else {
                HomeArrivalLogManager.homeClickToMoreDialog(entity.movie_id, entity.movie_type)
                val dialog = HomeRecommendPopDialog(
                    context!!,
                    entity,
                    categoryEntity,
                    adapter.dataList,
                    linearLayoutManager
                )
                dialog.actionListener = HistoryMoreRecommendDialogListener(this@HomeFragment, entity, categoryEntity)
                dialog.show()
            }
        }

        // Opens detail and comments with the source string "pageType|categoryId|tem_id" and source
        // "X3".
        override fun onHistoryToDetailBtnClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        ) {
            HomeFragmentSlsLogManager.createLog(1, entity.movie_id, "home_click_history_to_detail")
            VCLogGlobal.getInstance().setActionLog("ZR8", entity.movie_id)

            IntentUtil.jumpMovieDetailAndCommentActivity(
                context, entity.movie_id, entity.movie_type,
                HomeFragmentModel.currentHomePageType + "|" + HomeFragmentModel.currentCategoryId + "|" + categoryEntity.tem_id
                , entity.index, "X3", entity.isPrevue_status
            )
        }

        // The ad log uses the 1-based position, so position 0 logs 1. The jump happens only when
        // the ad carries a terminal_code.
        override fun onAdItemClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        ) {
            slsLogCollect(1, entity.ad_id, "home_ad_image")
            VCLogGlobal.getInstance().setActionLog(
                "ZR20|" + entity.ad_id + "|" + (position + 1) + "|" + categoryEntity.tem_id + "|" + Constants.HOME_TOP_FOR_AD_LOG_TYPE
            )
            if (!entity.terminal_code.isNullOrEmpty()) {
                CodeJumpUtils.jumpActivity(entity.terminal_code, entity.terminal_extend_value)
            }
        }

        override fun onGuideClick() {
            LogUtil.d(TAG, "需要回调外面")
            onGuideShowListener?.invoke(true)
        }

        // 8002 opens history, 8998 opens the collection and 9003 opens the prevue list; any other
        // code is ignored.
        override fun onMoreClick(assemblyType: Int) {
            when (assemblyType) {
                8002 -> {
                    slsLogCollect(1, "", "home_history")
                    IntentUtil.jumpMovieHistoryActivity(activity, "")
                }
                8998 -> {
                    slsLogCollect(1, "", "home_collect")
                    IntentUtil.jumpMovieCollectActivity(activity, "")
                }
                9003 -> {
                    HomeArrivalLogManager.homeClickArrivalMore()
                    IntentUtil.jumpToPrevueListActivity(activity)
                }
            }
        }

        override fun openLocationToUse() {

            NearbyPeopleLogManager.buriedNearbyHomeStartLocation()
            IntentUtil.jumpToNearbyPeopleActivity(requireActivity())
        }

        /**
         * 各个版块的 item 点击
         */
        override fun onItemClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            type: Int,
            categoryEntity: HomeCategoryEntity
        ) {

            // 8002 (history) starts playback directly; 8005 needs a network and opens the preview
            // list; every other type opens detail. The offline return in 8005 leaves onItemClick
            // with no log.
            when (type) {
                8002 -> {

                    val id = entity.movie_id.toInt()
                    //上报播放影片数据
                    slsLogCollect(1, entity.movie_id, "home_click_history_post")
                    VCLogGlobal.getInstance().setActionLog("ZR7", id.toString())
                    //跳转到播放界面

                    val from = if (entity.movie_type == "2") {
                        2
                    } else {
                        1
                    }
                    IntentUtil.jumpPlayer(
                        context,
                        id,
                        from,
                        Config.HOME_HISTORY_PLAY,
                        "X3"
                    )
                }

                8005 -> {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000)
                        return
                    }
                    val movieId = entity.movie_id
                    IntentUtil.jumpPreviewListActivity(
                        context,
                        movieId,
                        categoryEntity.tem_id,
                        categoryEntity.tem_index
                    )
                    clickItemSlsLogAction(entity, categoryEntity)
                }
                else -> {
                    IntentUtil.jumpMovieDetailAndCommentActivity(
                        context, entity.movie_id, entity.movie_type,
                        HomeFragmentModel.currentHomePageType + "|" + HomeFragmentModel.currentCategoryId + "|" + categoryEntity.tem_id
                        , entity.index, "X3", entity.isPrevue_status
                    )
                    clickItemSlsLogAction(entity, categoryEntity)
                }
            }

        }

        // The toast appears only for status 1. The status is logged and sent to the server as
        // given, and IgnoreResultCallback drops the response.
        override fun bookMovie(
            movieId: String,
            status: Int
        ) {
            if (status == 1) {
                ToastUtil.showToast("影片预约成功")
            }

            HomeArrivalLogManager.homeClickBookButton(
                movieId,
                status.toString()
            )
            getApiServiceInstance().bookOrCancelMovie(
                UserInfoGlobal.getInstance().userId.toString(),
                movieId, status).enqueue(IgnoreResultCallback)
        }
    }

    /**
     * 自动弹窗预告预约
     */
    val checkRemindAction: Runnable = Runnable {
        if (CheckClipboardUtils.getInstance().isAllowShowOtherWindow) {
            getApiServiceInstance().getBookMovieRemind()
                .enqueue(object : BaseRetrofitCallBack<BookMovieRemindEntity>() {
                    override fun onSuccess(
                        call: Call<BookMovieRemindEntity>,
                        response: Response<BookMovieRemindEntity>,
                        entity: BookMovieRemindEntity
                    ) {
                        // Exceptions inside the callback, including a null context at context!!,
                        // are caught and only printed.
                        try {
                            if (entity != null && entity.remind_status) {
                                HomeArrivalLogManager.homeArrivalDialogShow()
                                val dialog = ReserveMovieDialog(entity, false)
                                dialog.show(context!!)
                            } else {
                                getApiServiceInstance().getUserWishRemind("in_period")
                                    .enqueue(RemindCheckCallBack(this@HomeFragment))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    /**
     * Loads a blurred background into imageView. The "<width>" and "<height>" tokens in the URL
     * are replaced with the view's current size, which is 0 before layout. A null or empty URL
     * loads the placeholder drawable with the same blur, cross-fade and caching.
     */
    private fun loadDailyImage(imageView: ImageView, imageUrl: String?) {

        val newWidth = imageView.width
        val newHeight = imageView.height

        // requireActivity() throws when the fragment is not added, so nothing is loaded in that
        // case.
        if (isAdded) {
            if (imageUrl == null || imageUrl.isEmpty()) {

                Glide.with(requireActivity())
                    .load(R.drawable.pic_home_score_view_bg_place_holer)
                    .apply(RequestOptions.bitmapTransform(GlideUtils.GlideBlurTransformer(context, 100, 1)))
                    .transition(DrawableTransitionOptions().crossFade())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .into(HomeDailyImageTarget(imageView))
            } else {

                Glide.with(requireActivity())
                    .load(
                        imageUrl.replace("<width>", newWidth.toString())
                            .replace("<height>", newHeight.toString())
                    )
                    .apply(RequestOptions.bitmapTransform(GlideUtils.GlideBlurTransformer(context, 100, 1)))
                    .transition(DrawableTransitionOptions().crossFade())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .into(HomeDailyImageTarget(imageView))
            }
        }

    }

    /**
     * Cancels a pending checkRemindAction; initData installs this as the clipboard request success
     * callback.
     */
    private fun removeCheckRemindCallback() {
        activity?.window?.decorView?.removeCallbacks(checkRemindAction)
    }

    /**
     * Asks the model to refresh the list and the daily data, then requests fresh horizontal data
     * for each template flagged must_refresh, passing its index. When homeDataEntity is null it
     * returns before refreshGuide.
     */
    internal fun refreshAllData(isToTop: Boolean = false) {
        HomeFragmentModel.refreshHomeListData(isToTop)
        HomeFragmentModel.refreshDailyData()
        val list = HomeFragmentModel.homeDataEntity?.home_template_info_list ?: return
        for (i in 0 until list.size) {
            val item = list[i]
            if (item.isMust_refresh_status) {
                HomeFragmentModel.getHomeHorizontalListData(item, i, 0)
            }
        }
        refreshGuide()
    }

    /**
     * Guide data is fetched only when the model already holds home data.
     */
    private fun refreshGuide() {
        val homeDataEntity = HomeFragmentModel.homeDataEntity
        if (homeDataEntity != null) {
            HomeFragmentModel.fetchGuideData(homeDataEntity, 0)
        }
    }

    /**
     * Used after a scroll to top, so the daily view state is checked again once the refresh
     * requests are sent.
     */
    private fun refreshHomeData() {

        refreshAllData()

        checkDailyViewState()
    }

    /**
     * Runs on the main thread for every posted MessageEvent and branches on its message string;
     * unknown messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "refresh_data_teenagers" -> {
                val isTeenagerModel = SharedUtils.getIsTeenagerModel()
                PkLog.d(TAG, "选择后模式：" + isTeenagerModel)
                // The teenager mode switch reloads the list only on the "ALL" page type.
                if (HomeFragmentModel.currentHomePageType == "ALL") {
                    getHomeList()
                }
            }
            "event_movie_notice_state_changed" -> {
                // object2 is cast unchecked to OrderStateResultBean, so any other type throws
                // ClassCastException. The state maps true to 1 and false to 0.
                val bean = messageEvent.getObject2() as OrderStateResultBean
                val movieId = bean.movieId.toString()
                val state = if (bean.state) 1 else 0
                val home = HomeFragmentModel.homeDataEntity ?: return
                val list = home.home_template_info_list ?: return
                // Only the first UPCOMING template is searched, and the method returns after it
                // whether or not the movie is found. The change is written to adapter.dataList at
                // the same indexes as the model list, and the row view at categoryIndex + 1
                // refreshes just that item.
                for (categoryIndex in 0 until list.size) {
                    if (list[categoryIndex].assembly_type.equals("UPCOMING")) {
                        val dataList = list[categoryIndex].dataList!!
                        for (itemIndex in 0 until dataList.size) {
                            if (dataList[itemIndex].movie_id.equals(movieId)) {
                                val unreadMovie = adapter.dataList?.get(categoryIndex)?.dataList?.get(itemIndex)
                                unreadMovie?.booking_status = state
                                val view = linearLayoutManager.findViewByPosition(categoryIndex + 1) as? HomeArrivalListView
                                view?.adapter?.notifyItemChanged(itemIndex)
                                return
                            }
                        }
                        return
                    }
                }
            }
            "msg_h5_dress_skin_change" -> {
                refreshGuide()
            }
            "event_msg_notify_add_list_status" -> {
                //参数1 id, 参数2 状态
                if (this::titleView.isInitialized) {
                    // Applies only when the score tab is showing and has data. The pager position
                    // is mapped to a data index.
                    if (titleView.currentState == titleView.SCORE_SELECT && home_daily_score_view.adapter.getAllData().isNotEmpty()) {
                        // Kotlin's % binds tighter than + and -, so this is (currentItem +
                        // 1073741823 % size - 1073741823) % size. With 5 items, 1073741823 % 5 is
                        // 3, so currentItem 1073741825 gives (1073741825 + 3 - 1073741823) % 5 =
                        // 0; a negative remainder is moved into range by adding size.
                        var findIndex = (home_daily_score_view.view_pager_score.currentItem +
                                1073741823 % home_daily_score_view.adapter.getAllData().size - 1073741823) %
                                home_daily_score_view.adapter.getAllData().size
                        if (findIndex < 0) {
                            findIndex += home_daily_score_view.adapter.getAllData().size
                        }
                        if (findIndex > home_daily_score_view.adapter.getAllData().size) {
                            return
                        }

                        val findData = home_daily_score_view.adapter.getAllData().get(findIndex) as ScoreMovieListEntity.ContentBean.DataBean
                        // The event's object is compared with the page's movie id. object2 becomes
                        // the favorite flag, or 0 when it is not an Int, and the pager item at
                        // currentItem is redrawn.
                        if (findData.movie_id == messageEvent.getObject()) {
                            var isCollect = messageEvent.getObject2() as? Int
                            if (isCollect == null) {
                                isCollect = 0
                            }
                            findData.is_user_favorite = isCollect
                            home_daily_score_view.adapter.notifyItemChanged(home_daily_score_view.view_pager_score.currentItem)
                        }
                    }
                }
            }
        }
    }


    /**
     * Acts only when the list's first visible position is 0 and the daily view is bound. The daily
     * view is told it is active only while the fragment's isResume flag is set and the score view
     * is not shown.
     */
    private fun checkDailyViewState() {
        //判断每日推荐的展示状态
        val linearLayoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem != 0) return
        val dailyView = HomeDailyParentView.findDailyView(recyclerView) ?: return
        dailyView.receiverFragmentState(isResume && (HomeFragmentModel.scoreViewIsShow.not()))
    }


    /**
     * The nearby people row refreshes only if it is currently bound in the list.
     */
    private fun refreshNearbyPeople() {
        val nearbyPeopleView = HomeNearbyPeopleComponentView.findNearbyPeopleView(recyclerView)
        nearbyPeopleView?.refreshNearbyPeopleComponentView()
    }

    /**
     * Installs homeDataListener on the model again before requesting, so a listener cleared or
     * replaced elsewhere is restored. It also registers downloadStateListener for the title bar's
     * download state.
     */
    fun getHomeList() {
        HomeFragmentModel.also {
            it.listener = homeDataListener
            it.getHomeListData(renewGuideMode)
        }
        PumpkinGlobal.getInstance().mloadOperator.getDownloadStateForHomePage(downloadStateListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }

    /**
     * Must run before anything that touches the lateinit views or the adapter. It reads the
     * arguments and screen height, binds the views, wires the title and score listeners, builds
     * the adapter with renewGuideMode, hands the RecyclerView to both log managers and starts the
     * first load.
     */
    override fun initData() {
        renewGuideMode = arguments?.getBoolean("isRenewGuideMode") ?: false
        screenHeight = AppUtil.getScreenHeight(activity)
        oneThirdScreenHeight = screenHeight / 3f

        homeBgView = findViewById(R.id.rl_home_bg)

        dailyImageBg = findViewById(R.id.iv_home_daily_image_bg)

        scoreBgView = findViewById(R.id.rl_home_score_bg)
        dailyImageScoreBg = findViewById(R.id.iv_home_daily_image_score_bg)
        recyclerView = findViewById(R.id.fragment_home_recycler_view)
        skeletonScreen = findViewById(R.id.view_home_skeleton_layout)
        home_daily_score_view = findViewById(R.id.home_daily_score_view)

        // The score pager's page changes reload its own blurred background, separate from the
        // daily row background.
        home_daily_score_view.pageSelectListener = object : HomeDailyScoreView.PageSelectListener {
            override fun pageSelect(imgUrl: String) {
                loadDailyImage(dailyImageScoreBg, imgUrl)
            }
        }

        titleView = findViewById(R.id.fragment_home_page_title_view)
        if (renewGuideMode) {
            titleView.visibility = View.GONE
        }
        titleView.listener = object : HomeTitleNefixView.HomeTitleListener {

            override fun notifyDownloadState(clicked: Boolean) {
                if (activity is MainActivity) {
                    val mainActivity = activity as MainActivity
                    mainActivity.notifyDownLoadCompletedState(clicked)
                }
            }

            // Swaps the score view and the list. scoreViewIsShow is read by checkDailyViewState
            // and by the model.
            override fun scoreStatusChange(isSelect: Boolean) {
                if (isSelect) {
                    home_daily_score_view.visibility = View.VISIBLE
                    scoreBgView.visibility = View.VISIBLE
                    HomeFragmentModel.scoreViewIsShow = true
                    recyclerView?.visibility = View.GONE
                } else {
                    home_daily_score_view.visibility = View.GONE
                    scoreBgView.visibility = View.GONE
                    HomeFragmentModel.scoreViewIsShow = false
                    recyclerView?.visibility = View.VISIBLE
                }
            }

            // Clears the title bar's choice first; the list scrolls only when it is more than 56dp
            // from the top.
            override fun scrollToTop() {
                PkLog.d("scrollToTop", "---totalScrolled--->" + totalScrolled)
                titleView.resetChooseStatus(false)
                if (totalScrolled > AppUtil.dp2px(context, 56f))
                    recyclerViewScrollToTop()
            }

            // Lets the title bar zero the offset that drives the title and background effects.
            override fun resetScrollDistance() {
                totalScrolled = 0
            }
        }
        skeletonScreen.setOnClickListener(this)
        skeletonDailyView = findViewById(R.id.view_home_skeleton_daily_view)
        // The daily skeleton height comes from scaleFromWidth with a factor of 1.45.
        skeletonDailyView.layoutParams.height = 1.45f.scaleFromWidth()
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        adapter = HomeNewAdapter(requireContext(), adapterActionListener, renewGuideMode)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(scrollListener)
        HomeFragmentModel.listener = homeDataListener
        HomeFragmentSlsLogManager.setRecyclerView(recyclerView)
        HomePageLightLogManager.recyclerView = recyclerView

        getHomeList()
        //注册更新列表的操作方法
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        // When the clipboard request succeeds, any pending booking reminder is cancelled.
        CheckClipboardUtils.getInstance().setRequestSuccessListener {
            removeCheckRemindCallback()
        }

        // Mode 0 shows the teenager entry and hides search while keeping its space; other modes do
        // the reverse.
        if (ModeManager.getInstance().currentMode == 0) {
            titleView.setVisibilityTeenager(View.VISIBLE)
            titleView.setVisibilitySearch(View.INVISIBLE)
        } else {
            titleView.setVisibilityTeenager(View.INVISIBLE)
            titleView.setVisibilitySearch(View.VISIBLE)
        }

    }

    /**
     * 自动弹窗预告预约
     */
    fun checkBookRemind() {
        if (!SharedUtils.getIsTeenagerModel() && !ModeManager.getInstance().isLazyMode()) {
            //首页 and 自动跳转界面为空 and 用户不为空 and 非续费用户
            if (HomeFragmentModel.currentHomePageType != "ALL") {
                return
            }
            if (ModuleJumpManager.moduleJumpEntity != null) {
                return
            }
            if (LoginUserManager.getInstance().userInfo == null) {
                return
            }
            if (LoginUserManager.getInstance().userInfo.isUserRenew) {
                return
            }
            activity?.window?.decorView?.apply {
                removeCallbacks(checkRemindAction)
                postDelayed(checkRemindAction, 500)
            }
        }
    }

    /**
     * 检测推荐组件中影片的状态
     */
    fun checkRecommendCareItem() {
        val dataList = adapter.dataList
        if ((dataList?.size ?: 0) <= 0) {
            return
        }
        //列表中组件之前的条目数
        val headerCount = linearLayoutManager.itemCount - dataList!!.size
        dataList.forEachIndexed { index, entity ->
            //9004 为推荐组件
            val viewType = when (entity.assembly_type) {
                "COLLECTION" -> if (entity.isRecommend_optimize_status) 9004 else 8999
                "SURPRISE" -> 9000
                "PLAY_HISTORY" -> 8002
                "overseas_ad" -> 9002
                "ADVERT" -> 9001
                "UPCOMING" -> 9003
                else -> when (entity.assembly_show_type) {
                    "BIG_IMAGE" -> 8004
                    "TOP" -> 8003
                    "TRAILER" -> 8005
                    else -> if (entity.isRecommend_optimize_status) 9004 else 8999
                }
            }
            // findViewByPosition returns null for rows that are not laid out, so only visible
            // recommend rows are inspected.
            if (viewType == 9004) {
                val homeRecommendList = linearLayoutManager.findViewByPosition(index + headerCount)
                if (homeRecommendList is HomeRecommendHorizontalListView
                    && homeRecommendList.adapter is HomeRecommendHorizontalListAdapter
                ) {
                    val itemList = (homeRecommendList.adapter as HomeRecommendHorizontalListAdapter).dataList
                    // forEachIndexed is inline, so this return ends the whole method, not just
                    // this row; later recommend rows are skipped.
                    if ((itemList?.size ?: 0) <= 0) {
                        return
                    }
                    if (itemList != null) {
                        itemList.forEachIndexed { itemIndex, _ ->
                            itemList[itemIndex].user_movie_like_status
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测推荐组件中影片的关注状态并刷新
     */
    fun checkRecommendCareStatus() {
        if (!this::adapter.isInitialized) {
            return
        }
        val dataList = adapter.dataList
        if ((dataList?.size ?: 0) <= 0) {
            return
        }
        //列表中组件之前的条目数
        val headerCount = linearLayoutManager.itemCount - dataList!!.size
        dataList.forEachIndexed { index, entity ->
            //9004 为推荐组件
            val viewType = when (entity.assembly_type) {
                "COLLECTION" -> if (entity.isRecommend_optimize_status) 9004 else 8999
                "SURPRISE" -> 9000
                "PLAY_HISTORY" -> 8002
                "overseas_ad" -> 9002
                "ADVERT" -> 9001
                "UPCOMING" -> 9003
                else -> when (entity.assembly_show_type) {
                    "BIG_IMAGE" -> 8004
                    "TOP" -> 8003
                    "TRAILER" -> 8005
                    else -> if (entity.isRecommend_optimize_status) 9004 else 8999
                }
            }
            if (viewType == 9004) {
                val homeRecommendList = linearLayoutManager.findViewByPosition(index + headerCount)
                if (homeRecommendList is HomeRecommendHorizontalListView
                    && homeRecommendList.adapter is HomeRecommendHorizontalListAdapter
                ) {
                    val itemList = (homeRecommendList.adapter as HomeRecommendHorizontalListAdapter).dataList
                    // As in checkRecommendCareItem, this non-local return stops the scan of all
                    // remaining rows.
                    if ((itemList?.size ?: 0) <= 0) {
                        return
                    }
                    if (itemList != null) {
                        itemList.forEachIndexed { itemIndex, data ->
                            itemList[itemIndex].user_movie_like_status =
                                if (NotCareUtil.checkCareStatus(data.movie_id)) -1 else 0
                        }
                    }
                    (homeRecommendList.adapter as HomeRecommendHorizontalListAdapter).notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Model cleanup and disposal of the overseas work happen before super so that no pending
     * result reaches views that are being torn down.
     */
    override fun onDestroyView() {
        HomeFragmentModel.onDestroy()
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroyView()
    }

    /**
     * Unregisters from EventBus here, after the view is gone, and releases the score view only if
     * initData bound it.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (this::home_daily_score_view.isInitialized) {
            home_daily_score_view.destroy()
        }
    }


    /**
     * The model's listener is cleared only while it is still this fragment's listener, so a
     * listener installed by another holder stays in place.
     */
    override fun onDetach() {
        super.onDetach()
        if (HomeFragmentModel.listener == homeDataListener) {
            HomeFragmentModel.listener = null
        }

    }

    /**
     * Stores the visible state (the inverse of hidden) under IS_HIDDEN_CHANGED_ACTIVITY and
     * mirrors it in the model and the light log manager. On show it refreshes all data and pulls
     * the unread message count.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        SPUtils.getInstance().saveBoolean(
            Constants.IS_HIDDEN_CHANGED_ACTIVITY,
            !hidden
        )
        HomeFragmentModel.isHiddenActivity = hidden
        HomePageLightLogManager.onResumeStatusChange(hidden.not())
        super.onHiddenChanged(hidden)
        checkDailyViewState()
        if (hidden.not()) {
            refreshAllData()
            UnReadMessageNumObservable.INSTANCE.pullUnReadMessageNum()
        }

        if (this::titleView.isInitialized) {
            titleView.resume()
        }
    }


    /**
     * Clears the visible flag and cancels a pending booking reminder even while hidden; the daily
     * state check and the light log pause run only when the fragment is shown.
     */
    override fun onPause() {
        activityVisible = false
        SPUtils.getInstance().saveBoolean(Constants.IS_HIDDEN_CHANGED_ACTIVITY, activityVisible)
        LogUtil.d("HomeFragmentMain_PLAY", "onPause:")
        super.onPause()

        activity?.window?.decorView?.removeCallbacks(checkRemindAction)

        if (isHidden) {
            return
        }
        checkDailyViewState()

        HomePageLightLogManager.onResumeStatusChange(false)
    }


    /**
     * The unread count is pulled even while hidden; every later step, including the reminder check
     * and the care status refresh, runs only when the fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        UnReadMessageNumObservable.INSTANCE.pullUnReadMessageNum()

        LogUtil.d("HomeFragmentMain_PLAY", "onResume:")
        if (isHidden) {
            return
        }
        checkDailyViewState()
        refreshNearbyPeople()
        refreshAllData()

        HomePageLightLogManager.onResumeStatusChange(true)

        checkBookRemind()
        checkRecommendCareStatus()

        titleView.resume()
    }


    override fun onStart() {
        super.onStart()
        activityVisible = true
        SPUtils.getInstance().saveBoolean(Constants.IS_HIDDEN_CHANGED_ACTIVITY, activityVisible)
    }

    /**
     * Installed on the skeleton in initData; taps do nothing.
     */
    override fun onClick(view: View) {
    }

    /**
     * Clears the title choice, and when the list is more than 56dp down, returns to the top and
     * refreshes. After an animated scroll the refresh starts at once; after a jump it is posted
     * 100 ms later. The list is reloaded when willSetHomePageTypeFailure("ALL") returns true.
     */
    fun resetHomePage(isScroll: Boolean = true) {

        LogUtil.d(TAG, "resetHomePage:")
        if (!this::titleView.isInitialized) {
            return
        }
        titleView.resetChooseStatus()
        if (totalScrolled > 56.dp) {
            recyclerViewScrollToTop(isScroll)
            if (isScroll) {
                refreshHomeData()
            } else {
                recyclerView?.postDelayed({ refreshHomeData() }, 100)
            }

            if (HomeFragmentModel.willSetHomePageTypeFailure("ALL")) {
                getHomeList()
            }
        }
    }

    /**
     * Acts only when the list is more than 56dp from the top; it then scrolls up with animation
     * and refreshes.
     */
    fun scrollToTopAndRefresh() {
        if (!this::titleView.isInitialized) {
            return
        }
        LogUtil.d(TAG, "scrollToTopAndRefresh:")
        titleView.resetChooseStatus()
        if (totalScrolled > AppUtil.dp2px(context, 56f)) {
            recyclerViewScrollToTop()
            refreshHomeData()

            HomeFragmentModel.refreshHomeListData()
        }
    }

    fun notifyDownLoadCompletedState(clicked: Boolean) {
        if (this::titleView.isInitialized) {
            titleView.notifyDownLoadCompletedState(clicked)
        }
    }

    /**
     * Thin wrapper used by the click handlers to record SLS logs.
     */
    fun slsLogCollect(actionType: Int, actionId: String, actionContent: String) {
        HomeFragmentSlsLogManager.createLog(actionType, actionId, actionContent)
    }


    /**
     * Does nothing without an adapter or rows. The animated path leaves totalScrolled to the
     * scroll listener; the jump path zeroes it directly, because scrollToPosition may not report
     * the full distance.
     */
    fun recyclerViewScrollToTop(isScroll: Boolean = true) {
        if (!this::adapter.isInitialized) {
            return
        }
        if (adapter.itemCount <= 0) {
            return
        }
        if (isScroll) {
            recyclerView?.smoothScrollToPosition(0)
        } else {
            totalScrolled = 0
            recyclerView?.scrollToPosition(0)
        }

    }

    /**
     * The unread count is only logged; nothing on screen changes.
     */
    override fun updateUnReadMsg(unReadMsgNum: Int, unReadMsgNumText: String) {
        PkLog.d("nihao_yxl", "unReadMsgNum: $unReadMsgNum")
    }

    override fun isOpenUpdateUnReadMsgNum(): Boolean {
        return super.isOpenUpdateUnReadMsgNum()
    }

    /**
     * Called from downloadStateListener; ignored until initData has bound the title bar.
     */
    fun syncState(state: Int, percent: Float) {
        if (this::titleView.isInitialized) {
            titleView.syncState(state, percent)
        }
    }

    /**
     * Earlier work is disposed so that only the newest list reaches the adapter. fromArray with
     * one list argument emits that whole list once; ads are inserted on the io scheduler and the
     * result is applied on the main thread.
     */
    fun handleDataByOverseas(data: List<HomeCategoryEntity>) {
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }

        disposable = Observable.fromArray(data)
            .map {
                insertOverseasAdItems(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                applyOverseasData(it)
            }
    }

    /**
     * 插入海外广告条目，类型为 overseas_ad
     */
    private fun insertOverseasAdItems(list: List<HomeCategoryEntity>): MutableList<HomeCategoryEntity> {
        val res = list.filter {
            it.assembly_type != "overseas_ad"
        }.toMutableList()
        if (res.size / 4 <= 0) {
            res.add(res.size, HomeCategoryEntity().apply { assembly_type = "overseas_ad" })
        } else {
            //4,9,14...
            val lastPosition = res.size + res.size / 4
            for (i in 4..lastPosition step 5) {
                res.add(i, HomeCategoryEntity().apply { assembly_type = "overseas_ad" })
            }
            if (res[res.size - 1].assembly_type != "overseas_ad") {
                res.add(res.size, HomeCategoryEntity().apply { assembly_type = "overseas_ad" })
            }
        }
        return res
    }

    /**
     * Runs on the main thread from handleDataByOverseas and replaces the adapter data with the
     * list that now includes ad rows.
     */
    private fun applyOverseasData(overseaList: MutableList<HomeCategoryEntity>) {
        adapter.setData(overseaList)
    }
}
