/*
 * Hosts the short video list screen. It reads the starting list, position, page and source type
 * from the intent, fills VideoListViewModel with them, and lets the view model's source strategy
 * set up the shared SinglePlayer. VideoListFragment shows the portrait list, and
 * FullVideoListFragment is swapped in for full screen, with the matching cover attached as a
 * SinglePlayer receiver. LiveData from the view model drives loading, retry and first-page
 * playback. The activity also implements the logging callbacks, building page, component and
 * action logs from the current item, and the strategy calls back through IVideoListView once the
 * player is ready.
 */
package cn.belrafen.cinema.activity.moviedetail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.main.video_narrate.CommentScrollListener
import cn.belrafen.cinema.activity.main.video_narrate.VideoNarrateSlsManager
import cn.belrafen.cinema.activity.moviedetail.fragment.FullVideoListFragment
import cn.belrafen.cinema.activity.moviedetail.fragment.VideoListFragment
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListViewModel
import cn.belrafen.cinema.activity.moviedetail.view.FullListVideoCover
import cn.belrafen.cinema.advertise.cover.AdvertiseCover
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.list_player.view.VideoNarrateCover
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.UsualPlayer
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.stateview.OldStateView
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.bean.InfoCode
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * Top-level, so this constant is visible to every file in this package.
 */
const val TAG = "VideoListActivity_"

/**
 * 短视频列表页面
 */
class VideoListActivity : PumpkinBaseActivity(), VideoListBuriedCallback, IVideoListView {

    /**
     * 播放器覆盖层
     */
    private lateinit var videoNarrateCover: VideoNarrateCover

    /**
     * 列表数据
     */
    private val videoListData = mutableListOf<VideoNarrateResultEntity.ContentBean.DataBean>()

    /**
     * 当前正在播放的视频的位置
     */
    private var mCurrentPos = 0

    /**
     * 当前页面
     */
    private var mCurrentPageNum = 1

    /**
     * 载入Loading页面
     */
    private var stateView: OldStateView? = null

    /**
     * 广告覆盖层
     */
    private val advertiseCover by lazy { AdvertiseCover(this) }

    /**
     * 是否有下一页数据
     */
    private var mHasNextPage = true

    /**
     * Created in onCreate with the strategy's view source. Both lastSinglePlayerInit callbacks
     * attach it as a receiver, so they must not run before onCreate has set it.
     */
    lateinit var logCover: LogCover

