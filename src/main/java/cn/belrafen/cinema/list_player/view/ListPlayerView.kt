/*
 * Shows narrated short videos in a vertical, page-snapping RecyclerView and drives the shared
 * SinglePlayer from it. requestData fills data in one of two modes. With an empty simpleId it
 * fetches feed pages of 10, which may be mixed with ad placeholder rows; page 1 goes through
 * setAllData and later pages through appendData. With a simpleId it fetches a single detail item.
 * setAllData rebuilds the ListDataSource of preload URLs and selects index 0, and each later snap
 * calls selectPage. selectPage prefetches near the end, initializes the player once, attaches it
 * to the item after 16 ms and moves the source to that row's URL. A held press in the side bands
 * becomes a speed-up gesture sent through a main-looper Handler to speedCallback, while
 * onTouchDispatch reports swipe start and stop logs.
 */
package cn.belrafen.cinema.list_player.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.VideoNarrateDetailActivity
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.activity.main.fragment.video_narrate.VideoNarrateFragment
import cn.belrafen.cinema.activity.main.video_narrate.CommentScrollListener
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.advertise.cover.AdvertiseCover
import cn.belrafen.cinema.entity.VideoNarrateDetailResultEntity
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.ListPlayerAdapter
import cn.belrafen.cinema.list_player.data.ListPlayerData
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ShakeHelper
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.VideoNarrateLogManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import retrofit2.Call
import retrofit2.Response
import kotlin.math.abs

