/*
 * Runs a vertical pager of short-drama episodes that share one global SinglePlayer, loading
 * episodes in pages of 30 through CoolDramaListViewModel. The list observer fills or extends the
 * adapter, and ViewPager2 page changes run pageSelectedInner, which plays the episode, shows a pay
 * dialog for locked ones and preloads neighbouring pages. Player events and covers attach the
 * player view to the current page, advance to the next episode and write play records and logs.
 * EventBus messages unlock episodes after payment, and lifecycle and network callbacks pause or
 * resume play-record timing. vm.currentPlayerIndexLiveData holds the index into the adapter's data
 * that most methods read.
 */
package cn.belrafen.cinema.activity.cooldrama.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.cooldrama.CoolDramaListViewModel
import cn.belrafen.cinema.activity.cooldrama.CoolDramaSeriesDialogFragment
import cn.belrafen.cinema.activity.cooldrama.CoolDramaStatus
import cn.belrafen.cinema.activity.cooldrama.adapter.CoolDramaPlayerAdapter
import cn.belrafen.cinema.activity.cooldrama.cover.BufferCover
import cn.belrafen.cinema.activity.cooldrama.cover.PlayCover
import cn.belrafen.cinema.activity.cooldrama.cover.ProgressCover
import cn.belrafen.cinema.activity.videoplay.chat.ActivityShowBottomDialog
import cn.belrafen.cinema.entity.CoolDramaEntity
import cn.belrafen.cinema.entity.CoolDramaListEntity
import cn.belrafen.cinema.entity.PlayEndEntity
import cn.belrafen.cinema.entity.SeriesEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.list_player.view.NetRemindCover
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerCoolDrama
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.theme.dismissFromDialog
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.StatusBarUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.view.CoolDramaPlayEndView
import cn.belrafen.cinema.view.CoolDramaShareView
import cn.belrafen.cinema.view.stateview.OldStateView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import java.util.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 沉浸式播放器页面
 */
class CoolDramaListPlayerActivity : PumpkinBaseActivity() {

    /**
     * Key under which logCover is added as a player receiver.
     */
    val LOG_COVER_TAG = "COOL_DRAMA_LOG_COVER"

    /**
     * Created in initPlayer; while its reminder shows, the adapter's isIntercept flag is set to
     * true.
     */
    var netRemindCover: NetRemindCover? = null
    private lateinit var viewPage: ViewPager2

    /**
     * Built lazily, so the callbacks below are wired the first time initView hands the adapter to
     * the ViewPager2.
     */
    private val coolDramaAdapter: CoolDramaPlayerAdapter by lazy {
        CoolDramaPlayerAdapter().apply {
            // 事件监听
            eventClicked = (object : CoolDramaPlayerAdapter.OnEventClicked {
                // 选集点击
                override fun onUpdateInfoClicked(pos: Int, item: CoolDramaListEntity) {
                    showChooseSeriesDialog(item)
                    // An empty string stands in for a null key in every log call here.
                    CoolDramaLogManager.coolDramaPlayerClickSelect(playLetKeyId ?: "", item.playlet_key ?: "")
                }

                //清屏切换
                override fun onCleanScreenChanged(isClearScreen: Boolean, item: CoolDramaListEntity) {
                    // Clearing the screen also hides the title, and updateTitle reads the same
                    // isClearScreen flag so later title updates stay hidden.
                    tvTitle.let {
                        it.text = if (isClearScreen) "" else item.playlet_name
                        it.visibility = if (isClearScreen) View.GONE else View.VISIBLE
                    }
                    CoolDramaLogManager.coolDramaPlayerClickClear(if (isClearScreen) "1" else "2")
                }

                //分享点击
                override fun onShareClickedListener(item: CoolDramaListEntity) {
                    CoolDramaLogManager.coolDramaPlayerClickShare(playLetKeyId ?: "", item.playlet_key ?: "")
                    // The share view is created once and reused for every later share tap.
                    if (shareView == null) {
                        shareView = CoolDramaShareView(this@CoolDramaListPlayerActivity).also {
                            it.onDismissListener = (object : CoolDramaShareView.OnDismissListener {
                                override fun onDismissListener() {
                                    CoolDramaLogManager.coolDramaShareClickClose()
                                }
                            })
                        }
                    }
                    shareView?.show(item.playlet_key ?: "")
                }

                //去支付
                override fun lockNowClick(multiItemEntity: CoolDramaListEntity) {
                    // playlet_number is turned into text with toString, so a null number is sent
                    // as the text "null".
                    showPayDialog(playLetKeyId ?: "", multiItemEntity.playlet_key ?: "", multiItemEntity.playlet_number.toString())
                }

                //倒计时回调
                override fun countdownFinish(playlet_key: String) {
                    // Moves to another playlet: the view source changes, the clear-screen state is
                    // reset and the list is reloaded for the new key.
                    CoolDramaLogManager.coolDramaPlayerClickImage(playlet_key, "")
                    updateViewSource("-204")
                    playLetKeyId = playlet_key
                    coolDramaAdapter.isClearScreen = false
                    refreshData()
                }

            })
        }
    }

    //弹出分享
    internal var shareView: CoolDramaShareView? = null
    // 支付弹窗
    private var activityShowBottomDialog: ActivityShowBottomDialog? = null

    //选集的目标页
    private var targetPage = -1


    // 标题
    internal lateinit var tvTitle: TextView

    // 接口状态
    private lateinit var stateView: OldStateView