    /**
     * Type 0 attaches the list cover and removes the full-screen one, type 1 does the reverse, and
     * any other value changes neither. The ad cover is added whatever the type whenever
     * isOverSeaRenew is true.
     */
    fun setReceiver(type: Int) {
        if (type == 0) {
            SinglePlayer.get().addReceiver("video_narrate_list", videoNarrateCover)
            SinglePlayer.get().removeReceiver("full_video_list_screen", false)
        } else if (type == 1) {
            SinglePlayer.get().removeReceiver("video_narrate_list")
            SinglePlayer.get().addReceiver("full_video_list_screen", fullScreenCover)
        }
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew()) {
            SinglePlayer.get().addReceiver("video_narrate_ad_cover", advertiseCover)
        }
    }

    /**
     * Last playback position received with player event -99055; fastOrBackWay uses it as the
     * starting point when event -99013 arrives.
     */
    private var currentLength: Long = 0
    /**
     * Y of the first ACTION_MOVE of a drag in buriedRvScroll. Zero means it has not been recorded
     * yet, and ACTION_UP resets it to zero.
     */
    private var firstMoveY = 0f
    /**
     * Main-thread handler used for reportVideoPageLog and its one-second retries; onDestroy
     * removes all of its callbacks.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // 全屏展示的覆盖层

    private val fullScreenCover: FullListVideoCover by lazy {
        // Built on first use, after onCreate has set the source type. isCollection is true for
        // source type 1, and the cover receives the screen height first, then the width.
        FullListVideoCover(this).apply {
            this.isCollection = vm.videoSource.type == 1
            this.setActivity(this@VideoListActivity)
            this.setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
            this.setFullScreenValue(
                ScreenUtils.getScreenHeight(this@VideoListActivity),
                ScreenUtils.getScreenWidth(this@VideoListActivity)
            )
        }
    }
    /**
     * Each back stack change rechecks which fragment is visible, so a shown VideoListFragment can
     * refresh its scroll status.
     */
    private val onBackStackListener = FragmentManager.OnBackStackChangedListener { findFragment() }
    /**
     * NewInstanceFactory requires VideoListViewModel to have a no-argument constructor; as an
     * androidx ViewModel the instance survives configuration changes.
     */
    private val vm: VideoListViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[VideoListViewModel::class.java]
    }
    /**
     * Direction of the drag in progress. It is NONE between gestures, so the start log is written
     * only once per drag.
     */
    private var startDirection: CommentScrollListener.ScrollDirection = CommentScrollListener.ScrollDirection.NONE

    /**
     * Rebuilds the view model's preload list from dataList. If any item has an empty
     * video_media_url, a toast is shown and the method returns at that item. Earlier items stay
     * added, and SinglePlayer's data source is left unchanged. Null or empty input leaves the
     * preload list cleared.
     */
    private fun addUrl(dataList: List<VideoNarrateResultEntity.ContentBean.DataBean>?) {
        vm.mListDataSource.clearPreload()
        if (dataList?.isNotEmpty() == true) {
            dataList.forEach {
                if (TextUtils.isEmpty(it.video_media_url)) {
                    ToastUtil.showToast(getString(R.string.video_lost), Toast.LENGTH_LONG)
                    return
                }
                vm.mListDataSource.addPreloadUrl(it.video_media_url, it.video_media_url, it.id)
            }
            // SinglePlayer is pointed at this data source only when the source config asks for it.
            if (vm.videoSource.sourceConfig.isSetListVideoSource) {
                SinglePlayer.get().mListDataSource = vm.mListDataSource
            }
        }
    }

    /**
     * The type argument picks which item the page describes: 0 the current one, 1 the next, 2 the
     * previous, and any other value index 0. For example, currentPage 3 with type 1 gives index 4.
     * A destPos of -1 (type 2 at position 0) writes empty strings and page_is_can_scroll "0". An
     * index past the end leaves the item fields unset.
     */
    private fun createPumpkinLogPage(
        data: MutableList<VideoNarrateResultEntity.ContentBean.DataBean>,
        isPageCanScroll: Boolean,
        currentPage: Int,
        type: Int = 0
    ): PumpkinLogPage {
        val page = PumpkinLogPage()
        page.page_id = "P0110"
        val destPos = when (type) {
            0 -> {
                currentPage
            }
            1 -> {
                currentPage + 1
            }
            2 -> {
                currentPage - 1
            }
            else -> {
                0
            }
        }

        when (destPos) {
            -1 -> {
                page.short_video_id = ""
                page.movie_id = ""
                page.page_is_can_scroll = "0"
                page.video_narrate_index = ""
            }
            in 0 until data.size -> {
                val itemData = data[destPos]
                page.short_video_id = itemData.video_id
                page.movie_id = itemData.movie_id
                page.page_is_can_scroll = if (isPageCanScroll) "1" else "0"
                page.video_narrate_index = itemData.index
            }
        }
        // Source type, abstract id and page_is_from_detail are written for every destPos,
        // including out-of-range ones.
        page.list_player_type = vm.videoSource.type.toString()
        page.list_video_abstract_id = vm.videoSourceContext?.getAbstractId()
        page.page_is_from_detail = "0"
        return page
    }

    /**
     * Only when the previous page was P0110 does this fill map with details of the current item
     * and return a separate map describing the current collection item. Otherwise map gets only
     * page_id and null is returned. A missing item gives null fields, except
     * list_video_abstract_id, which falls back to an empty string.
     */
    private fun dealFromPageMap(map: HashMap<String, String?>): HashMap<String, String?>? {
        map["page_id"] = vm.fromPageId
        if (vm.fromPageId == "P0110") {
            val pageMap = HashMap<String, String?>()
            map["short_video_id"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.video_id
            map["page_is_can_scroll"] = if (vm.mVideoListData.size >= 1) "1" else "0"
            map["movie_id"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.movie_id
            map["video_narrate_index"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.index
            map["page_is_from_detail"] = "0"
            map["list_player_type"] = "0"
            map["list_video_abstract_id"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.collection?.collection_id ?: ""

            val nextVideoItemData = vm.getItemData(vm.mCurrentPos)
            pageMap["current_video_id"] = nextVideoItemData?.video_id
            pageMap["collection_id"] = vm.collectionId
            pageMap["element_id"] = "E0432"
            pageMap["current_collection_position"] = vm.mCurrentPos.toString()
            pageMap["movie_id"] = nextVideoItemData?.movie_id
            return pageMap
        }
        return null
    }

    /**
     * The isLoadingShow flag keeps the dialog from being dismissed twice; showProgress keeps it
     * from being shown twice.
     */
    private fun dismissProgress() {
        if (vm.isLoadingShow) {
            dismissProgressDialog()
            vm.isLoadingShow = false
        }
    }

    /**
     * Logs a MOVE action for a jump from startPosition to totalPosition, with farwawd_or_back "1"
     * when moving forward. For example, 12000 to 5000 gives length 7000 and "0". Both page
     * descriptions are the current item.
     */
    private fun fastOrBackWay(startPosition: Int, totalPosition: Int) {
        val sub = Math.abs(totalPosition - startPosition)
        val isForward = totalPosition > startPosition

        val componentManger = PumpkinLogComponentElement()
        componentManger.element_id = "E0200"
        componentManger.now_loading_bar = startPosition.toString()
        componentManger.forward_or_back_length = sub.toString()
        componentManger.farwawd_or_back = if (isForward) "1" else "0"
        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            "C0015",
            componentManger,
            "MOVE"
        )
        VCLogGlobal.getInstance().setActionLog(log)
    }

    /**
     * Only a fragment that is added, visible, not hidden and resumed is asked to refresh its
     * scroll status.
     */
    private fun findFragment() {
        supportFragmentManager.fragments.forEach {
            if (it.isAdded && !it.isHidden && it.isVisible && it.isResumed) {
                if (it is VideoListFragment) {
                    it.scrollStatus()
                }
            }
        }
    }

    /**
     * Subscribes to the view model's LiveData. Every observer is bound to this activity's
     * lifecycle.
     */
    private fun initData() {
        // Each position change posts that item's like status over EventBus; a null position is
        // skipped.
        vm.itemPosition.observe(this, { position ->
            vm.getItemData(position ?: return@observe)?.let { data ->
                updateLikeData(data)
            }
        })

        // The movieId fallback reads the intent list and runs only when movieId is empty and that
        // list has items. The emitted list then replaces the preload URLs.
        vm.mVideoListLiveData.observe(this, { list ->
            if (vm.movieId.isEmpty() && videoListData.isNotEmpty()) {
                vm.movieId = if (videoListData.isEmpty()) "" else videoListData.getOrNull(vm.mCurrentPos)?.video_id ?: ""
            }
            addUrl(list)
        })
        // Starts playback once the first page has loaded, which covers the case where onCreate had
        // no items to play.
        vm.getFirstPageSuccessData.observe(this, { isLoadFirstPageData ->
            if (isLoadFirstPageData) {
                initVideo()
            }
        })

        vm.showErrorNetFlagData.observe(this, { isShowErrorNetFlagData ->
            if (isShowErrorNetFlagData) {
                stateView?.showRetry()
            } else {
                stateView?.visibility = View.GONE
            }
        })

        vm.isShowLoading.observe(this, { shouldShow ->
            if (shouldShow) {
                showProgress()
            } else {
                dismissProgress()
            }
        })

        // The forced-hide flag is always stored on the cover. The next button is toggled only when
        // the strategy controls it, which VideoSourceCollectionStrategy always does.
        vm.forceHideNext.observe(this, { isForceHideNext ->
            fullScreenCover.isPreNextControl = isForceHideNext == true
            if (vm.videoSourceContext?.isControlNext() == true) {
                fullScreenCover.changeNext(isForceHideNext != true)
            }
        })
    }

    /**
     * A retry requests the first page only while no data is held. The front-retry hook shows the
     * loading dialog and sets isLoadingShow.
     */
    private fun initNetWorkErrorView() {
        val netWorkErrorView = findViewById<View>(R.id.rlNetworkErrorView) as ViewGroup
        stateView = OldStateView.inject(netWorkErrorView)
        stateView!!.setOnRetryClickListener(object : OldStateView.OnRetryClickListener {
            override fun onRetryClick() {
                retry()
            }

            override fun onLoadingAtFrontRetry() {
                showProgress()
                vm.isLoadingShow = true
            }
        })
    }

    /**
     * Needs at least one item. An out-of-range position is reset to 0, for example position 5 with
     * 3 items. The strategy then sets up the player, preload URLs are built from videoListData
     * (the intent list), the list fragment is shown and the list cover is attached. isInitVideo
     * lets the strategy rebuild the player on a later resume.
     */
    private fun initVideo() {
        if (vm.mVideoListData.size == 0)
            return

        if (mCurrentPos >= vm.mVideoListData.size) {
            mCurrentPos = 0
            setCurrentPos(0)
        }

        vm.videoSourceContext?.initPlayer()
        addUrl(videoListData)
        loadRootFragment()
        setReceiver(0)
        vm.isInitVideo = true
    }

    /**
     * Finds the fragment by its class-name tag, so repeated calls show the existing
     * VideoListFragment instead of adding another. The list fragment is never put on the back
     * stack.
     */
    private fun loadRootFragment() {
        val tag = VideoListFragment::class.java.simpleName
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: VideoListFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_parent, fragment, tag)
        }
        transaction.commit()
    }

    private fun onStopPlayLogNumber4() {
        PlayerLogCreater.stopPlayLogNumber4()
    }

    /**
     * map1 describes the current item on this page. pageMap (non-null only when the screen was
     * opened from P0110) and map describe the page it was opened from. Collection sources (type 1)
     * also get the view model's common fields in map1.
     */
    private fun reportBackPressedLog() {
        val map = HashMap<String, String?>()
        map["page_id"] = vm.fromPageId
        val pageMap = dealFromPageMap(map)

        val map1 = HashMap<String, String?>()
        map1["page_id"] = "P0110"
        map1["short_video_id"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.video_id
        map1["page_is_can_scroll"] = if (vm.mVideoListData.size >= 1) "1" else "0"
        map1["movie_id"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.movie_id
        map1["video_narrate_index"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.index
        map1["page_is_from_detail"] = "0"
        if (vm.videoSource.type == 1) {
            vm.commonPutMap(map1)
        }
        VCLogGlobal.getInstance().setActionLog(
            ActionLogTransform.createActionLogJson("CLICK", pageMap, "C0236", map1, map))
    }

    /**
     * Posts to the main thread. If no item is given and indexing the current position throws, it
     * retries every second until data exists or onDestroy removes the callbacks. Status is "10"
     * only for a non-null empty video_id; otherwise, including a null video_id, it is "11".
     */
    private fun reportVideoPageLog(
        actionContent: String,
        action: String = "1",
        dataBean: VideoNarrateResultEntity.ContentBean.DataBean? = null
    ) {
        handler.post(object : Runnable {
            override fun run() {
                handler.removeCallbacks(this)
                var itemData: VideoNarrateResultEntity.ContentBean.DataBean? = null
                try {
                    itemData = dataBean ?: vm.mVideoListData[mCurrentPos]
                } catch (_: Exception) {
                }

                if (itemData == null) {
                    //如果数据未请求到 1秒后再次获取
                    handler.postDelayed(this, 1000)
                } else {
                    val status = if (itemData.video_id?.isEmpty() == true) {
                        "10"
                    } else {
                        "11"
                    }
                    VideoNarrateSlsManager.reportVideoPageLog(status, itemData, actionContent, action)
                }
            }
        })
    }

    private fun retry() {
        if (vm.mVideoListData.isEmpty()) {
            vm.getFistPageVideoList()
        }
    }

    /**
     * Keeps the activity's and the view model's positions in step, so change the position only
     * through here.
     */
    private fun setCurrentPos(pos: Int) {
        mCurrentPos = pos
        vm.mCurrentPos = mCurrentPos
    }

    private fun showActionbar() {
        supportActionBar?.let {
            it.setHideOnContentScrollEnabled(true)
            it.show()
        }
    }

    /**
     * Clears the full-screen flags so the status bar shows again in portrait, and drops any system
     * UI visibility listener.
     */
    private fun showBar() {
        val attr = window.attributes
        attr.flags = attr.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attr
        window.clearFlags(View.SYSTEM_UI_FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    private fun showProgress() {
        if (!vm.isLoadingShow) {
            showProgressDialog(this)
            vm.isLoadingShow = true
        }
    }

    /**
     * Each call creates a new listener, and both lastSinglePlayerInit methods add one every time
     * they run. Event -99055 carrying InfoCode.CurrentPosition records the position. Event -99013
     * logs a jump from that recorded position to the player's current one. Error -88011 is only
     * written to the debug log, with HTTP 403 logged separately from other errors.
     */
    private fun singlePlayerEventListener(): SinglePlayerEventListener {
        return object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                when (eventCode) {
                    -99055 -> {
                        bundle?.let {
                            if (it.getInt("int_data") == InfoCode.CurrentPosition.getValue()) {
                                val currentPosition = it.getLong("long_data")
                                currentLength = currentPosition
                            }
                        }
                    }
                    -99013 -> {
                        fastOrBackWay(currentLength.toInt(), SinglePlayer.getCurrentPosition().toInt())
                    }
                }
            }

            override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
                super.onErrorEvent(eventCode, bundle)
                if (eventCode == -88011 && bundle != null) {
                    val data = bundle.getInt("int_arg1")
                    PkLog.d("VideoListActivity_", "---onErrorEvent   data--->" + data)
                    if (data == ErrorCode.ERROR_NETWORK_HTTP_403.getValue()) {
                        PkLog.d("VideoListActivity_", "播放地址失效，重新请求列表数据")
                    } else {
                        PkLog.d("VideoListActivity_", "通用错误，重新请求列表数据")
                    }
                }
            }
        }
    }

    /**
     * 更新列表播放器里的点赞数据
     */
    private fun updateLikeData(item: VideoNarrateResultEntity.ContentBean.DataBean) {
        // The event's object carries the video id and object2 carries the like status.
        val messageEvent = MessageEvent("update_full_to_narrate_like_status")
        messageEvent.`object` = item.video_id
        messageEvent.object2 = item.user_like_status
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * 播放器初始化后重新设置数据源并开始播放
     */
    override fun afterInitPlayer() {
        // Called by the strategy after it rebuilds the player on resume. It re-adds preload URLs,
        // then uses the fragment currently in fl_parent to pick the matching cover and restore the
        // list or full-screen position before playing. With no fragment there, play is not called.
        PkLog.d("collection_type", "afterInitPlayer")
        addUrl(vm.mVideoListData)
        supportFragmentManager.findFragmentById(R.id.fl_parent)?.let {
            if (it is VideoListFragment) {
                setReceiver(0)
                it.pageSelected(vm.mCurrentPos)
                SinglePlayer.get().addEventListener(it.onPlayerEventListener)
            } else if (it is FullVideoListFragment) {
                setReceiver(1)
                it.loadPlayerContainer(vm.mCurrentPos)
            }
            SinglePlayer.get().play(vm.mListDataSource)
        }
    }

    /*
      *埋点
      */
    override fun buriedBack() {
        // Writes a C0236 click with P0115 in both page maps and no component map. The title comes
        // from the current item and is null when the position is out of range.
        val map = HashMap<String, String?>()
        map["page_id"] = "P0115"
        map["play_page_title"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.video_name
        map["page_is_from_detail"] = "0"
        map["list_player_type"] = vm.videoSource.type.toString()
        map["list_video_abstract_id"] = vm.videoSourceContext?.getAbstractId()

        val map1 = HashMap<String, String?>()
        map1["page_id"] = "P0115"
        map1["page_is_from_detail"] = "0"
        map1["play_page_title"] = vm.mVideoListData.getOrNull(vm.mCurrentPos)?.video_name
        map1["list_player_type"] = vm.videoSource.type.toString()
        map1["list_video_abstract_id"] = vm.videoSourceContext?.getAbstractId()
        VCLogGlobal.getInstance().setActionLog(
            ActionLogTransform.createActionLogJson("CLICK", null, "C0236", map, map1))
    }

    /*
      *埋点
      */
    override fun buriedComment(itemData: VideoNarrateResultEntity.ContentBean.DataBean) {
        // Reports the comment click to the page log, then writes a C0379 action whose target page
        // is P0111 with screen_orientation "0".
        reportVideoPageLog("click_open_comments_list", dataBean = itemData)

        val page = PumpkinLogPage()
        page.list_player_type = vm.videoSource.type.toString()
        page.list_video_abstract_id = vm.videoSourceContext?.getAbstractId()
        page.page_id = "P0111"
        page.page_is_from_detail = "0"
        page.screen_orientation = "0"
        page.short_video_id = itemData.video_id

        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            page, "C0379", null, "CLICK"
        )
        VCLogGlobal.getInstance().setActionLog(log)
    }

    /*
      *埋点
      */
    override fun buriedFullScreen(data: VideoNarrateResultEntity.ContentBean.DataBean) {
        val page = PumpkinLogPage()
        page.page_id = "P0115"
        page.play_page_title = data.video_name
        page.page_is_from_detail = "0"
        page.short_video_id = data.video_id
        page.list_video_abstract_id = vm.videoSourceContext?.getAbstractId()
        page.list_player_type = vm.videoSource.type.toString()
        reportVideoPageLog("click_full_screen", dataBean = data)

        val componentManger = PumpkinLogComponentElement()
        componentManger.element_id = "E0198"
        // now_loading_bar is the player's position at the moment full screen was tapped.
        componentManger.now_loading_bar = SinglePlayer.get().getCurrentPosition().toString()
        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            page, "C0020", componentManger, "CLICK"
        )
        VCLogGlobal.getInstance().setActionLog(log)
    }

    /**
     * @param isDoubleClick 区分是否是双击点赞
     */
    override fun buriedLike(
        itemData: VideoNarrateResultEntity.ContentBean.DataBean,
        likeStatus: Boolean,
        isDoubleClick: Boolean
    ) {
        // The page log uses "-1" for unliked and "1" for liked, while the component uses "0" and
        // "1". The action is "7" for a double click and "1" otherwise.
        val componentManger = PumpkinLogComponentElement()
        val likedStatus: String
        if (likeStatus) {
            componentManger.liked_status = "1"
            likedStatus = "1"
        } else {
            componentManger.liked_status = "0"
            likedStatus = "-1"
        }
        reportVideoPageLog(
            if (likedStatus == "-1") "click_praise_status_noraml" else "click_praise_status_selected",
            if (isDoubleClick) "7" else "1",
            itemData
        )

        componentManger.element_id = "E0197"
        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            "C0002",
            componentManger,
            "CLICK"
        )
        VCLogGlobal.getInstance().setActionLog(log)
    }

    override fun buriedPlayNext(isUp: Boolean, scrollType: Int) {
        // Only scrollType 0 is logged. The target page is built with type 1, the item after
        // mCurrentPos, whatever isUp is. sliding_mode is "3" for up and "4" for down.
        if (scrollType == 0) {
            PlayerLogCreater.stopPlayLogNumber9()

            val componentManger = PumpkinLogComponentElement()
            componentManger.element_id = "E0189"
            componentManger.sliding_mode = if (isUp) "3" else "4"
            val log = PumpkinLogUitls.createLog(
                createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
                createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos, 1),
                "C0363",
                componentManger,
                "MOVE"
            )
            VCLogGlobal.getInstance().setActionLog(log)
        }
    }

    override fun buriedPlayOrPauseLog(isPlay: Boolean, isDoubleClick: Boolean) {
        val componentManger = PumpkinLogComponentElement()
        componentManger.element_id = "E0202"
        if (isPlay) {// 0 暂停 1 播放
            componentManger.player_play_status = "1"
        } else {
            componentManger.player_play_status = "0"
        }
        componentManger.now_loading_bar = SinglePlayer.get().getCurrentPosition().toString()
        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            "C0008",
            componentManger,
            "CLICK"
        )
        VCLogGlobal.getInstance().setActionLog(log)
        // Indexes vm.mVideoListData directly, so vm.mCurrentPos must be a valid index here.
        reportVideoPageLog(
            if (isPlay) "click_center_play_v_play" else "click_center_play_v_PAUSE",
            if (isDoubleClick) "7" else "1",
            vm.mVideoListData[vm.mCurrentPos]
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun buriedRvScroll(rv: RecyclerView) {
        // Replaces the RecyclerView's touch listener to log drag start and stop. Every event is
        // still passed to view.onTouchEvent, and its result is returned.
        rv.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // The first MOVE only records Y. Direction is fixed once movement exceeds the
                    // touch slop, and a positive offset means TOP. For example, first Y 400 and
                    // later 380 with slop 16 gives -20, which is BOTTOM and logs
                    // "down_scroll_start".
                    if (startDirection == CommentScrollListener.ScrollDirection.NONE) {
                        if (firstMoveY == 0f) {
                            firstMoveY = event.y
                        } else {
                            val offsetY = event.y - firstMoveY
                            if (abs(offsetY) > ViewConfiguration.get(this).scaledTouchSlop) {
                                startDirection = if (offsetY > 0)
                                    CommentScrollListener.ScrollDirection.TOP
                                else
                                    CommentScrollListener.ScrollDirection.BOTTOM

                                reportVideoPageLog(
                                    if (startDirection == CommentScrollListener.ScrollDirection.TOP) "up_scroll_start" else "down_scroll_start",
                                    "2",
                                    vm.mVideoListData.getOrNull(vm.mCurrentPos)
                                )
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    firstMoveY = 0f
                    if (startDirection != CommentScrollListener.ScrollDirection.NONE) {
                        val thisState = (view as? RecyclerView)?.scrollState ?: 0
                        val actionContent = when (startDirection) {
                            CommentScrollListener.ScrollDirection.TOP -> {
                                "up_scroll_stop"
                            }
                            else -> {
                                "down_scroll_stop"
                            }
                        }
                        // While the list is still dragging, the stop log describes the
                        // neighbouring item in the drag direction, clamped at 0. At the last item
                        // it stays on the current one. For example, position 2 dragging TOP logs
                        // item 1.
                        val itemPosition = if (thisState == RecyclerView.SCROLL_STATE_DRAGGING && vm.mCurrentPos < vm.mVideoListData.size - 1) {
                            (vm.mCurrentPos + if (startDirection == CommentScrollListener.ScrollDirection.TOP) -1 else 1).coerceAtLeast(0)
                        } else {
                            vm.mCurrentPos
                        }
                        reportVideoPageLog(
                            actionContent,
                            "3",
                            vm.mVideoListData.getOrNull(itemPosition)
                        )
                        startDirection = CommentScrollListener.ScrollDirection.NONE
                    }
                }
            }
            view.onTouchEvent(event)
        }
    }

    /*
       *埋点
       */
    override fun buriedShare(itemData: VideoNarrateResultEntity.ContentBean.DataBean) {
        reportVideoPageLog("click_share", dataBean = itemData)
        val page = PumpkinLogPage()
        page.page_id = "P0113"
        // The target page P0113 uses screen_orientation "1", unlike the comment page's "0".
        page.screen_orientation = "1"
        page.page_is_from_detail = "0"
        page.list_video_abstract_id = vm.videoSourceContext?.getAbstractId()
        page.list_player_type = vm.videoSource.type.toString()
        val log = PumpkinLogUitls.createLog(
            createPumpkinLogPage(vm.mVideoListData, vm.mVideoListData.size <= 1, vm.mCurrentPos),
            page, "C0366", null, "CLICK"
        )
        VCLogGlobal.getInstance().setActionLog(log)
    }

    override fun canGrayStyle(): Boolean {
        return false
    }

    fun hideActionbar() {
        supportActionBar?.let {
            it.setHideOnContentScrollEnabled(true)
            it.hide()
        }
    }

    override fun isDetached(): Boolean {
        // A finishing activity counts as detached, so the strategy's ON_PAUSE fully resets and
        // releases the player while the activity is closing.
        return isFinishing
    }

    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    /**
     * 处理最后一位播放器的逻辑
     */
    override fun lastSinglePlayerInitMethod() {
        // Called by the strategy's full setup. It starts playing the preload list and attaches the
        // log cover and a fresh event listener. The fast path calls the variant below instead,
        // which skips play because the player was already resumed.
        PkLog.d("collection_type", "lastSinglePlayerInitMethod")
        SinglePlayer.apply {
            play(vm.mListDataSource)
            addReceiver("video_narrate_list_log", logCover)
            addEventListener(singlePlayerEventListener())
        }
    }

    /**
     * 处理最后一位播放器的逻辑
     */
    override fun lastSinglePlayerInitMethodWithoutNotPlay() {
        PkLog.d("collection_type", "lastSinglePlayerInitMethodWithoutNotPlay")
        SinglePlayer.apply {
            addReceiver("video_narrate_list_log", logCover)
            addEventListener(singlePlayerEventListener())
        }
    }

    /**
     * Puts the full-screen fragment on the back stack only when it is first added, and hides the
     * list fragment. Back in landscape pops this entry.
     */
    fun loadFragment() {
        val tag: String = FullVideoListFragment::class.java.simpleName
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: FullVideoListFragment.newInstance()
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_parent, fragment, tag)
            transaction.addToBackStack(null)
        }
        supportFragmentManager.findFragmentByTag(VideoListFragment::class.java.simpleName)?.let {
            transaction.hide(it)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        // In any of the three landscape orientations, back returns to portrait and pops the
        // full-screen fragment. Only in other orientations is the back log written and the
        // activity closed.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == requestedOrientation
            || ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == requestedOrientation
        ) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            supportFragmentManager.popBackStack()
        } else {
            reportBackPressedLog()
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The portrait constant is 1 in both ActivityInfo and Configuration, so this matches
        // portrait. Portrait restores the list cover, action bar and status bar; any other
        // orientation attaches the full-screen cover.
        if (newConfig.orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setReceiver(0)
            showActionbar()
            showBar()
        } else {
            setReceiver(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        videoNarrateCover = VideoNarrateCover(this)
        intent?.let {
            if (it.hasExtra("key_video_list_source")) {
                // A missing key_video_list_source falls back to SOURCE_DEFAULT. The source type
                // must be set before anything reads vm.videoSource, such as the lazy full-screen
                // cover or logCover.
                vm.initSource(it.getIntExtra("key_video_list_source", Int.MIN_VALUE))
            } else {
                vm.initSource(VideoListSource.SOURCE_DEFAULT.type)
            }
            vm.collectionId = it.getStringExtra("flag_collection_id")
            vm.fromDataBean = it.getParcelableExtra("flag_from_video_info")
            mCurrentPageNum = it.getIntExtra("current_page", 1)
            mHasNextPage = it.getBooleanExtra("flag_has_next_page", true)
            vm.fromPageId = it.getStringExtra("flag_from_page_id") ?: "P0066"

            videoListData.addAll(
                (it.getParcelableArrayListExtra<VideoNarrateResultEntity.ContentBean.DataBean>("video_list")
                    ?: arrayListOf()).toMutableList()
            )
            // A non-null collection id makes the start index come from flag_collection_position
            // instead of current_pos.
            mCurrentPos = if (vm.collectionId != null) it.getIntExtra("flag_collection_position", 0) else it.getIntExtra("current_pos", 0)
            setCurrentPos(mCurrentPos)
        }
        supportFragmentManager.addOnBackStackChangedListener(onBackStackListener)
        // Both the view model and its strategy observe this lifecycle, and the strategy pauses and
        // resumes the shared player from it.
        lifecycle.addObserver(vm)
        vm.apply {
            mVideoListData.addAll(videoListData)
            mPreVideoList.addAll(videoListData)
            pageNum = mCurrentPageNum
            movieId = if (videoListData.isEmpty()) "" else videoListData.getOrNull(vm.mCurrentPos)?.video_id ?: ""
            initCurrentPos = mCurrentPos
            hasNextPage.value = mHasNextPage
            // The strategy must be bound before initVideo runs, because initPlayer calls back into
            // this activity.
            vm.videoSourceContext?.run {
                bindIVideoListView(this@VideoListActivity)
                lifecycle.addObserver(this)
            }
            logCover = LogCover(this@VideoListActivity, vm.videoSourceContext?.getViewSource(), "10")
        }

        initData()
        initNetWorkErrorView()
        // With items from the intent, playback starts at once. Otherwise the first page is
        // requested below, and getFirstPageSuccessData starts playback later.
        if (vm.videoSourceContext?.canInitVideo() == true) {
            initVideo()
        }
        lifecycleScope.launchWhenCreated {
            if (vm.mVideoListData.isEmpty()) {
                vm.getFistPageVideoList()
            }
        }
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackListener)
        // Drops pending reportVideoPageLog retries so they cannot run after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenFragment(isHide: Boolean) {
        // Writes the page log with empty content and action "0", then stops play log number 4.
        reportVideoPageLog("", "0")
        onStopPlayLogNumber4()
    }

    override fun onPause() {
        super.onPause()
        // Clears UsualPlayer.forceDisableResume, which VideoListStateManger sets before opening
        // this screen.
        UsualPlayer.forceDisableResume = false
    }

    override fun onStart() {
        super.onStart()
        reportVideoPageLog("", "0")
    }

    override fun reportPlayerLog(playTime: Int, actionContent: String, action: String) {
        // playTime is not used, and vm.mCurrentPos must be a valid index.
        reportVideoPageLog(actionContent, action, vm.mVideoListData[vm.mCurrentPos])
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    fun test() {
        IntentUtil.jumpVideoNarrateDetailActivity(this, vm.mVideoListData[mCurrentPos].video_id)
    }
}