/**
 * Lint's touch-accessibility check is silenced because initView gives rv_list_player a raw
 * OnTouchListener that never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class ListPlayerView : RelativeLayout, LifecycleOwner, LifecycleEventObserver, LongPressSpeedListener {

    /**
     * Each constructor ends by running the init block at the bottom of the class. Kotlin runs
     * property initializers in declaration order first, so handler, itemTouchListener,
     * onTouchListener and mRegistry already exist when initView uses them.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val logTag = "ListPlayerViewTag"

    /**
     * Assigning this also pushes the same fragment into the adapter. The adapter exists from
     * construction onward, so outside assignments always reach it.
     */
    var fragment: VideoNarrateFragment? = null

        set(fragment) {
            this.adapter?.fragment = fragment
            field = fragment
        }

    var adapter: ListPlayerAdapter? = null
    lateinit var videoNarrateCover: VideoNarrateCover
    lateinit var logCover: LogCover
    lateinit var advertiseCover: AdvertiseCover
    lateinit var rv_list_player: RecyclerView
    lateinit var video_narrate_refresh_layout: SmartRefreshLayout
    /**
     * Holds content rows and ad placeholder rows in adapter order. setAllData and appendData
     * change this list and the adapter together, so an index here is also an adapter position.
     */
    val data: MutableList<ListPlayerData> = ArrayList()
    /**
     * Index in data of the page last chosen by selectPage or scrollTotalId. Logging and cover
     * lookups read it.
     */
    var currentPosition = 0
    var snapHelper: SplendidSnapHelper? = null
    /**
     * Rebuilt on each setAllData, with preload URLs in row order and ad rows skipped. appendData
     * adds to it, and SinglePlayer.play receives it.
     */
    var listDataSource: ListDataSource? = null

    /**
     * isPlay turns true after the first SinglePlayer.play and isInitPlayer after initPlayer.
     * resetPlayStatus clears both, so the next selectPage reinitializes the player and starts
     * playback again.
     */
    var isPlay = false
    var isInitPlayer = false

    var dataChangeListener: IListPlayerDataChangeListener? = null

    /**
     * Only the feed request is kept here. onDetachedFromWindow and the ON_DESTROY handling cancel
     * it.
     */
    private var dataCall: Call<VideoNarrateResultEntity>? = null
    /**
     * pageNumber is 1-based, and the value 1 makes onSuccess replace all rows instead of
     * appending. isLoadingMore blocks a second page request until the pending one finishes or
     * fails.
     */
    private var pageNumber = 1
    private var isLoadingMore = false
    /**
     * Kept as a string because it is sent as a request parameter and also handed to LogCover.
     */
    private val pageSize = "10"

    /**
     * Points at this view by default, so the long-press Handler calls filterCondition,
     * onStartSpeed and onEnd below unless another listener is assigned.
     */
    var speedCallback: LongPressSpeedListener? = this

    var listplayerListener: ListPlayerViewListener? = null

    /**
     * commentId and replyId matter only on the simpleId (single-video) path, where setAllData
     * opens the comment panel on the first row.
     */
    var commentId: String = ""
    /**
     * A non-empty value switches requestData to the detail request and turns off feed paging in
     * checkDataAndPreload.
     */
    var simpleId: String = ""
        set(value) {
            PkLog.d(logTag, "---设置simpleId--->")
            field = value
        }
    var replyId = ""

    /**
     * Set before a programmatic scroll so that the next page-select callback from the snap helper
     * is skipped once. Going idle also clears it.
     */
    var isAutoScroll = false

    /**
     * A touchStartY of 0 means no start point is captured yet. scrollDirection stays NONE until a
     * move exceeds touchSlop, and it is reset on ACTION_UP.
     */
    private var touchStartY = 0f
    private var scrollDirection = CommentScrollListener.ScrollDirection.NONE


    /**
     * 来源
     */
    var viewSource: String? = null
    /**
     * 是否是第一次曝光
     */
    var logFirst = false

    /**
     * 是否需要显示广告封面
     */
    var needShowAd = false
    /**
     * Number of content rows between ad rows in insertAdItems. A first page of 10 becomes C C A C
     * C A C C A C C A C C A.
     */
    private val adStep = 2
    /**
     * Ad placeholders have no playUrl, so only content rows are added to the existing
     * listDataSource for preloading. The full-screen cover always gets the whole content-only list
     * again, not just the new rows.
     */
    private fun appendData(tempData: List<ListPlayerData>) {

        data.addAll(tempData)

        tempData.forEach {
            it.playUrl?.let { url ->
                listDataSource?.addPreloadUrl(url, url,it.id)
            }
        }
        adapter?.addData(tempData)
        adapter?.fullScreenCover?.mDataList = data.filterIsInstance<VideoNarrateResultEntity.ContentBean.DataBean>()
        adapter?.listDataSource = listDataSource
    }

    /**
     * Both checks read simpleId directly. An empty value means feed mode.
     */
    private fun isSimpleIdEmpty(): Boolean {
        return simpleId.isEmpty()
    }

    public fun isNoSimpleId(): Boolean {
        return simpleId.isEmpty()
    }

    // 仅仅 创建 视频页面基础参数
    fun createPumpkinLogPage(type: Int = 0): PumpkinLogPage {
        // A currentPosition outside data falls back to 0, and data must hold at least one item.
        val position = if (currentPosition in 0 until data.size) currentPosition else 0
        val belrafenDataBean = data[position]
        val collectionId = if (belrafenDataBean is VideoNarrateResultEntity.ContentBean.DataBean) {
            belrafenDataBean.collection?.collection_id ?: ""
        } else {
            ""
        }
        return commonCreatePumpkinLogPage(
            type,
            position = if (currentPosition == -1) 0 else currentPosition,
            data,
            isNoSimpleId(),
            VideoListSource.SOURCE_DEFAULT.type,
            collectionId
        )

    }

    /**
     * Ad placeholder rows count as well, so a single content row followed by an ad still counts as
     * scrollable.
     */
    fun canScroll(): Boolean {
        return this.data.size > 1
    }

    /**
     * Returns null both for an index outside data and for an ad placeholder row.
     */
    fun getDataBean(position: Int): VideoNarrateResultEntity.ContentBean.DataBean? {
        return data.getOrNull(
            position
        ) as? VideoNarrateResultEntity.ContentBean.DataBean
    }

    fun getDataBean(): VideoNarrateResultEntity.ContentBean.DataBean? {
        return getDataBean(currentPosition)
    }

    private var pendingPlayRunnable: Runnable? = null

    /**
     * Describes the current row as the page and the next row (type 1) as the target. The sliding
     * mode is "3" when the new index is greater than the old one and "4" otherwise.
     */
    private fun reportSlideLog(isUpward: Boolean) {
        val belrafenLogElement = PumpkinLogComponentElement()
        belrafenLogElement.setElement_id("E0189")
        belrafenLogElement.setSliding_mode(if (isUpward) "3" else "4")//滑动方向
        VCLogGlobal.getInstance().setActionLog(
            PumpkinLogUitls.createLog(
                createPumpkinLogPage(),
                createPumpkinLogPage(1),
                "C0363",
                belrafenLogElement,
                "MOVE"
            )
        )
    }

    override fun filterCondition(): Boolean {
        // Speed-up needs no picture-in-picture window running. It also needs either Wi-Fi or the
        // IS_SHOW_MOBILE_REMIND preference to be true, and that preference counts as false when it
        // was never stored.
        return !BelrafenPipWindow.isRunning() && (NetworkUtil.isWifi(context) || SPUtils.getInstance()
            .getBoolean(
                "IS_SHOW_MOBILE_REMIND", false
            ))
    }

    private fun checkDataAndPreload(position: Int) {
        PkLog.d(logTag, "checkData $position")
        // This only runs in feed mode. It fires once at most three items follow position: with 10
        // items, positions 7, 8 and 9. A call inside that window moves on to the next page
        // number only while no page request is pending.
        if (isSimpleIdEmpty() && !isLoadingMore && position > data.size - 4) { //如果是剩3个，就去请求数据
            isLoadingMore = true
            pageNumber++
            requestData()
        }
        adapter?.let {
            it.currentPlayPosition = position
        }
    }


    /**
     * Undoes onStartSpeed. It tells the current item's cover view the gesture ended and shows the
     * play-parent cover it had hidden. If the item view is not found, each step does nothing.
     */
    override fun onEnd() {
        val view = adapter?.getViewByPosition(
            rv_list_player,
            currentPosition,
            R.id.list_player_cover_view
        )
        if (view is LongPressSpeedListener) {
            view.onEnd()
        }
        val parent = adapter?.getViewByPosition(
            rv_list_player,
            currentPosition,
            R.id.rl_list_player_item_play_parent_cover
        )
        parent?.visibility = View.VISIBLE

    }

    /**
     * Called on each pressedWhat message while the press is held; this view does nothing with it.
     */
    override fun onPressed() {
    }

    /**
     * A player in state 4 is resumed first, the same way selectPage resumes after a swipe, so
     * speed-up always runs on a playing video. The item cover then shows its speed UI and the
     * parent cover is hidden until onEnd.
     */
    override fun onStartSpeed() {
        val singlePlayer = SinglePlayer
        if (singlePlayer.getState() == 4) {
            singlePlayer.resume()
        }
        val view = adapter?.getViewByPosition(
            rv_list_player,
            currentPosition,
            R.id.list_player_cover_view
        )
        if (view is LongPressSpeedListener) {
            view.onStartSpeed()
        }
        val parent = adapter?.getViewByPosition(
            rv_list_player,
            currentPosition,
            R.id.rl_list_player_item_play_parent_cover
        )
        parent?.visibility = View.INVISIBLE
        // The lazy-mode event is sent only when the current row is a content row. A null
        // collection is reported as "0" and a present one as "1".
        getDataBean()?.let {
            LazyReplenishBuriedManager.buriedLazyVideoLongPressedSpeed(
                it.video_id ?: "",
                canScroll(),
                it.movie_id,
                it.index ?: "",
                it.collection?.collection_id ?: "",
                "0",
                if (it.collection == null) "0" else  "1"
            )
        }
    }


    /**
     * Drag threshold from the system. It both cancels a pending long press and decides when a
     * vertical swipe counts as started in onTouchDispatch.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Side-band width for long press. For a list 1000 px wide laid out at left 0, a press at x ≤
     * 152 or x ≥ 848 qualifies and the middle does not.
     */
    private val edgeRatio = 0.152f   //左右 15.2% 为触发区域

    /**
     * A long press fires 800 ms after the down event. The what codes keep the four message kinds
     * apart in the single handler.
     */
    private val longPressDelay = 800
    private val longPressWhat = 16
    private val pressedWhat = 17
    private val endWhat = 18
    private var scrollCheckWhat = 0

    /**
     * false from the start of a drag until the list goes idle. The delayed scroll check reads it.
     */
    var isScrollFinish = true

    private fun isInLongPressArea(x: Float, y: Float, view: View) =
        (x >= view.left && x <= view.width * edgeRatio) || (x <= view.width && x >= view.width - view.width * edgeRatio)

    /**
     * The press origin is recorded only for downs inside the side bands. longPressed turns true
     * only when the delayed long-press message actually runs.
     */
    private var downX = 0f
    private var downY = 0f
    private var longPressed = false

    /**
     * The pending attach runnable is removed only when the hosting activity is finishing. In every
     * case the current item's still image is shown again.
     */
    fun onPause() {
        val it = context
        if (it is Activity && it.isFinishing) {
            this.removeCallbacks(pendingPlayRunnable)
        }
        // 短视频退后台时，自动播放的的视频封面显示
        adapter?.showVideoImage(currentPosition)
    }

    /**
     * 刷新数据
     */
    fun refreshData(tag: String) {
        PkLog.d(logTag, "refresh_data   tag  :  $tag")
        pageNumber = 1
        requestData()
    }

    /**
     * isPlay is cleared right away, before the asynchronous request returns. setAllData clears it
     * again on success.
     */
    fun refreshList(tag: String) {
        PkLog.d(logTag, "---refreshList   tag--->$tag")
        refreshData(tag)
        isPlay = false
    }

    /**
     * Left empty because feed paging happens when a page is selected near the end. initView also
     * turns load-more off on the refresh layout.
     */
    private fun onLoadMore(layout: RefreshLayout) {
        // 分页由 checkDataAndPreload 处理
    }


    /**
     * This replaces the whole list. resetPlayStatus runs first so that the following selectPage
     * reinitializes the player and calls play again.
     */
    private fun setAllData(tempData: MutableList<ListPlayerData>) {
        this.data.clear()
        this.data.addAll(tempData)
        dataChangeListener?.dataChange(this.data)
        resetPlayStatus()
        listDataSource = ListDataSource().apply {
            clearPreload()
            // Ad rows are skipped. all stops at the first content item without a playUrl, so no
            // later URLs are preloaded. By then data has already been replaced and
            // dataChangeListener already notified.
            val result = this@ListPlayerView.data.all {
                if (it !is VideoNarrateResultEntity.ContentBean.DataBean) return@all true
                it.playUrl?.let { url ->
                    addPreloadUrl(url, url, it.id)
                    true
                } ?: run {
                    val activity = context
                    if (activity is VideoNarrateDetailActivity) {
                        ToastUtil.showToast((context).getString(R.string.video_lost), Toast.LENGTH_LONG)
                        activity.finish()
                    }
                    false
                }
            }
            if (!result) {
                return
            }
        }
        // These run only if every content row had a URL. The adapter, the full-screen cover and
        // the adapter's data source are brought in line with the new rows.
        adapter?.replaceData(data)
        adapter?.fullScreenCover?.mDataList = data.filterIsInstance<VideoNarrateResultEntity.ContentBean.DataBean>()
        adapter?.listDataSource = listDataSource

        // A full-screen open skips selectPage. It initializes the player if needed, plays the
        // source directly and clears the flag, so later replacements take the normal path.
        if (fragment?.isOpenFull ==true) {
            //push进来的全屏直接播放
            if (!isInitPlayer) {
                initPlayer()
                adapter?.initPlayer()
            }
            adapter?.fullScreen()
            SinglePlayer.play(listDataSource!!)
            fragment?.isOpenFull = false
        } else {
            // The list jumps to the top without animation. Index 0 is then selected with
            // isUserScroll false, so it runs even when currentPosition is already 0. isInitData
            // true skips the player-error refetch.
            rv_list_player.scrollToPosition(0)
            selectPage(0, isUserScroll = false, isInitData = true)

            if (!isSimpleIdEmpty()) { //push打开
                // A null, empty or literal "null" commentId all mean no comment to open.
                if (!(commentId.isNullOrEmpty() || commentId.length == 0 || commentId == "null")) {//有评论就直接打开评论
                    // In detail mode the only row is the fetched detail item, which is cast to a
                    // content row.
                    val it = data.get(0) as VideoNarrateResultEntity.ContentBean.DataBean
                    fragment?.commentView?.show(it,commentId, replyId)
                }
            }
        }

    }

    /**
     * 请求数据
     */
    private fun requestData() {
        PkLog.d(logTag, "---getData--->")

        // 根据是否有 simpleId 判断调用哪一个接口
        if (isNoSimpleId() ){

        dataCall = getApiServiceInstance()
            .get_commentary_video_list(pageNumber.toString(), pageSize)
        dataCall?.enqueue(object : BaseRetrofitCallBack<VideoNarrateResultEntity>() {
            // Clearing isLoadingMore lets a later checkDataAndPreload call start another request.
            // pageNumber is not rolled back.
            override fun onFailure(call: Call<VideoNarrateResultEntity>, t: Throwable) {
                // The icon is enabled only while the adapter holds at least one row.
                fragment?.iv_icon?.let {
                    it.isEnabled = adapter?.data?.isNotEmpty() ?: false
                }
                isLoadingMore = false
                super.onFailure(call, t)
            }

            override fun onNullFail() {
                isLoadingMore = false
            }

            override fun onSuccess(
                call: Call<VideoNarrateResultEntity>,
                response: Response<VideoNarrateResultEntity>,
                entity: VideoNarrateResultEntity
            ) {
                isLoadingMore = false
                // isLoadingMore was already cleared above, so a response that arrives after the
                // activity starts finishing leaves no stale loading flag.
                if (context is Activity && (context as Activity).isFinishing) {
                    return
                }
                // Every fetched item is tagged with the default list source before it becomes a
                // row.
                entity.content.data.forEach {
                    it.videoListSource = VideoListSource.SOURCE_DEFAULT
                }
                // Ads are inserted only when both isOverSeaRenew and needShowAd are true. In any
                // other case the fetched items are used as they are.
                if (pageNumber == 1) {
                    setAllData(
                        (if (!PumpkinAppGlobal.getInstance().isOverSeaRenew() || !needShowAd) entity.content.data.toMutableList<ListPlayerData>() else insertAdItems(
                            false,
                            0,
                            entity.content.data.toMutableList<ListPlayerData>()
                        )).toMutableList()
                    )
                    // Ends the pull-to-refresh animation once the new first page is set.
                    if (video_narrate_refresh_layout.isRefreshing) {
                        video_narrate_refresh_layout.finishRefresh()
                    }
                } else {
                    entity.content.data?.let { contentData ->
                        var tempData: List<ListPlayerData>
                        tempData = contentData
                        // The offset carries the ad rhythm across pages. It counts adapter rows of
                        // the default item type: an even count gives offset 2 and an odd count
                        // gives 1. With 11 such rows, ads go in at 1, 4, 7, 10 and 13 of the new
                        // page.
                        if (PumpkinAppGlobal.getInstance().isOverSeaRenew() && needShowAd) {
                            tempData = insertAdItems(
                                true,
                                ((adapter?.data?.filter { it.itemType == VideoListSource.SOURCE_DEFAULT.type }?.size
                                    ?: 0).let { if (it % adStep == 0) adStep else adStep - it % adStep }),
                                contentData.toMutableList<ListPlayerData>()
                            )

                        }
                        entity.content?.next_page?.let {
                            if (tempData.isNotEmpty() && it && tempData.last().itemType != VideoListSource.SOURCE_DEFAULT.type) {
                                tempData.toMutableList()?.add(tempData.size, createAdData())
                            }
                        }
                        appendData(tempData)
                    }
                }
                fragment?.iv_icon?.let {
                    it.isEnabled = adapter?.data?.isNotEmpty() ?: false
                }
            }
        })

        } else { //push打开某一个视频

            // A single pushed video has nothing to refresh or page through, so both gestures are
            // turned off.
            video_narrate_refresh_layout.setEnableRefresh(false)
            video_narrate_refresh_layout.setEnableLoadMore(false)

            getApiServiceInstance()
                .get_video_narrate_detail(this@ListPlayerView.simpleId)
                .enqueue(object  : BaseRetrofitCallBack<VideoNarrateDetailResultEntity>() {
                    override fun onSuccess(
                        call: Call<VideoNarrateDetailResultEntity>,
                        response: Response<VideoNarrateDetailResultEntity>,
                        entity: VideoNarrateDetailResultEntity
                    ) {
                        // A null content gives an empty list, which setAllData still applies.
                        setAllData(if (entity.content == null) mutableListOf() else mutableListOf(entity.content))
                    }

                })


        }

        // logFirst is set before the row is checked, so this exposure is attempted once per view.
        // The request is asynchronous, so it reads the row at currentPosition as it stands when
        // requestData is called.
        if (ModeManager.getInstance().isLazyMode()) {
            if (!logFirst) {
                logFirst = true
                getDataBean()?.let {
                    LazyReplenishBuriedManager.buriedLazyModePortraitExposure(
                        it.video_id ?: "",
                        canScroll(),
                        it.movie_id,
                        it.index ?: "",
                        it.collection?.collection_id ?: "",
                        "0",
                        if (it.collection == null) "0" else  "1"
                    )
                }
            }
        }


    }

    /**
     * Inserts placeholders in place and returns the same list. For a first page shorter than
     * adStep, one ad is appended at the end. Otherwise the loops insert every adStep + 1 slots, so
     * each insertion lands after the adStep content rows before it. With 10 items the indices are
     * 2, 5, 8, 11 and 14.
     */
    private fun insertAdItems(
        isLoadMore: Boolean,
        initOffset: Int,
        items: MutableList<ListPlayerData>
    ): List<ListPlayerData> {
        if (isLoadMore) {
            for (index in initOffset..(items.size + (items.size / adStep)) step (adStep + 1)) {
                items.add(index, createAdData())
            }
        } else {
            if (items.size < adStep) {
                items.add(items.size, createAdData())
            } else {
                for (index in adStep..(items.size + (items.size / adStep)) step (adStep + 1)) {
                    items.add(index, createAdData())
                }
            }
        }
        return items
    }

    /**
     * Placeholder rows report item type 1 and have no URL and an empty id, so the preload loops
     * skip them.
     */
    private fun createAdData(): ListPlayerData {
        // 广告占位条目
        return object : ListPlayerData {
            override fun getItemType(): Int = 1
            override val playUrl: String? = null
            override val id: String = ""
        }
    }

    /**
     * Drops every pending handler message, including long-press, end and scroll checks, then
     * cancels a feed request that has not yet been cancelled.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)

        dataCall?.let {
            if (!it.isCanceled)
                it.cancel()
        }
        super.onDetachedFromWindow()
    }


    /**
     * isUserScroll false avoids selectPage's same-position early return, so the current page is
     * attached and resumed again. An out-of-range currentPosition does nothing apart from the
     * logCover flag.
     */
    fun resumePlay() {
        logCover.isNeedStartPlay = true

        if ((currentPosition > -1) && (currentPosition < data.size)) {
            Log.i(logTag, "cresumePlay currentPosition ${currentPosition}")
            selectPage(currentPosition, isUserScroll = false, isInitData = false)
        }
    }

    /**
     * Moves to the first row whose playUrl matches url, and keeps currentPosition when none
     * matches. isAutoScroll makes the snap callback skip selectPage. 16 ms later the prefetch
     * check runs and the adapter's play position is updated for that index.
     */
    fun scrollTotalId(url: String) {
        PkLog.d(logTag, "---scrollTotalId--->$url")
        for (i in 0 until data.size) {
            if (data[i].playUrl == url) {
                currentPosition = i
                break
            }
        }
        PkLog.d("FullListPlayer_", "---scrollTotalId---> $currentPosition")
        isAutoScroll = true
        rv_list_player.smoothScrollToPosition(currentPosition)
        rv_list_player.postDelayed({ refreshCurrentPage() }, 16)
    }

    interface ListPlayerViewListener {
        fun fullScreenStart()
    }

    interface IListPlayerDataChangeListener {
        fun dataChange(data: List<ListPlayerData>?)
    }


    /**
     * Both flags go false together, so the next selectPage runs initPlayer and play again.
     */
    fun resetPlayStatus() {
        this.isInitPlayer = false
        this.isPlay = false
    }

    /**
     * A down in a side band starts an 800 ms timer, but only when speedCallback allows it. Moving
     * past touchSlop cancels the timer. Once the timer fires, onInterceptTouchEvent returns true,
     * so the rest of the gesture comes to onTouchEvent here instead of scrolling the list.
     */
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    val inLongPressArea =
                        isInLongPressArea(e.x, e.y, rv)
                    if (inLongPressArea) {
                        downX = e.x
                        downY = e.y
                        longPressed = false

                        handler.removeMessages(longPressWhat)
                        if (speedCallback?.filterCondition() == true) {
                            val message = Message.obtain()
                            message.what = longPressWhat
                            handler.sendMessageAtTime(
                                message,
                                SystemClock.uptimeMillis() + longPressDelay
                            )
                        }

                    }

                }
                // A release before the timer only cancels it. A release after a long press also
                // ends the speed-up.
                MotionEvent.ACTION_UP -> {
                    handler.removeMessages(longPressWhat)
                    if (longPressed)
                        handler.sendEmptyMessage(endWhat)

                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    //move 事件抖动修复
                    if (abs(dx) > touchSlop || abs(dy) > touchSlop) {
                        handler.removeMessages(longPressWhat)

                    } else {
                        // Small moves during an active long press are passed on as pressed
                        // notifications.
                        if (longPressed)
                            handler.sendEmptyMessage(pressedWhat)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    handler.removeMessages(longPressWhat)
                    if (longPressed)
                        handler.sendEmptyMessage(endWhat)
                }
            }
            return longPressed
        }

        // A child that claims the gesture cancels a pending long press. An active one is not ended
        // here.
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            if (disallowIntercept)
                handler.removeMessages(longPressWhat)
        }

        // After interception, every move reports pressed, and up or cancel ends the gesture and
        // clears longPressed.
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.action) {
                MotionEvent.ACTION_MOVE -> {
                    handler.sendEmptyMessage(pressedWhat)
                }
                MotionEvent.ACTION_UP -> {
                    longPressed = false
                    handler.sendEmptyMessage(endWhat)
                }
                MotionEvent.ACTION_CANCEL -> {
                    longPressed = false
                    handler.sendEmptyMessage(endWhat)
                }
            }
        }
    }

    /**
     * Bound to the main looper, so every callback here runs on the UI thread in the order it was
     * posted.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

            // Two seconds after a drag starts, a list that has not yet gone idle is asked to
            // recompute its snap target.
            if (msg.what == scrollCheckWhat) {

                if (!isScrollFinish) {
                    PkLog.d("nihao_onScrollStateChanged", "---滑动没完成--->")
                    snapHelper?.caculate()

                } else {
                    PkLog.d("nihao_onScrollStateChanged", "---滑动完成--->")

                }

            } else if (msg.what == longPressWhat) {
                // Pull-to-refresh is turned off for the whole long press and turned back on in the
                // endWhat branch. A synthetic move 5 px from the press origin is fed to the list
                // before speed-up starts.
                video_narrate_refresh_layout?.isEnabled = false
                ShakeHelper.shake()
                longPressed = true
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE,
                    downX + 5f, downY + 5f,
                    0
                )
                rv_list_player.onTouchEvent(event)
                event.recycle()
                speedCallback?.onStartSpeed()
            } else if (msg.what == pressedWhat) {
                speedCallback?.onPressed()
            } else if (msg.what == endWhat) {
                video_narrate_refresh_layout?.isEnabled = true
                longPressed = false
                speedCallback?.onEnd()
            }
        }
    }

    /**
     * Both apply only when isOverSeaRenew is true. Removing the receiver also hides the ad view.
     */
    private fun registerAdvertiseCover() {
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew()) {
            SinglePlayer.addReceiver("advertise_cover", advertiseCover)
        }
    }

    private fun unregisterAdvertiseCover() {
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew()) {
            SinglePlayer.removeReceiver("advertise_cover", false)
            advertiseCover.advertise_cover_view.visibility = View.GONE
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mRegistry
    }

    /**
     * This is declared above the init block, so the registry exists when initView adds this view
     * as its own observer.
     */
    val mRegistry = LifecycleRegistry(this)

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.list_player_layout, this)


        advertiseCover = AdvertiseCover(context).apply {
            advertise_cover_view.onAdClosedListener = AdClosedCallback(this)
        }

        videoNarrateCover = VideoNarrateCover(context).apply {
            setOnPlayOrPause { b, v ->
                reportPlayClick(b)
            }
        }


        // An expired membership takes priority, then lazy mode, then viewSource, and the default
        // constant applies if viewSource is still null.
        val source = if (PumpkinAppGlobal.getInstance().isMemberExpired()) {
            Config.VIDEO_NARRATE_VIP_RENEW
        } else {
            if (ModeManager.getInstance().isLazyMode()) "-146" else viewSource ?: Config.VIDEO_NARRATE_VIP_NOT_RENEW
        }
        logCover = LogCover(context, source, pageSize)

        rv_list_player = findViewById(R.id.rv_list_player)
        video_narrate_refresh_layout = findViewById(R.id.video_narrate_refresh_layout)

        lifecycle.addObserver(this)

        rv_list_player.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_list_player.setOnTouchListener(onTouchListener)

        // 添加滑动状态监听
        rv_list_player.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Going idle marks the scroll finished and clears isAutoScroll. Starting a drag
            // restarts the two-second snap check.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrollFinish = true
                        isAutoScroll = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isScrollFinish = false
                        handler?.removeMessages(scrollCheckWhat)

                        val message = Message()
                        message.what = scrollCheckWhat
                        handler?.sendMessageDelayed(message, 2000)

                    }
                }
            }
        })

        video_narrate_refresh_layout.setEnableRefresh(true)
        video_narrate_refresh_layout.setEnableLoadMore(false)
        video_narrate_refresh_layout.setOnRefreshListener(onRefreshListener)
        video_narrate_refresh_layout.setOnLoadMoreListener(onLoadMoreListener)
        // The adapter gets a back reference to this view, and full-screen requests from it are
        // forwarded to listplayerListener.
        adapter = ListPlayerAdapter().apply { listPlayerView = this@ListPlayerView }
        adapter?.bindToRecyclerView(rv_list_player)
        rv_list_player.adapter = adapter
        adapter?.listPlayerAdapterListener = (object : ListPlayerAdapter.ListPlayerAdapterListener {
            override fun fullScreenStart() {
                listplayerListener?.fullScreenStart()
            }
        })
        rv_list_player.addOnItemTouchListener(itemTouchListener)

        snapHelper = SplendidSnapHelper()
        snapHelper?.attachToRecyclerView(rv_list_player)

        // The full-screen cover always follows the snapped index. selectPage runs only for snaps
        // that did not come from scrollTotalId.
        snapHelper?.setOnPageSelectListener { position ->
            PkLog.d(logTag,"选中位置 ---onPageSelected--->$position")
            adapter?.fullScreenCover?.mCurrentPos = position
            if (isAutoScroll) {
                isAutoScroll = false
            } else {
                selectPage(position, isUserScroll = true, isInitData = false)
            }
        }

        videoNarrateCover.videoNarrateCoverListener = (object : VideoNarrateCover.VideoNarrateCoverListener {
            override fun nowNetIsWifi() {
                adapter?.nowNetIsWifi(currentPosition)
            }

            override fun nowNetIsMobile() {
                adapter?.nowNetIsMobile()
            }

            // A double tap is passed to the current item's cover view as a like, and only while
            // currentPosition is a valid index.
            override fun doubleClickLike() {

                if (currentPosition < data.size) {
                    val listPlayerCoverView =
                        adapter?.getViewByPosition(currentPosition, R.id.list_player_cover_view) as ListPlayerCoverView?

                    listPlayerCoverView?.clickLike(isDoubleClick = true)
                }
            }
        })
    }

    private val onTouchListener: OnTouchListener = OnTouchListener { v: View, event: MotionEvent ->
        onTouchDispatch(v, event)
    }

    /**
     * Only logs are sent from here. The event is always passed back to the RecyclerView's own
     * onTouchEvent, so scrolling works as usual. A finger moving down (dy > 0) counts as TOP and
     * reports up_scroll_start.
     */
    private fun onTouchDispatch(v: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (scrollDirection == CommentScrollListener.ScrollDirection.NONE) {
                    if (touchStartY == 0f) {
                        this.touchStartY = event.y
                    } else {
                        val dy = event.y - touchStartY
                        if (abs(dy) > touchSlop) {
                            // 上下滑动开始
                            val direction = if (dy > 0) {
                                CommentScrollListener.ScrollDirection.TOP
                            } else {
                                CommentScrollListener.ScrollDirection.BOTTOM
                            }
                            scrollDirection = direction
                            val scrollVideoStart = if (scrollDirection == CommentScrollListener.ScrollDirection.TOP)
                                "up_scroll_start" else "down_scroll_start"
                            val belrafenDataBean = getDataBean()
                            fragment?.reportVideoPageLog(scrollVideoStart,"2",belrafenDataBean)
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                this.touchStartY = 0f
                if (scrollDirection != CommentScrollListener.ScrollDirection.NONE) {

                    // A list that is still dragging at release is taken to be moving to the
                    // neighbor row. From index 3 with BOTTOM, item 4 is reported, and from index 0
                    // with TOP the index stays at 0.
                    val scrollState = (v as? RecyclerView)?.scrollState ?: 0

                    val offset = if (scrollDirection == CommentScrollListener.ScrollDirection.TOP) -1 else 1

                    val scrollVideoStart = if (scrollDirection == CommentScrollListener.ScrollDirection.TOP)
                        "up_scroll_stop" else "down_scroll_stop"
                    val position = if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        val position = (currentPosition + offset).coerceAtLeast(0)
                        position
                    } else {
                        currentPosition
                    }

                    val belrafenDataBean = getDataBean(position)

                    fragment?.reportVideoPageLog(scrollVideoStart,"3",belrafenDataBean)

                    scrollDirection = CommentScrollListener.ScrollDirection.NONE
                }
            }
        }
        return v.onTouchEvent(event)
    }

    /**
     * 下拉刷新
     */
    val onRefreshListener = object : OnRefreshListener {
        // Without a network, the spinner stops at once and a toast is shown. Otherwise a play log
        // is closed and feed page 1 is requested again.
        override fun onRefresh(refreshLayout: RefreshLayout?) {

            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                refreshLayout?.finishRefresh()
                return
            }
            PlayerLogCreater.stopPlayLogNumber4()
            refreshData("onRefresh")
        }
    }

    val onLoadMoreListener = OnLoadMoreListener { layout -> onLoadMore(layout) }

    /**
     * Runs the prefetch check for the current index, which also updates the adapter's
     * currentPlayPosition.
     */
    private fun refreshCurrentPage() {
        checkDataAndPreload(currentPosition)

    }


    /**
     * 当前页选中
     */
    private fun selectPage(position: Int, isUserScroll: Boolean, isInitData: Boolean) {
        val singlePlayer = SinglePlayer
        PkLog.d(logTag,"---pageSeleceted    position  :  " + position
                + "    currentPosition  :  " + currentPosition
                + "    isUserScroll  :  " + isUserScroll
                + "    isInitPlayer  :  " + isInitPlayer
                + "     isPlay  :  " + isPlay
                + "    SinglePlayer.getState()  :  " + singlePlayer.getState() + " ")

        // The new index must be inside data, or nothing runs except registering the ad cover.
        if (data.size > position) {

            // The snap helper can report the page the user is already on. Only user scrolls are
            // ignored then, and programmatic calls run again.
            if ((currentPosition == position) && isUserScroll) {
                PkLog.d(logTag,"---pageSeleceted    return")
                return
            }

            //预加载下一页
            checkDataAndPreload(position)
            if (isUserScroll) {
                PlayerLogCreater.stopPlayLogNumber9()

                // A slide is logged only under MainActivity while the tab_content fragment is
                // added and visible, and only when the new row has item type 0.
                if (context is MainActivity) {
                    val fragment = (context as MainActivity).supportFragmentManager.findFragmentById(
                        R.id.tab_content
                    )
                    if (fragment != null && fragment.isAdded && !fragment.isHidden
                        && data[position].itemType == 0) {
                        reportSlideLog(currentPosition < position)
                    }
                }
            }

            currentPosition = position

            // When the row above is a content row, the narrate log goes out with the current row
            // and the previous row (type 2).
            if (position > 0 && data[position - 1].itemType == 0) {
                VideoNarrateLogManager.postVideoNarrateLog(
                    createPumpkinLogPage(0), createPumpkinLogPage(2)
                )
            }
            // While picture-in-picture runs, the player is left alone and a toast is shown, even
            // though currentPosition has already moved.
            if (BelrafenPipWindow.isRunning()) {
                ToastUtil.showToast(R.string.pip_playing_tip)
                return
            }
            // 是否需要重新执行初始化
            if (!isInitPlayer) {
                PkLog.d(logTag,"---pageSeleceted    播放器没有被初始化，去初始化播放器")
                initPlayer()
                adapter?.initPlayer()
            } else {
                PkLog.d(logTag,"---pageSeleceted    播放器已经初始化")
            }
            //恢复cover
            pendingPlayRunnable = Runnable {
                attachPlayerToCover(position)
            }
            postDelayed(pendingPlayRunnable, 16)

            //展示封面动画
            var listPlayerCoverView =
                adapter?.getViewByPosition(position, R.id.list_player_cover_view) as?
                        ListPlayerCoverView
            listPlayerCoverView?.startAnimation()

            //播放器出错时重新拉取列表
            if (!isInitData && singlePlayer.getState() == -1) {
                refreshList("player_error")
                return
            }

            //开始播放
            if (!isPlay) {
                addVideoNarrateListCover()
                singlePlayer.play(this.listDataSource!!)
                isPlay = true
            }
            val playId = listDataSource?.currentPlayId
            val playUrl = data[position].playUrl
            // An ad row has no URL, so the source keeps its current video. When the id already
            // matches and the state is 3, only the still image is hidden.
            if (playId != playUrl) {
                if (playUrl != null) {
                    PkLog.d(logTag,"---moveTo--->$playUrl")
                    singlePlayer.mListDataSource?.moveTo(playUrl)
                }

            } else if (singlePlayer.getState() == 3) {
                adapter?.hideVideoImage(position)
            }
            //滑动后恢复播放
            if (singlePlayer.getState() == 4) {
                SinglePlayer.get().resume()
            }

            PkLog.d(logTag,"---pageSeleceted    isPlay   ：   " + isPlay)
            adapter?.currentPlayPosition = position

        }
        // This runs whenever no earlier return fires, including when position is outside data. It
        // puts the ad cover back after initPlayer has cleared the receivers.
        registerAdvertiseCover()
    }

    private fun initPlayer() {
        // All receivers are removed first. Only the log cover is added again here, and the list
        // cover and ad cover are added later by selectPage.
        SinglePlayer.clearReceivers()
        val singlePlayer = SinglePlayer
        singlePlayer.switchDecoder(5)
        singlePlayer.setAutoFullScreen()
        singlePlayer.addReceiver("video_narrate_list_log", logCover)

        isInitPlayer = true
    }

    //将播放器挂载到当前item
    private fun attachPlayerToCover(i: Int) {
        // Does nothing if the item's play parent is not laid out. Example with a parent 1000 px
        // high, getDp(30) = 90 and getDp(2) = 6: bottomMargin is 240, offset is 670, and the
        // progress view's extra height is 0.14 × 670 + 90 + 240 + 6, which truncates to 429.
        var relativeLayout =
            adapter?.getViewByPosition(i, R.id.
        rl_list_player_item_play_parent) as RelativeLayout?
        if (relativeLayout != null) {
            val singlePlayer = SinglePlayer
            val layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            val coverHeigh = (relativeLayout?.parent as ViewGroup).height

            //src初始高度占比
            val heightMargin = 0.24f
            layoutParams.bottomMargin = (coverHeigh * heightMargin).toInt()

            //视频区域高度减去30dp
            val offset = coverHeigh * (1 - heightMargin) - getDp(30)

            //progressView额外增加的高度
            val extraHeight = (offset * 0.14f) + getDp(30) + layoutParams.bottomMargin +
                    getDp(2)

            var listPlayerCoverView =
                adapter?.getViewByPosition(i, R.id.list_player_cover_view) as?
                        ListPlayerCoverView
            listPlayerCoverView?.changeProgressViewExtraHeight(extraHeight.toInt())
            singlePlayer.attachContainer(
                relativeLayout,
                autoFullScreenEnable = true,
                coverLayoutParams = layoutParams
            )


        }
    }

    fun addVideoNarrateListCover() {
        SinglePlayer.addReceiver("video_narrate_list", videoNarrateCover)
    }

    /**
     * pos must be a valid index. Ad rows are ignored, and only content rows are updated and
     * rebound.
     */
    fun updateStatus(isReserve: Boolean, pos: Int) {
        (data[pos] as? VideoNarrateResultEntity.ContentBean.DataBean)?.let {
            it.remind_status = isReserve
            adapter?.notifyItemChanged(pos)
        }
    }

    /**
     * The new count is written to the row at the adapter's currentPlayPosition, which is cast as a
     * content row. The visible label is patched directly, with no rebind. If that row's holder is
     * not on screen, only the model changes.
     */
    fun changeCommentCount(newCommentCount :Int){
        adapter?.let {

            val comment = newCommentCount.wrapperLikeOrCommentText("评论")

            if(it.currentPlayPosition >= 0 && it.currentPlayPosition < data.size){
                (data[it.currentPlayPosition] as VideoNarrateResultEntity.ContentBean.DataBean).number_of_comments = newCommentCount
            }

            val holder = rv_list_player.findViewHolderForAdapterPosition(it.currentPlayPosition)


            val tvCommentNum = holder?.itemView?.findViewById<TextView>(R.id.tv_list_player_cover_comment_num)

            tvCommentNum?.let {
                it.text = comment
            }

        }
    }

    /**
     * Passes the start index to the current data source. Before the first setAllData the source is
     * null and nothing happens.
     */
    fun setStartPos(startPos: Int) {
        listDataSource?.setStartPos(startPos)
    }

    /**
     * Only events whose source is a VideoNarrateFragment are handled. On resume the ad cover is
     * re-registered and the still image is hidden if playback continues outside
     * picture-in-picture. On pause the cover is removed, and on destroy the pending feed request
     * is cancelled.
     */
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        if ((source is VideoNarrateFragment)) {
            if (event == Lifecycle.Event.ON_RESUME) {
                registerAdvertiseCover()

                if(!BelrafenPipWindow.isRunning() && SinglePlayer.isPlaying()){
                    adapter?.hideVideoImage(currentPosition)
                }
                adapter?.nowNetIsMobile()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                unregisterAdvertiseCover()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                dataCall?.let {
                    if (!it.isCanceled)
                        it.cancel()
                }

            }
        }
    }

    /**
     * The parameter shadows the isPlay field. The status is "1" for play and "0" for pause, and
     * the progress is read from the player. The page-level log is sent only when the current row
     * is a content row.
     */
    private fun reportPlayClick(isPlay: Boolean) {
        val belrafenLogElement = PumpkinLogComponentElement()
        belrafenLogElement.setElement_id("E0202")
        if (isPlay) {
            belrafenLogElement.setPlayer_play_status("1")
        } else {
            belrafenLogElement.setPlayer_play_status("0")
        }
        belrafenLogElement.setNow_loading_bar(SinglePlayer.get().getCurrentPosition().toString())
        VCLogGlobal.getInstance()
            .setActionLog(
                PumpkinLogUitls.createLog(
                    createPumpkinLogPage(),
                    createPumpkinLogPage(), "C0008", belrafenLogElement, "CLICK"
                )
            )
        val dataBean:VideoNarrateResultEntity.ContentBean.DataBean? = getDataBean()?:return

        val clickPlayPause = if(isPlay)"click_center_play_v_play" else "click_center_play_v_PAUSE"
        fragment?.reportVideoPageLog(clickPlayPause,dataBean = dataBean)
    }

    /**
     * offset is relative to currentPosition, so 1 describes the next row. The builder may receive
     * null when that row is missing or is an ad.
     */
    fun getPageBeanGenerator(isPage: Boolean,offset: Int = 0): (ActionLogExt.PageBean) -> String {
        val dataBean:VideoNarrateResultEntity.ContentBean.DataBean? = getDataBean(this@ListPlayerView.currentPosition +offset)

       return if(isPage) 
           PageLogBuilder(dataBean, this@ListPlayerView)
       else
          TargetLogBuilder(dataBean, this@ListPlayerView)
    }

    /**
     * Placed last so that every property initializer above has run before initView uses it.
     */
    init {
        initView()
    }

    companion object {

        /**
         * type moves the index: 0 keeps it, 1 adds one, 2 subtracts one, and any other value
         * resets it to 0. An index of -1 clears the ids and marks the page not scrollable. An
         * index outside data leaves the id fields unset. For example, type 2 at position 0 gives
         * -1, and type 1 at the last index leaves only the type, abstract-id and from-detail
         * fields set.
         */
        fun commonCreatePumpkinLogPage(
            type: Int = 0,
            position: Int,
            data: List<ListPlayerData>,
            isPageCanScroll: Boolean,
            pageType: Int,
            abstractId: String?
        ): PumpkinLogPage {
            val page = PumpkinLogPage()

            page.setPage_id("P0110")

            var position = position
            when (type) {
                0 -> {
                }
                1 -> position += 1
                2 -> position -= 1
                else -> position = 0
            }

            if (position == -1) {
                page.setShort_video_id("")
                page.setMovie_id("")
                page.setPage_is_can_scroll("0")
                page.video_narrate_index = ""
            } else if (position in 0..(data.size - 1)) {
                val item = data[position]
                if (item is VideoNarrateResultEntity.ContentBean.DataBean) {
                    page.setShort_video_id(item.video_id)
                    page.setMovie_id(item.movie_id)
                    page.setPage_is_can_scroll(if (isPageCanScroll) "1" else "0")
                    page.video_narrate_index = item.index
                } else {
                    page.setShort_video_id("-1111")
                    page.setMovie_id("-1111")
                    page.setPage_is_can_scroll(if (isPageCanScroll) "1" else "0")
                    page.video_narrate_index = "-111"
                }
            }
            page.setList_player_type(pageType.toString())
            page.setList_video_abstract_id(abstractId)
            page.setPage_is_from_detail("1")

            return page
        }
    }

}