    /**
     * Uses NewInstanceFactory with this activity as owner, so the view model lives as long as the
     * activity's ViewModelStore; onCreate also adds it as a lifecycle observer.
     */
    private val vm by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CoolDramaListViewModel::class.java)
    }

    // 剧集Id
    internal var playLetKeyId: String? = ""

    /**
     * Passed to LogCover when the player is set up and changed later through updateViewSource.
     */
    var view_source = ""

    var logCover: LogCover? = null

    // 进来要滚动到的集数
    private var initPos = -1

    // 子集Id
    private var subPlayletKey: String? = ""

    /**
     * 会员是否已过期
     */
    private var isMemberExpire = false

    /**
     * 用户是否支付VIP
     */
    private var isUserPayVIP = false

    /**
     * Main-thread handler that posts the delayed pay dialog; switchVideo removes that post.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * True from a Loading state until OnComplete; preLoad reads it to skip asking again for a page
     * that is already loading.
     */
    private var isNetLoading = false

    // viewPager切换
    private var hasChange = false

    /**
     * Forwards each selected page to the view model index and to pageSelectedInner.
     */
    private val viewPagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Any scroll callback re-arms pageSelectedInner, which sets hasChange and ignores
            // further calls until the pager scrolls again.
            hasChange = false
        }

        override fun onPageSelected(position: Int) {
            vm.currentPlayerIndexLiveData.value = position
            pageSelectedInner(position)
        }
    }

    // 播放结束显示数据项
    val element = PlayEndEntity()

    // 分页参数
    private val params = mutableMapOf<String, Any>()

    // 页大小
    companion object {
        // Episodes per page; targetPage and preLoad turn an episode number into a page number with
        // it.
        const val PAGE_SIZE = 30
        const val START_PAGE = 1
    }

    // 是否第一次播放视频
    private var isFirstStartPlay = true

    // 延时弹出支付弹窗
    private val runnable = Runnable {
        // Runs 300 ms after showPayDialog; if switchVideo runs first it removes this post and the
        // dialog is never shown.
        activityShowBottomDialog?.show()
    }

    /**
     * Wall-clock time when the page last went to the background, or 0 when none is pending.
     */
    private var mIntoBacgroundStartTS: Long = 0
    /**
     * Background time added up since the last episode switch, handed to PlayRecordManagerCoolDrama
     * on resume.
     */
    private var mIntoBackgroundTime: Long = 0

    // 视频播放是否完成
    private var isComplete = false

    /**
     * Called on each playable episode switch so background time is counted per episode.
     */
    private fun clearBackgroundTime() {
        mIntoBacgroundStartTS = 0
        mIntoBackgroundTime = 0
        PlayRecordManagerCoolDrama.getInstance().setmBackgroundTotalTime(0L)
    }

    /**
     * Clears and refills the shared params field and returns that same map, so preLoad can later
     * read the page_num of the most recent request. playlet_episode_key is only sent while
     * subPlayletKey is set, and page_num is left out when empty.
     */
    private fun createParams(pageNum: String = ""): MutableMap<String, Any> {
        params.clear()
        if (!TextUtils.isEmpty(subPlayletKey)) {
            params["playlet_episode_key"] = subPlayletKey ?: ""
        }
        params["page_size"] = PAGE_SIZE
        params["playlet_key"] = playLetKeyId ?: ""
        if (!TextUtils.isEmpty(pageNum)) {
            params["page_num"] = pageNum
        }
        return params
    }

    /**
     * First load, with -1 as the last argument; the observer handles loadStatus -1 like 0 and
     * replaces the whole list.
     */
    private fun initData() {
        vm.getCoolDramaList(createParams(), -1)
        vm.currentPlayerIndexLiveData.value = initPos
    }

    /**
     * The list observer is added with observeForever, which is not bound to the lifecycle, so
     * onPause removes it once the activity is finishing.
     */
    private fun initObserver() {
        vm.coolDramaListLiveData.observeForever(coolDramaListObserver)
        vm.playEndLiveData.observe(this) { item ->
            item?.let {
//                更新底部结束数据
                val data = coolDramaAdapter.data
                // The end item is appended last by loadEndData, so only the last element is
                // checked for it.
                val bottomData = data.last()
                if (bottomData is PlayEndEntity && bottomData.itemType == 3) {
                    bottomData.playlet_key = it.playlet_key
                    bottomData.playlet_name = it.playlet_name
                    bottomData.playlet_desc = it.playlet_desc
                    bottomData.playlet_vertical_img = it.playlet_vertical_img
                    bottomData.finish_status = it.finish_status
                }
                val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
                // The end view is only redrawn when the user is on it; otherwise pageSelectedInner
                // fills it when the page is selected.
                if (data[vmIndex] is PlayEndEntity) {
                    coolDramaAdapter.notifyItemChanged(coolDramaAdapter.data.size - 1)
                }
            }
        }
    }

    /**
     * Guards initPlayer, since listeners and covers are added to the shared player and must not be
     * added twice.
     */
    private var playerHasInit = false

    private fun initPlayer() {
        if (playerHasInit) return
        playerHasInit = true
        // The class simple name is the key used for every releasePointer, pause and stop call this
        // activity makes on SinglePlayer.
        val playPointerKey = CoolDramaListPlayerActivity::class.java.simpleName
        SinglePlayer.releasePointer(playPointerKey)
        SinglePlayer.switchDecoder(4)
        SinglePlayer.setLooping(false)
        // Each event runs on the player's callback; index reads fall back to 0 when the view model
        // index is null.
        SinglePlayer.addEventListener(object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                when (eventCode) {
                    -99018 -> {
                        // Marks a new play as not complete, so leaving this episode later makes
                        // switchVideo report the stop.
                        isComplete = false
                        val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
                        coolDramaAdapter.getViewByPosition(vmIndex, R.id.cool_fl_video_container)?.let {
                            // The player view is moved into the container of the current page;
                            // getViewByPosition gives null when that page is not bound, and then
                            // nothing is attached.
                            SinglePlayer.attachContainer(it as ViewGroup)
                        }
                        // If the activity went to the background before this event, the player is
                        // paused again right away.
                        if (isHavePause) {
                            SinglePlayer.get().pause(CoolDramaListPlayerActivity::class.java.simpleName)
                        }
                        if (netRemindCover?.isFistMobileTip() == true) {
                            coolDramaAdapter.getViewByPosition(
                                    viewPage.currentItem,
                                    R.id.iv_cover
                            )?.visibility = View.INVISIBLE
                        }
                        // The reminder cover shows the size of the current data source; an empty
                        // string is used when it has none.
                        netRemindCover?.videoSize = SinglePlayer.get().mDataSource?.videoSize ?: ""
                    }
                    -99016 -> {
                        // isComplete stops switchVideo from reporting the stop a second time when
                        // the next page is selected.
                        isComplete = true
                        PlayRecordManagerCoolDrama.getInstance().updateHistory()
                        val index = vm.currentPlayerIndexLiveData.value ?: 0
                        val next = index + 1
                        // Example with 5 items: at index 3 the pager goes to 4; at index 4 the
                        // episode replays instead.
                        if (index < coolDramaAdapter.data.size - 1) {
                            // Posting defers the page change until the current event has finished;
                            // an open series dialog is closed so it does not cover the next
                            // episode.
                            tvTitle.post {
                                vm.currentPlayerIndexLiveData.value = next
                                viewPage.setCurrentItem(next, true)
                                (supportFragmentManager.findFragmentByTag(CoolDramaSeriesDialogFragment::class.java.simpleName)
                                        as? CoolDramaSeriesDialogFragment)?.let {
                                    if (it.isAdded) {
                                        if (it.dialog?.isShowing == true) {
                                            it.dismiss()
                                        }
                                    }
                                }
                            }
                            shareView?.dismissFromDialog()
                        } else {
                            tvTitle.post {
                                // 重播
                                SinglePlayer.rePlay()
                            }
                            // The toast only shows when the last item is an episode and the view
                            // model reports no further page.
                            if (coolDramaAdapter.data[index].itemType == 0 &&
                                    coolDramaAdapter.data[index] is CoolDramaListEntity && !vm.hasNextPage
                            ) {
                                ToastUtil.showToast("已追至最新一集")
                            }
                        }
                    }
                    -99015 -> {
                        // Hides the cover image of the current page and writes the play history
                        // one second later.
                        coolDramaAdapter.getViewByPosition(
                                viewPage.currentItem,
                                R.id.iv_cover
                        )?.visibility = View.INVISIBLE
                        Handler().postDelayed({
                            PlayRecordManagerCoolDrama.getInstance().updateHistory()
                        }, 1000)
                    }
                }
            }
        })
        // Fills the area behind the video with black.
        SinglePlayer.mRelationAssist.superContainer.setBackgroundColor(resources.getColor(R.color.black))
        val playCover = PlayCover(this)
        playCover.onPlayAndPauseListener = (object : PlayCover.OnPlayAndPauseClicked {
            override fun onPlayAndPauseClicked(isPlay: Boolean) {
                // The try block returns an empty key if the index is out of range, for example
                // while the list is empty after refreshData.
                val playlet_key: String? = try {
                    val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
                    val item = coolDramaAdapter.data[vmIndex]
                    if (item is CoolDramaListEntity) {
                        item.playlet_key
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
                CoolDramaLogManager.coolDramaPlayerClickPasueOrPlay(
                        playLetKeyId ?: "",
                        playlet_key ?: "",
                        if (isPlay) "1" else "0"
                )
            }

        })
        // Records where a drag started and ended so that onEndProgress can log both times for the
        // current episode.
        val progressCover = ProgressCover(this)
        progressCover.onSeekChangeListener = (object : ProgressCover.OnSeekChangeListener {
            private var seekProgress = 0f
            private var byUser = false
            private var currentProgressTime = ""
            private var startProgressTime = ""
            // progress, byUser and the current time are kept from each progress callback;
            // onEndProgress logs only the current time.
            override fun onProgressChanged(progress: Float, byUser: Boolean, totalTime: String, currentProgressTime: String) {
                this.seekProgress = progress
                this.byUser = byUser
                this.currentProgressTime = currentProgressTime
            }

            override fun onEndProgress() {
                val playlet_key: String? = try {
                    val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
                    val item = coolDramaAdapter.data[vmIndex]
                    if (item is CoolDramaListEntity) {
                        item.playlet_key
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
                CoolDramaLogManager.coolDramaPlayerSeek(
                        playLetKeyId ?: "",
                        playlet_key ?: "",
                        currentProgressTime,
                        startProgressTime
                )
            }

            // Time shown when the drag began, logged as the start of the seek.
            override fun onStartProgress(currentProgressTime: String) {
                this.startProgressTime = currentProgressTime
            }

        })
        // Each cover is added to the shared player under its own key; the log cover is added last,
        // using the view_source known at this point.
        SinglePlayer.addReceiver("flag_cover_play_pause", playCover)
        SinglePlayer.addReceiver("flag_cover_buffer", BufferCover(this))
        netRemindCover = NetRemindCover(this).apply {
            setOnRemindShowListener(object : NetRemindCover.OnRemindShowListener {
                override fun onRemindShowListener(isShow: Boolean) {
                    // Blocks adapter input while the network reminder is on screen.
                    coolDramaAdapter.isIntercept = isShow
                }

            })
        }
        SinglePlayer.addReceiver("cover_net_remind_cover", netRemindCover!!)
        SinglePlayer.addReceiver("flag_cover_progress", progressCover)
        // "14" and the view source are passed to the log cover as they stand; updateViewSource
        // changes the source later.
        logCover = LogCover(
            this,
            view_source,
            "14"
        )
        SinglePlayer.addReceiver(LOG_COVER_TAG, logCover!!)
    }

    /**
     * Reads the intent keys first, since createParams, initData and the LogCover in initPlayer use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_drama)

        val eventBus = EventBus.getDefault()
        // Registered here and unregistered in onDestroy, so pay and offline messages arrive while
        // the activity exists.
        eventBus.register(this)

        playLetKeyId = intent.getStringExtra("playlet_key") ?: ""
        subPlayletKey = intent.getStringExtra("sub_playlet_key") ?: ""
        view_source = intent.getStringExtra("viewSource") ?: ""

        // Adds the view model as a lifecycle observer of this activity.
        lifecycle.addObserver(vm)

        // Stops every running picture-in-picture window before this page plays.
        if (BelrafenPipWindow.isRunning()) {
            BelrafenPipWindow.stopPipWindowAll(true)
        }
        // Read once at start; the back button uses it with isUserPayVIP to choose where to return.
        isMemberExpire = PumpkinAppGlobal.getInstance().isMemberExpired
        // Views are set up before the observer and data load, as the list observer uses stateView,
        // viewPage and tvTitle; the player is set up last.
        initView()
        initObserver()
        initData()
        initPlayer()
    }

    /**
     * Turns off the grey style that the base activity can apply.
     */
    override fun canGrayStyle(): Boolean {
        return false
    }

    private fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        // Starts in the loading state; the list observer switches to content, retry or empty.
        stateView = OldStateView.inject(findViewById(R.id.cl_parent))
        stateView.setLoadingResource(R.layout.state_loading)
        stateView.setRetryResource(R.layout.view_cool_drame_retry)
        stateView.setEmptyResource(R.layout.view_cool_drame_empty)
        stateView.showLoading()
        // 返回
        tvTitle = findViewById<TextView>(R.id.activity_iv_back).also {
            it.setOnClickListener {
                CoolDramaLogManager.coolDramaPlayerClickBack()
                // Only when membership had expired and VIP was bought on this page does back first
                // open the drama list, before finishing.
                if (isMemberExpire && isUserPayVIP) {
                    // 会员已过期且本页支付了VIP时，返回到短剧列表页
                    IntentUtil.jumpToCoolDramaListActivity(this@CoolDramaListPlayerActivity)
                }
                finish()
            }
        }
        // 播放列表
        viewPage = findViewById<ViewPager2>(R.id.activity_rv_list).also { viewPager2 ->
            viewPager2.adapter = coolDramaAdapter
            // ViewPager2's first child is its internal RecyclerView; binding it lets the adapter
            // look up item views through getViewByPosition.
            val rvList: RecyclerView = viewPager2.getChildAt(0) as RecyclerView
            coolDramaAdapter.bindToRecyclerView(rvList)
            viewPager2.registerOnPageChangeCallback(viewPagerListener)
            // Watches swipes without consuming them, to show a single toast when the user swipes
            // up past the last loaded episode.
            rvList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                private var downEventY = 0f
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    val itemCount = coolDramaAdapter.data.size
                    // Needs at least two items and a tip that has not been shown yet.
                    if (itemCount > 1 && canShowTip) {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                downEventY = e.y
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // A negative y change means the finger moves up, which is a swipe
                                // toward the next episode.
                                if (e.y - downEventY < 0f) {
                                    // Extent plus offset reaching the range means the list is
                                    // scrolled to its end; the toast shows only when no next page
                                    // exists.
                                    if (canShowTip && !vm.hasNextPage && rvList.computeVerticalScrollExtent() + rvList
                                                    .computeVerticalScrollOffset() >= rvList.computeVerticalScrollRange()
                                    ) {
                                        ToastUtil.showToast("已追至最新一集")
                                        canShowTip = false
                                    }
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                                downEventY = 0f
                            }
                        }
                    }
                    // Returning false leaves every touch to the pager.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }

                // Once the tip is shown it stays false for the life of this listener, so the toast
                // appears at most once.
                var canShowTip = true
            })
            // -1 is ViewPager2's default offscreen limit, so the RecyclerView decides which pages
            // stay built.
            viewPager2.setOffscreenPageLimit(-1)
        }
    }

    /**
     * Empties the adapter, requests the first page again with status 0, resets the index to
     * initPos and stops the player.
     */
    internal fun refreshData() {
        coolDramaAdapter.data.clear()
        coolDramaAdapter.notifyDataSetChanged()
        vm.getCoolDramaList(createParams(), 0)
        vm.currentPlayerIndexLiveData.value = initPos
        SinglePlayer.get().stop(CoolDramaListPlayerActivity::class.java.simpleName)
    }

    /**
     * Turns each CoolDramaStatus from the view model into view and adapter changes.
     */
    private val coolDramaListObserver = object : Observer<CoolDramaStatus<CoolDramaEntity>> {
        override fun onChanged(it: CoolDramaStatus<CoolDramaEntity>?) {
            if (it == null) return
            when (it) {
                is CoolDramaStatus.Loading -> {
                    isNetLoading = true
                    // The progress dialog is shown only for a Loading state whose status is 0;
                    // OnComplete closes it.
                    if (it.status == 0)
                        showProgressDialog()
                }

                is CoolDramaStatus.Success -> {
                    stateView.showContent()
                    // A missing loadStatus counts as 0, which replaces the list.
                    val loadStatus = it.data?.loadStatus ?: 0
                    val data = it.data?.data?.playlet_episode_info?.toMutableList() ?: mutableListOf()
                    currentPlayName = it.data?.data?.playlet_name ?: ""
                    // Nothing loaded and nothing received shows the adapter's empty view.
                    if (coolDramaAdapter.data.isEmpty() && data.isEmpty()) {
                        coolDramaAdapter.setEmptyView(R.layout.view_cool_drame_empty)
                    } else {
                        // For -1 or 0 the list is replaced and the page to show is chosen from the
                        // data.
                        if (loadStatus == -1 || loadStatus == 0) {
                            var pos = -1
                            // The last episode marked current_playlet wins; with none, the first
                            // is used. Example: flags on items 2 and 5 give 5.
                            if (data.isNotEmpty()) {
                                data.forEachIndexed { index, coolDramaListEntity ->
                                    if (coolDramaListEntity.current_playlet == true) {
                                        pos = index
                                    }
                                }
                                if (pos < 0) {
                                    pos = 0
                                }
                            }
                            coolDramaAdapter.setNewData(data)
                            // If the pager is already at pos, setCurrentItem would not fire
                            // onPageSelected, so the selection is run directly.
                            if (viewPage.currentItem == pos) {
                                vm.currentPlayerIndexLiveData.value = pos
                                pageSelectedInner(pos, false)
                            } else {
                                viewPage.setCurrentItem(pos, false)
                            }
                            (coolDramaAdapter.data[pos] as CoolDramaListEntity).playlet_name.let { updateTitle(it ?: "") }
                        } else {
                            // A missing list ends this branch with a NullPointerException.
                            val results = it.data?.data?.playlet_episode_info ?: throw  NullPointerException(
                                "null cannot be cast to non-null type kotlin.collections.List<com.chad.library.adapter.base.entity.MultiItemEntity>"
                            )
                            // Status 1 puts the page in front of the list; any other value appends
                            // it at the end.
                            if (loadStatus == 1) {
                                coolDramaAdapter.addData(0, results)
                            } else {
                                coolDramaAdapter.addData(results)
                            }
                        }
                        // The episode key is sent only with this request; later requests leave it
                        // out.
                        subPlayletKey = ""
                    }
                }

                is CoolDramaStatus.NetworkError -> {
                    // A network error only shows the retry view when no data is on screen.
                    if (coolDramaAdapter.data.isEmpty()) {
                        showRetry()
                    }
                }

                is CoolDramaStatus.Failed -> {
                    // A failed load only shows the empty view when no data is on screen.
                    if (coolDramaAdapter.data.isEmpty()) {
                        stateView.showEmpty()
                    }
                }

                is CoolDramaStatus.OnComplete -> {
                    // Ends the loading state, which lets preLoad ask for pages again.
                    isNetLoading = false
                    dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Playlet name from the last successful load, shown on the end view.
     */
    var currentPlayName = ""

    /**
     * While the screen is cleared, the title stays empty and hidden whatever is passed in.
     */
    private fun updateTitle(title: String) {
        tvTitle.let {
            it.text = if (coolDramaAdapter.isClearScreen) "" else title
            it.visibility = if (coolDramaAdapter.isClearScreen) View.GONE else View.VISIBLE
        }
    }

    /**
     * The retry button reloads the first page through refreshData.
     */
    private fun showRetry() {
        stateView.showRetry().findViewById<View>(R.id.tv_retry)
                .setOnClickListener {
                    refreshData()
                }
    }

    /**
     * Keeps the two keys in Constants, where the pay-success event looks for the unlocked episode.
     * The dialog shows after 300 ms through mHandler.
     */
    internal fun showPayDialog(drama_top_key: String, drama_key: String, num: String) {
        // 购买连续剧单集
        val baseUrl = SPUtils.getInstance().getString(Constants.COOL_DRAMA_PAY_URL)
        // The pay URL stored in SPUtils gets the two keys and the episode number as query
        // parameters.
        val url = baseUrl.let {
            "$it?drama_top_key=$drama_top_key&drama_key=$drama_key&num=$num"
        }
        PkLog.d("nihao_zmq", "---pay_url--->$url")


        Constants.DRAMA_KEY = drama_key
        Constants.DRAMA_TOP_KEY = drama_top_key
        // 显示购买dialog
        if (activityShowBottomDialog?.isShowing == true) {
            activityShowBottomDialog?.dismiss()
        }
        // Any open pay dialog is closed before a new one replaces it. Its height is four fifths of
        // the screen with integer division: 2340 gives 2340/5*4 = 1872.
        activityShowBottomDialog = ActivityShowBottomDialog(
                this,
                url,
                ScreenUtils.getScreenHeight(this) / 5 * 4,
                false,
                "更多内容还未解锁，您可以",
                false
        )
        activityShowBottomDialog?.setCoolDramaData(drama_key, drama_top_key)
        mHandler.postDelayed(runnable, 300)
    }

    /**
     * 展示选集页面
     */
    internal fun showChooseSeriesDialog(item: CoolDramaListEntity) {
        // Without a network the series dialog is not opened.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        // An existing dialog found by tag is reused; otherwise a new one is made for the current
        // item.
        val dialog = supportFragmentManager
            .findFragmentByTag(CoolDramaSeriesDialogFragment::class.java.simpleName)
                as? CoolDramaSeriesDialogFragment ?: run {
            CoolDramaSeriesDialogFragment.newInstance(playLetKeyId ?: "", item.playlet_key ?: "", item.segment_key ?: "")
        }
        dialog.onItemSelected = (object : CoolDramaSeriesDialogFragment.OnItemSelected {
            override fun onItemSelected(item: SeriesEntity) {
                // Works out the page of the chosen episode. Example with 30 per page: episode 30
                // gives 0+1 = page 1, episode 31 gives 1+1 = page 2, a null number gives page 0.
                targetPage = (if ((item.playlet_number ?: 0) % PAGE_SIZE == 0) 0 else 1) +
                        (item.playlet_number ?: 0) / PAGE_SIZE
                scrollSelectedSeries(item)
            }

            // Looping is turned off when the dialog closes.
            override fun onDismiss() {
                SinglePlayer.setLooping(false)
            }
        })
        // The dialog is added the first time and shown again if it is already in the manager.
        if (dialog.isAdded.not()) {
            transaction.add(dialog, CoolDramaSeriesDialogFragment::class.java.simpleName)
        } else {
            transaction.show(dialog)
        }
        transaction.commit()
    }

    /**
     * The page is only used when targetPage is 0 or more.
     */
    private fun scrollSelectedSeries(item: SeriesEntity) {
        if (targetPage >= 0) {
            scrollPositionById(targetPage, item.playlet_key ?: "")
        }
    }

    /**
     * Jumps to the episode if it is loaded; otherwise the episode key is stored and its page
     * requested with status 0, so the observer replaces the list and selects that episode.
     */
    private fun scrollPositionById(pageNum: Int, playLetId: String) {
        if (!TextUtils.isEmpty(playLetId)) {
            var pos = -1
            coolDramaAdapter.data.forEachIndexed { index, coolDramaListEntity ->
                if (coolDramaListEntity is CoolDramaListEntity) {
                    if (coolDramaListEntity.playlet_key == playLetId) {
                        pos = index
                    }
                }
            }
            // If the key appears more than once, the last match is used.
            if (pos >= 0) {
                viewPage.setCurrentItem(pos, false)
            } else {
                subPlayletKey = playLetId
                vm.getCoolDramaList(createParams(pageNum.toString()), 0)
            }
        }
    }

    /**
     * Appends the shared end item once the view model has finished updating and has no next page.
     */
    private fun loadEndData(pos: Int, item: MultiItemEntity) {
        if (pos <= coolDramaAdapter.data.size - 1 && item is CoolDramaListEntity && vm.isUpdateFinished && !vm.hasNextPage) {
            // element is one instance, so contains stops it from being appended again; loadPlayEnd
            // then fills it through playEndLiveData.
            if (!coolDramaAdapter.data.contains(element)) {
                coolDramaAdapter.addData(element)
                vm.loadPlayEnd(playLetKeyId ?: "")
            }
        }
    }

    /**
     * Plays the episode at pos, or shows the pay dialog if it is locked. A queued pay dialog is
     * dropped and the share view closed on every switch.
     */
    private fun switchVideo(pos: Int, isFromPaySuccess: Boolean = false) {
        mHandler.removeCallbacks(runnable)
        shareView?.dismissFromDialog()
        // 首次播放、播放完成或支付成功后切换时不上报
        if (!isFirstStartPlay && !isComplete && !isFromPaySuccess) {
            // The stop is reported only when leaving an episode that was neither the first play
            // nor already completed, and not after a payment.
            PlayerLogCreater.stopPlayLogNumber4()
            PlayRecordManagerCoolDrama.getInstance().updateHistory()
        }
        isFirstStartPlay = false
        val usualPlayer = SinglePlayer.get()
        // The current video is paused before any new source is chosen.
        usualPlayer.pause("CoolDramaListPlayerActivity switchVideo")
        val item = coolDramaAdapter.data[pos]
        if (item is CoolDramaListEntity) {
            // A locked episode stops the player and record timing, then opens the pay dialog and
            // returns without playing.
            if (item.can_play_status == false) {
                PlayRecordManagerCoolDrama.getInstance().stopListenPlayRecord()
                SinglePlayer.stop(CoolDramaListPlayerActivity::class.java.simpleName)
                showPayDialog(playLetKeyId ?: "", item.playlet_key ?: "", item.playlet_number.toString())
                return
            } else {
                if (activityShowBottomDialog?.isShowing == true) {
                    activityShowBottomDialog?.dismiss()
                }
            }
            // Background time and record timing restart for the new episode.
            clearBackgroundTime()
            PlayRecordManagerCoolDrama.getInstance().setmAlertStartTimeTS("FilmExperienceActivity_PLAYER_EVENT_ON_PREPARED")
            PlayRecordManagerCoolDrama.getInstance().startListenPlayRecord()
            // Playback starts only once the activity is resumed, so a switch made in the
            // background waits until the user returns.
            lifecycleScope.launchWhenResumed {
                val ds = DataSourcePhone()
                ds.playlet_key = item.playlet_key ?: ""
                ds.parent_playlet_key = playLetKeyId
                SinglePlayer.get().play(ds, 6, false, true)
                CoolDramaLogManager.coolDramaPlayerNext(playLetKeyId ?: "", item.playlet_key ?: "")
            }
        } else {
            SinglePlayer.pause(CoolDramaListPlayerActivity::class.java.simpleName)
        }
    }

    /**
     * Set by onPause while the current episode can play; onResume uses it to restart record
     * timing, and the player event branch uses it to pause right after attaching.
     */
    var isHavePause: Boolean = false //是否已经暂停播放

    override fun onResume() {
        super.onResume()
        PlayerActionLoggerNewPlayer.isInBackGround = false
        val player = SinglePlayer
        // State 4 is the only state in which onResume calls resume and onPause skips its own
        // pause.
        if (player.state == 4) {
            player.resume()
        }
        // The flag is cleared after use, so background time is only counted after a real pause.
        if (isHavePause) {
            pageResume()
        }
        isHavePause = false
    }

    /**
     * On finish the observer is removed and, for a playable episode, history and logs are closed
     * before the player pointer is released; otherwise the page only marks itself as in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            vm.coolDramaListLiveData.removeObserver(coolDramaListObserver)
            if (currentIsCanPlay()) {
                val player = SinglePlayer
                PlayRecordManagerCoolDrama.getInstance().updateHistory()
                PlayRecordManagerCoolDrama.getInstance().stopListenPlayRecord()
                PlayerLogCreater.stopPlayLogNumber4()
                player.setLooping(false)
            }
            SinglePlayer.releasePointer(CoolDramaListPlayerActivity::class.java.simpleName)
        } else {
            if (currentIsCanPlay()) {
                PlayerActionLoggerNewPlayer.isInBackGround = true
                isHavePause = true
                pagePause()
            }
        }
        // The player is paused here unless its state is 4.
        if (SinglePlayer.state != 4)
            SinglePlayer.pause(CoolDramaListPlayerActivity::class.java.simpleName)
    }

    /**
     * Marks when the page went to the background and stops record timing after saving history.
     */
    private fun pagePause() {
        mIntoBacgroundStartTS = System.currentTimeMillis()
        PlayRecordManagerCoolDrama.getInstance().updateHistory()
        PlayRecordManagerCoolDrama.getInstance().stopListenPlayRecord()
    }

    /**
     * Adds the time spent in the background to the running total before record timing restarts.
     * Example: paused at 10,000 ms and resumed at 13,500 ms adds 3,500 ms.
     */
    private fun pageResume() {
        PkLog.d("zmq_debug", "---pageResume--->")
        if (!currentIsCanPlay()) {
            PkLog.d("zmq_debug", "---pageResume  当前视频不可以播放，return--->")
            return
        }
        // Without a recorded start, the total is reset to zero.
        if (mIntoBacgroundStartTS != 0L) {
            val mBacTimeStap = System.currentTimeMillis()
            mIntoBackgroundTime += mBacTimeStap - mIntoBacgroundStartTS
        } else {
            mIntoBackgroundTime = 0
        }

        PlayRecordManagerCoolDrama.getInstance().setmBackgroundTotalTime(mIntoBackgroundTime)
        PlayRecordManagerCoolDrama.getInstance().startListenPlayRecord()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread, since it changes adapter items and the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        // Finds the episode matching the key that showPayDialog saved; if several match, the last
        // one is used.
        if (message.message == "COOL_DRAMA_PAY_SUCCESS") {
            val data = coolDramaAdapter.data
            var unLockPos = -1
            data.forEachIndexed { index, multiItemEntity ->
                if (multiItemEntity is CoolDramaListEntity && Constants.DRAMA_KEY == multiItemEntity.playlet_key) {
                    unLockPos = index
                }
            }
            // Nothing changes when no pay type has been recorded.
            if (TextUtils.isEmpty(PumpkinAppGlobal.getInstance().coolDramaPayType)) {
                return
            }
            var isSwitching = false
            // Example: the paid episode is on page 3 while only page 1 is loaded, so its page is
            // requested and the observer jumps to it.
            if (unLockPos < 0) {
//                本页未加载，跳转置要播的集
                scrollPositionById(targetPage, Constants.DRAMA_KEY)
            } else {
//                单集解锁或是连续包月，直接切换当前播放器
                if (PumpkinAppGlobal.getInstance().coolDramaPayType == "SINGLE") {
                    // A single purchase unlocks only that episode and sets the pager to it.
                    isSwitching = true
                    if (unLockPos >= 0) {
                        val item = coolDramaAdapter.data[unLockPos]
                        if (item is CoolDramaListEntity) {
                            item.can_play_status = true
                            coolDramaAdapter.notifyItemChanged(unLockPos)
                        }
                    }
                } else {
//                    解锁全部已经支付完成更新UI
                    if ("SVIP".equals(PumpkinAppGlobal.getInstance().coolDramaPayType, true)) {
                        // SVIP marks the user as a VIP buyer, changes the view source and
                        // refreshes user info.
                        isUserPayVIP = true
                        updateViewSource("-207")
                        // 刷新用户信息
                        LoginUserManager.getInstance().updateUserInfoFromServer()
                    }
                    // Any other pay type unlocks every loaded episode and refreshes their lock
                    // state with a partial payload.
                    data.forEach {
                        if (it is CoolDramaListEntity) {
                            it.can_play_status = true
                        }
                    }
                    coolDramaAdapter.notifyItemRangeChanged(0, coolDramaAdapter.data.size, "refresh_lock_status")
                }
                // A single purchase shows the unlocked page; otherwise the current page is kept.
                viewPage.setCurrentItem(if (isSwitching) unLockPos else vm.currentPlayerIndexLiveData.value ?: 0, false)
                // Passing true keeps switchVideo from reporting a stop for the switch that follows
                // payment.
                switchVideo(unLockPos, true)
            }
            // The pay dialog is closed after any handled pay success.
            if (activityShowBottomDialog?.isShowing == true) {
                activityShowBottomDialog?.dismiss()
            }
        } else if (message.message == "COOL_DRAMA_PAY_FAIL") {

        } else if (message.message == "COOL_DRAMA_OFF_LINE") {
            // Going offline stops the player and shows the offline view on the current page.
            SinglePlayer.get().stop("COOL_DRAMA_OFF_LINE")
            val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
            coolDramaAdapter.getViewByPosition(vmIndex, R.id.cool_drama_offline_view)?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * False for an empty list or for any item that is not an episode; true only for an episode
     * whose can_play_status is true.
     */
    fun currentIsCanPlay(): Boolean {
        if (coolDramaAdapter.data.size == 0) {
            return false
        } else {
            // A null view model index counts as 0.
            val item = coolDramaAdapter.data[vm.currentPlayerIndexLiveData.value ?: 0]
            if (item is CoolDramaListEntity) {
                return item.can_play_status == true
            }
            return false
        }
    }

    /**
     * Network notice: false pauses record timing as if the page had gone to the background; true
     * does nothing here.
     */
    override fun update(o: Observable?, arg: Any?) {
        super.update(o, arg)
        arg ?: return
        // arg is cast to Boolean.
        if (arg as Boolean) {
//            connect
        } else {
            pagePause()
//            disconnect
        }
    }


    /**
     * Handles a newly selected page: episodes are played and titled, other items pause the player.
     * Paging and the end item follow for every non-empty list.
     */
    fun pageSelectedInner(position: Int, shouldShowPost: Boolean = true) {
        // Runs once per page change, since onPageScrolled clears hasChange before the next one.
        if (hasChange) {
            return
        }
        hasChange = true
        //数据为空
        if (coolDramaAdapter.data.isEmpty()) {
            return
        } else {
            // The episode key is cleared so later page requests do not carry it.
            subPlayletKey = ""
            val item = coolDramaAdapter.data[position]
            val itemType = item.itemType
            // Type 0 is played through switchVideo; swiping stays on only while the network is up.
            if (itemType == 0) {
                switchVideo(position)
                updateTitle(if (item is CoolDramaListEntity) item.playlet_name ?: "" else "")
                viewPage.isUserInputEnabled = NetworkUtil.isNetworkAvailable(this)
            } else {
                SinglePlayer.pause(CoolDramaListPlayerActivity::class.java.simpleName)
                // Swiping is turned off on type 3 items, as well as when there is no network.
                viewPage.isUserInputEnabled = (item.itemType != 3) && NetworkUtil.isNetworkAvailable(this)
                updateTitle("")
                if (item is PlayEndEntity) {
                    // 播放结束
                    viewPage.postDelayed({
                        // The end view is filled 50 ms later, after its item view has been bound.
                        val view = coolDramaAdapter.getViewByPosition(position, R.id.cl_end) as? CoolDramaPlayEndView
                        view?.setData(item, currentPlayName)
                    }, 50)
                }
            }
            // The cover image of the page at the view model index is shown again.
            val vmIndex = vm.currentPlayerIndexLiveData.value ?: 0
            val cover = coolDramaAdapter.getViewByPosition(vmIndex, R.id.iv_cover)
            cover?.let {
                it.visibility = View.VISIBLE
            }

            // Pages are fetched before the end item is checked, so the end item is only appended
            // when no next page is left.
            preLoad(position, item)
            loadEndData(position, item)
        }
    }

    /**
     * Fetches the page before or after the current one when the user nears either end of the
     * loaded list.
     */
    fun preLoad(pos: Int, item: MultiItemEntity) {
        if (item is CoolDramaListEntity) {
            // page_num of the last request, or -1 when that request had none.
            val currentPageNum = (params["page_num"] as? String)?.toIntOrNull() ?: -1
            // Same page formula as targetPage: episode 61 gives 1 + 61/30 = 3.
            val pageNum = (if ((item.playlet_number ?: 0) % PAGE_SIZE == 0) 0 else 1) +
                    (item.playlet_number ?: 0) / PAGE_SIZE
            // A page already in flight (the one before or after this item's page) is not asked for again.
            if (!isNetLoading || (currentPageNum != pageNum - 1 && currentPageNum != pageNum + 1)) {
                // Within the first four items and past page 1, the page before is requested with
                // 1, which the observer puts in front.
                if (pageNum > 1 && pos <= 3) vm.getCoolDramaList(
                    createParams((pageNum - 1).toString()),
                                1
                            )
                // Within the last three items and with a next page, the page after is requested
                // with 2, which the observer appends.
                if (vm.hasNextPage && pos >= coolDramaAdapter.data.size - 3) {
                    vm.getCoolDramaList(
                        createParams((pageNum + 1).toString()),
                                2
                            )
                }
            }
        }
    }

    /**
     * Swiping is turned on again whenever the network becomes mobile or Wi-Fi.
     */
    override fun nowNetIsMobile() {
        super.nowNetIsMobile()
        viewPage.isUserInputEnabled = true
    }

    override fun nowNetIsWifi() {
        super.nowNetIsWifi()
        viewPage.isUserInputEnabled = true
    }

    /**
     * Swiping is enabled only while a network is available.
     */
    override fun netChange(available: Boolean) {
        super.netChange(available)
        viewPage.isUserInputEnabled = available
    }

    /**
     * Turning the screen off stops record timing like going to the background.
     */
    override fun screenOff() {
        super.screenOff()
        pagePause()
    }

    /**
     * The new source is also handed to the log cover, so its later log entries use it.
     */
    fun updateViewSource(view_source: String) {
        this.view_source = view_source
        logCover?.changeViewSource(view_source)
    }


}
