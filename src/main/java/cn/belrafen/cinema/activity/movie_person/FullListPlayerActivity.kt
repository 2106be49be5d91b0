/*
 * Runs a landscape, full-screen, vertically paged list of narration videos that all share one
 * player instance. The list data, the current index and the on-screen controls live in a cover
 * receiver taken from the shared player. A RecyclerView with a snap helper shows one page per
 * item, and on each page change the player container is moved into the new page before the
 * receiver plays that index. A main-thread handler drives the long-press speed-up (2x after 800
 * ms) and hides the top bar 8 s after it is shown. The lifecycle callbacks pause, resume or
 * rebuild playback and forward their events to the embedded comment list by hand.
 */
package cn.belrafen.cinema.activity.movie_person

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.vd.BaseUtil
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.loverfriends.view.template.removeToParent
import cn.belrafen.cinema.activity.movie_person.view.FullProgressLayout
import cn.belrafen.cinema.activity.moviedetail.view.FullListVideoCover
import cn.belrafen.cinema.activity.movie_person.view.OnClickScreen
import cn.belrafen.cinema.activity.movie_person.view.VideoCommentsListView
import cn.belrafen.cinema.advertise.cover.AdvertiseCover
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.list_player.FullListPlayerAdapter
import cn.belrafen.cinema.list_player.data.ListPlayerData
import cn.belrafen.cinema.list_player.view.LongPressSpeedListener
import cn.belrafen.cinema.list_player.view.ShareView
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ShakeHelper
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.SpeedPlayView
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindowForCloudDisk
import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper

import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Public top-level constant, so code in this package can read it as TAG without a class prefix.
 */
const val TAG = "FullListPlayerActivity"

/**
 *   @Description  全屏视频流播放页面
 */
class FullListPlayerActivity : PumpkinBaseActivity(), LongPressSpeedListener {
    companion object {

        /**
         * onCreate reads the extras under the keys "fragmentIsList", "replyId", "commentId" and
         * "is_show_new_style", so the intent built here has to use those keys.
         */
        fun startedBy(context: Context, replyId: String?, commentId: String?, dataBean: VideoNarrateResultEntity.ContentBean.DataBean, fragmentIsList: Boolean, isShowNew: Boolean) {
            IntentUtil.jumpToFullListPlayerActivity(context, replyId, commentId, dataBean, fragmentIsList, isShowNew)
        }
    }

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var snapHelper: SplendidSnapHelper
    /**
     * One-shot listener: it removes itself on its first callback, so the initial scroll and play
     * happen once per activity instance.
     */
    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var tvTitle: TextView
    private var fragmentIsList: Boolean = false
    /**
     * Panel that hosts commentView. It is opened from the comment button and closed by
     * commentView's close callback or by the back key.
     */
    private lateinit var viewCommentView: FullProgressLayout
    /**
     * Has its own lifecycle registry, which this activity drives by hand from onCreate through
     * onDestroy.
     */
    private lateinit var commentView: VideoCommentsListView

    /**
     * Anchor view for the speed popup; it must be set in initView before choicePlaySpeed runs.
     */
    lateinit var clParent: ConstraintLayout
    /**
     * Created on the first choicePlaySpeed and kept afterwards. onEnd reads its selected entry to
     * restore the speed after a long press.
     */
    private var playSpeedPopupWindow: PlaySpeedPopupWindowForCloudDisk? = null
    /**
     * Looked up once, when the activity is constructed, from the shared player by the key
     * "full_list_screen". It is null if no receiver is registered under that key or it is not a
     * FullListVideoCover, so every use below is guarded.
     */
    val receiver: FullListVideoCover? = SinglePlayer.findReceiverById("full_list_screen") as? FullListVideoCover
    //LongPressTouchListener相关
    private var currentX: Float = 0.toFloat()
    /**
     * Position of the last ACTION_DOWN. The move checks measure against it, and the handler builds
     * its synthetic event from it.
     */
    private var currentY: Float = 0.toFloat()
    /**
     * Read from ViewConfiguration in initView; until then it is 0, so any movement would cancel a
     * long press.
     */
    private var touchSlop: Int = 0
    /**
     * Set only by the handler when MSG_LONG_PRESS fires, and reset on the next ACTION_DOWN or on
     * up/cancel in onTouchEvent. While it is true, the touch listener intercepts, so the list
     * stops scrolling.
     */
    private var isLongPress: Boolean = false//是否是长按
    /**
     * Milliseconds between ACTION_DOWN and the speed-up, when filterCondition allows it.
     */
    private val LONG_PRESS = 800//长按的时间间隔
    /**
     * Points at this activity by default. Every long-press step the handler takes goes through it,
     * so replacing it reroutes the speed-up.
     */
    var speedCallback: LongPressSpeedListener? = this
    private val MSG_LONG_PRESS = 16// speed reach
    private val MSG_SHOW_PRESS = 17// speed showing
    private val MSG_SHOW_PRESS_CANCEL = 18// cancel showing
    private val MSG_HIDE_TOP = 19// 顶部控制条
    /**
     * Player position captured in onPause when the activity goes to the background. onResumePlayer
     * uses it as the start position when it rebuilds the source, then clears it to 0.
     */
    private var pauseProgress: Int = 0
    /**
     * Read from the intent and passed with every comment request, so the comment list can open on
     * a specific reply or comment.
     */
    private var replyId: String? = "" //新样式回复的
    private var commentId: String? = ""
    /**
     * Copied to receiver.isCollection in initView; it defaults to true when the extra is missing.
     */
    private var isShowNewStyle=true //是否显示评论和分享

    //广告遮罩
    private val adCover: AdvertiseCover by lazy { AdvertiseCover(this) }

    /**
     * 加广告遮罩
     */
    private fun addAdCover() {
        // Both the add and the remove depend on the same global flag, so a cover added here is
        // always matched by removeAdCover. The lazy adCover is only created inside these branches.
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            SinglePlayer.addReceiver("advertise_cover", adCover)
        }
    }

    /**
     * 删除广告遮罩
     */
    private fun removeAdCover() {
        if (PumpkinAppGlobal.getInstance().isOverSeaRenew) {
            // The receiver is detached by key, and the view is hidden as well.
            SinglePlayer.removeReceiver("advertise_cover", false)
            adCover.advertise_cover_view.visibility = View.GONE
        }
    }

    // 播放快进遮罩层
    private val speedMaskView: View by lazy {
        // Built once and moved between pages. onStartSpeed puts it into the current page's cover
        // frame and onEnd takes it out.
        val maskView = SpeedPlayView(this, R.layout.view_speed_play)
        // Making the mask clickable keeps touches on it from
        // reaching the views underneath.
        maskView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        maskView.isClickable = true
        maskView
    }

    /**
     * Registered on the receiver in initView and again when onResumePlayer rebuilds playback;
     * removed in onPause when the activity finishes.
     */
    private val fullScreenCover = object : FullListVideoCover.FullVideoCoverListener {
        override fun clickSmallScreen() {
            finish()
        }

        override fun clickBack() {
            onBack()
        }

        override fun playStatus(playOrPause: Boolean, isDoubleClick:Boolean, data: VideoNarrateResultEntity.ContentBean.DataBean) {
            //播放暂停埋点
            buriedPlayOrPauseLog(playOrPause,isDoubleClick, data)
        }

        override fun onCommentClicked(data: VideoNarrateResultEntity.ContentBean.DataBean) {
            //点击了评论
            receiver?.hideControl()
            // The panel is shown first, and then the comments for this item are requested; a null
            // commentId is sent as an empty string.
            viewCommentView.show()
            commentView.requestMovieCommentsData(data,replyId,commentId?:"")
            //更新视频的点赞状态和点赞数
            commentView.updateLikeStatus(data.getUser_like_status(), data.getNumber_of_likes().wrapperLikeOrCommentText("点赞"))
        }

        override fun onShareClicked() {
            //点击了分享按钮
            receiver?.hideControl()
            // Falls back to index 0 when the receiver is null. An item that is not a narration
            // entry is ignored, so no share sheet appears for it.
            val data = receiver?.mDataList?.get(receiver?.mCurrentPos ?: 0)
            if (data is VideoNarrateResultEntity.ContentBean.DataBean) {
                // An empty video id marks the item as a search video for the share sheet. A
                // missing collection is sent as an empty collection id.
                val isSearchVideo = data.getVideo_id().isEmpty()
                val collection_id = data.getCollection()?.getCollection_id()?:""
                shareView.show(data, isSearchVideo, "1",collection_id)
            }
        }

        override fun onSpeedClicked() {
            //点击了倍速播放
            receiver?.hideControl()
            choicePlaySpeed()
        }
    }

    /**
     * 选择播放倍速
     */
    private fun choicePlaySpeed() {
        // The popup and its listener are set up only once, so the listener below is shared by all
        // later showings.
        if (playSpeedPopupWindow == null) {
            playSpeedPopupWindow = PlaySpeedPopupWindowForCloudDisk(this, false, true)
            playSpeedPopupWindow!!.setOnActionListener(object : PlaySpeedPopupWindowForCloudDisk.OnActionListener {
                override fun choosePlaySpeed(speed: Float) {
                    // 暂停中直接恢复播放
                    if (SinglePlayer.state == 4) {
                        SinglePlayer.resume()
                    }

                    // The speed label: 1.0 shows the default text, and 1.5 becomes "1.5 X". The
                    // same label is pushed to the receiver's speed button.
                    val speedStr = if (speed == 1.0f) "倍速" else "$speed X"
                    SinglePlayer.get().setSpeed(speed)
                    receiver?.updateSpeedText(speedStr)
                    val data = safeData()
                    if (data is VideoNarrateResultEntity.ContentBean.DataBean) {
                        // The last argument marks whether the item belongs to a collection: "0"
                        // without one, "1" with one.
                        LazyReplenishBuriedManager.buriedSpeedChoose(speed.toString(),data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex()?:"",if (data.getCollection()==null) "0" else "1")
                    }
                }

                override fun postShow() {}

                override fun dismiss() {}
            })

        }

        playSpeedPopupWindow?.show(clParent)
    }

    /**
     * Runs on the main thread. It is registered in onCreate and unregistered in onDestroy, and
     * message texts that no branch matches are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatWindowEvent(msg: MessageEvent) {
        when (msg.getMessage()) {
            "update_narrate_like_status" -> {
                if (msg.getObject() is VideoNarrateResultEntity.ContentBean.DataBean) {
                    val data = msg.getObject() as VideoNarrateResultEntity.ContentBean.DataBean
                    if (receiver != null) {
                        // The like state reaches the player controls and the comment list only
                        // when the receiver exists; without it the event is dropped.
                        receiver.updateLike(data.getUser_like_status())
                        receiver.updateLikeNum(data.getNumber_of_likes())
                        //更新评论区的点赞
                        commentView.updateLikeStatus(data.getUser_like_status(), data.getNumber_of_likes().wrapperLikeOrCommentText("点赞"))

                    }
                }
            }
            "on_float_window_release_player" -> {
            }
            "float_window_release_player" -> {
                // Acts only between onResume and onPause. It rebuilds playback with the release
                // flag, so onResumePlayer starts the source at position 500 rather than at
                // pauseProgress.
                if (isResume) {
                    onResumePlayer(true)
                    // Falls back to currentPosition when there is no receiver.
                    hideVideoCover(receiver?.mCurrentPos ?: currentPosition)
                }
            }
        }
    }

    /**
     * Created lazily and filled from receiver.mDataList in initView. onBack, onResume and
     * onResumePlayer index adapter.data directly, so those indexes must stay within the list.
     */
    val adapter: FullListPlayerAdapter by lazy { FullListPlayerAdapter() }
    lateinit var rvList: RecyclerView
    lateinit var layoutTop: TopControlRelativeLayout
    lateinit var shareView: ShareView

    /**
     * Index of the last page handled. The page listener skips a selection equal to it, and it is
     * saved and restored under "currentPos".
     */
    var currentPosition = 0
    /**
     * True only between onResume and onPause; the float-window event checks it before rebuilding
     * playback.
     */
    private var isResume: Boolean = false


    /**
     * The navigation bar is hidden once right away. The listener then re-applies the immersive
     * flags (sticky on KitKat and later, low profile before) each time the system changes the UI
     * visibility, so bars that come back after a swipe are hidden again.
     */
    override fun hideNavigationBar() {

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            val uiOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            else
                View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            window.decorView.systemUiVisibility = uiOptions
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Orientation, full-screen and keep-screen-on are set, and the navigation bar hidden,
        // before super.onCreate and setContentView.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hideNavigationBar()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_list_player)
        // Registered before any data work, so events posted during initView are already received.
        EventBus.getDefault().register(this)
        val intent = getIntent()
        fragmentIsList = intent.getBooleanExtra("fragmentIsList", false)
        replyId= intent.getStringExtra("replyId")
        commentId= intent.getStringExtra("commentId")
        isShowNewStyle = intent.getBooleanExtra("is_show_new_style", true) //是否是新的样式
        // The receiver gets this activity before initPlayer and initView use it; the intent extras
        // are read first because initView copies isShowNewStyle.
        receiver?.setActivity(this)
        initPlayer()
        initView()
        // Logs an exposure for the item that safeData picks; nothing is logged if the list is
        // empty or the item is not a narration entry.
        val data = safeData()
        if (data is VideoNarrateResultEntity.ContentBean.DataBean) {
            LazyReplenishBuriedManager.buriedLazyModeLandscapeExposure(data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex()?:"",if (data.getCollection()==null) "0" else "1")
        }

    }

    /**
     * Playback resumes only when a network is available; otherwise it is paused.
     */
    fun initPlayer() {
        hideBar(this)
        val networkStatus = NetworkUtil.isNetworkAvailable(this)
        if (networkStatus) {
            SinglePlayer.resume()
        } else {
            SinglePlayer.pause("FullListPlayerActivity_initPlayer")
        }
        BaseUtil.setRequestedOrientation(this, BaseUtil.FULLSCREEN_ORIENTATION)

    }

    /**
     * Wires the receiver callbacks, the comment panel, the snapping list and the one-shot layout
     * listener. The remaining views are looked up after the layout listener is registered, but
     * before any layout pass can call it.
     */
    private fun initView() {
        SinglePlayer.setRenderType(0)
        if (receiver != null) {
            receiver.isCollection = isShowNewStyle
            receiver.fromVideoNarrate = true
            receiver.addListener(fullScreenCover)
            // When a prepared video is reported, the cover image on the receiver's current page is
            // hidden.
            receiver.setOnPlayerPreparedListener {
                hideVideoCover(receiver.mCurrentPos)
            }
            receiver.setOnSeekChanged { seekBefore, seekAfter, playEnd, data ->
                buriedSeekBar(seekBefore,seekAfter,playEnd,data)
            }
            //点击屏幕时候的一个回调
            receiver.onClickScreen = object :OnClickScreen{
                // Returns true only when the tap hid a visible top bar; the pending auto-hide is
                // cancelled in that case.
                override fun onScreenClicked(): Boolean {
                    val hasShow=layoutTop.isShowing()
                    if(hasShow){
                        layoutTop.hide()
                        handler.removeMessages(MSG_HIDE_TOP)
                    }
                    return hasShow
                }
            }
        }
        clParent = findViewById(R.id.cl_parent)
        viewCommentView = findViewById(R.id.full_video_comment_video)
        commentView = findViewById(R.id.comment_view)//评论列表
        // The comment list does not follow this activity's lifecycle on its own; each callback
        // below forwards the matching event.
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        commentView.onClose = {//评论列表中点击了关闭按钮的回调
            viewCommentView.dismiss()
        }


        viewCommentView.progressListener = (object : FullProgressLayout.OnProgressListener {
            override fun onStart(progress: Boolean) {
                // A true flag turns player looping off, and false turns it back on.
                SinglePlayer.setLooping(!progress)
            }

            override fun onProgress(progress: Int, speed: Float) {
            }

        })
        touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        rvList = findViewById(R.id.AddMovieListActivity_rv_list)
        val splendidSnapHelper = SplendidSnapHelper()
        splendidSnapHelper.attachToRecyclerView(rvList)
        splendidSnapHelper.setOnPageSelectListener(onItemSelectedListener)
        snapHelper = splendidSnapHelper
        rvList.adapter = adapter
        // PREVENT stops the RecyclerView from restoring a saved scroll position; the layout
        // listener scrolls to the receiver's index instead.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        if (receiver != null) {
            adapter.setNewData(receiver.mDataList)
        }
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // After the first layout pass, the list scrolls to the receiver's index and
            // currentPosition is synced to it. Then, if no floating window runs, the page gets the
            // player and starts playing, the title is set, the top bar appears after 300 ms and it
            // hides after 8 s. If the floating window runs, the full-screen receiver is detached
            // from the player.
            override fun onGlobalLayout() {
                if (receiver != null) {
                    rvList.scrollToPosition(receiver.mCurrentPos)
                    currentPosition = receiver.mCurrentPos
                    // Posted so the page at the new index has been laid out; otherwise
                    // getViewByPosition would find no container to attach the player to.
                    rvList.post({
                        if(!BelrafenPipWindow.isRunning()){//如果不是小窗
                            loadPlayerContainer(receiver.mCurrentPos)
                            receiver.playNext(receiver.mCurrentPos)
                            handler.removeMessages(MSG_HIDE_TOP)
                            handler.postDelayed({
                                layoutTop.show()
                            },300)
                            val data = receiver.mDataList?.get(receiver.mCurrentPos)
                            if (data is VideoNarrateResultEntity.ContentBean.DataBean) {
                                tvTitle.text = data.getVideo_name() //影片名字
                            }
                            // 8 * 1000 = 8000 ms. MSG_HIDE_TOP is removed first in each path that
                            // schedules it, so only the latest timer fires.
                            handler.sendEmptyMessageDelayed(MSG_HIDE_TOP,8*1000)
                        }else{
                            SinglePlayer.removeReceiver("full_list_screen")
                        }
                    })
                }
                val obs = rvList.viewTreeObserver
                // Removed here, so later layout passes do not scroll or restart playback again.
                obs.removeOnGlobalLayoutListener(layoutListener)
            }
        }
        val obs = rvList.viewTreeObserver
        obs.addOnGlobalLayoutListener(layoutListener)
        shareView = findViewById(R.id.sv_share)//分享页面
        layoutTop = findViewById(R.id.layout_top)
        rvList.addOnItemTouchListener(itemTouchListener)
        // The header back button notifies the receiver and then goes through onBack, which logs
        // and finishes.
        findViewById<View>(R.id.back).setOnClickListener {
            receiver?.clickBack()
            onBack()
        }
        tvTitle =findViewById(R.id.title)


    }

    //滑动切换视频
    private val onItemSelectedListener = SplendidSnapHelper.OnPageSelectListener{position ->
        if (position == currentPosition) return@OnPageSelectListener //如果页面没变的话就不往下走
        // Reached only when the page changes. The receiver's index is updated before anything
        // else, so every later read of mCurrentPos sees the new page.
        receiver?.mCurrentPos = position

        val data = receiver?.mDataList?.get(position)
        // A page that is not a narration entry pauses the player, records its index and stops
        // here, with no top bar, no playback and no log.
        if (data !is VideoNarrateResultEntity.ContentBean.DataBean) {
            //非解说视频数据时暂停播放
            SinglePlayer.get().pause("")
            currentPosition = position
            return@OnPageSelectListener
        }
        // While the floating window runs, currentPosition keeps its old value, so selecting this
        // page again later is not skipped.
        if (BelrafenPipWindow.isRunning()) return@OnPageSelectListener
        handler.removeMessages(MSG_HIDE_TOP)
        layoutTop.show()
        handler.sendEmptyMessageDelayed(MSG_HIDE_TOP,8*1000)
        // Broadcasts the new item's media URL on EventBus before the player moves to that page.
        val message= MessageEvent("UPDATE_VIDEO_LIST_URL")
        message.setObject((receiver?.mDataList?.get(position) as VideoNarrateResultEntity.ContentBean.DataBean).getVideo_media_url())
        EventBus.getDefault().post(message)
        // The container is moved into the new page before playNext, so the video renders on the
        // visible page.
        loadPlayerContainer(position)
        PlayerLogCreater.stopPlayLogNumber9()
        if (shareView.isShowing()) {
            shareView.dismiss()
        }
        // Open overlays belong to the previous video, so they are closed before the new one plays.
        if (playSpeedPopupWindow != null && playSpeedPopupWindow!!.isShowing) playSpeedPopupWindow!!.dismiss()
        receiver?.playNext(position) //播放指定位置的
        val leftPos=currentPosition
        // Direction code from the old and new indexes: moving from 3 to 2 sends "3", and from 2 to
        // 3 sends "4". It has to run before currentPosition is overwritten below.
        buriedScrollDirection(if(leftPos>position)"3" else "4",currentPosition,position)
        currentPosition = position
        val dataNew = receiver?.mDataList?.get(position)
        if (dataNew is VideoNarrateResultEntity.ContentBean.DataBean) {
            // If the comment panel is open, it is reloaded for the new item instead of being
            // closed.
            if (viewCommentView.isShowing){ //评论打开时切换数据的话
                commentView.requestMovieCommentsData(dataNew,replyId,commentId?:"")
                //更新视频的点赞状态和点赞数
                commentView.updateLikeStatus(dataNew.getUser_like_status(),dataNew.getNumber_of_likes().wrapperLikeOrCommentText("点赞"))
            }
            tvTitle.text = dataNew.getVideo_name() //影片名字
        }

    }


    //埋点页面切换
    private fun buriedScrollDirection(status:String,prePos:Int,afterPos:Int){
        // A negative old index is treated as 0. Nothing is logged unless both items are narration
        // entries. Both log pages use the same page id and differ only in their video fields and
        // index.
        val lastPos= if (prePos <= 0) 0 else prePos
        val data=receiver?.mDataList?.get(lastPos)
        val dataAfter=receiver?.mDataList?.get(afterPos)
        if (data is VideoNarrateResultEntity.ContentBean.DataBean && dataAfter is VideoNarrateResultEntity.ContentBean.DataBean) {
            val leftLogPage= PumpkinLogPage()//切换前页面
            leftLogPage.setPage_id("P0115")
            leftLogPage.setShort_video_id(data.getVideo_id())
            leftLogPage.setPlay_page_title(data.getVideo_name())
            leftLogPage.setMovie_id(data.getMovie_id())
            leftLogPage.video_narrate_index = lastPos.toString()
            leftLogPage.page_is_from_detail = "1"
            val rightLogPage=PumpkinLogPage()//切换后页面
            rightLogPage.setPage_id("P0115")
            rightLogPage.setShort_video_id(dataAfter.getVideo_id())
            rightLogPage.setPlay_page_title(dataAfter.getVideo_name())
            rightLogPage.setMovie_id(dataAfter.getMovie_id())
            rightLogPage.page_is_from_detail = "1"
            rightLogPage.video_narrate_index = afterPos.toString()
            val element=PumpkinLogComponentElement()
            element.setSliding_mode(status)
            element.setElement_id("E0189")
            VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(leftLogPage,rightLogPage,"C0363",element,"MOVE"))


        }

    }

    /**
     * Turns a press held still for LONG_PRESS ms into a speed-up. ACTION_DOWN schedules
     * MSG_LONG_PRESS, while movement past touchSlop, up or cancel removes it. Once the handler
     * sets isLongPress, this method returns true, and the rest of the gesture goes to onTouchEvent
     * instead of scrolling the list.
     */
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    currentX = e.x
                    currentY = e.y
                    isLongPress = false
                    handler.removeMessages(MSG_LONG_PRESS)

                    // The delay is scheduled only when filterCondition allows a speed-up;
                    // otherwise isLongPress stays false for the whole gesture.
                    if (speedCallback?.filterCondition() == true) { // 满足条件外抛，内部不做判断
                        // Send a message indicating a long press
                        val longPressMsg = Message.obtain()
                        longPressMsg.what = MSG_LONG_PRESS
                        // The time is based on uptimeMillis, because Handler times messages
                        // against that clock.
                        handler.sendMessageAtTime(longPressMsg, SystemClock.uptimeMillis() + LONG_PRESS.toLong())
                    }
                    // Blocks the receiver's own touch handling from the first touch; the later
                    // branches release it.
                    receiver?.setIntercept(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = e.x - currentX
                    val deltaY = e.y - currentY
                    // Example: with a touchSlop of 8 px, a 10 px drift cancels the pending long
                    // press and returns control to the receiver. A 5 px drift after the long press
                    // has fired only refreshes the pressed state.
                    if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                        handler.removeMessages(MSG_LONG_PRESS)
                        receiver?.setIntercept(false)
                        receiver?.requestEvent()
                    } else if (isLongPress) {
                        handler.sendEmptyMessage(MSG_SHOW_PRESS)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    handler.removeMessages(MSG_LONG_PRESS)
                    receiver?.setIntercept(false)
                    receiver?.requestEvent()
                    // A speed-up is ended only if it had actually started, so short taps do not
                    // touch the speed.
                    if (isLongPress) {
                        handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    handler.removeMessages(MSG_LONG_PRESS)
                    receiver?.setIntercept(false)
                    receiver?.requestEvent()
                    if (isLongPress) {
                        handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    }
                }
            }

            return isLongPress
        }

        // Receives events only after onInterceptTouchEvent has returned true, so it is only
        // reached during an active long press.
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.action) {
                MotionEvent.ACTION_UP -> {
                    isLongPress = false
                    handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    receiver?.setIntercept(false)
                    receiver?.requestEvent()
                }

                MotionEvent.ACTION_MOVE -> {
                    handler.sendEmptyMessage(MSG_SHOW_PRESS)
                }

                MotionEvent.ACTION_CANCEL -> {
                    isLongPress = false
                    handler.sendEmptyMessage(MSG_SHOW_PRESS_CANCEL)
                    receiver?.setIntercept(false)
                    receiver?.requestEvent()
                }
            }
        }

        // A child that asks the list not to intercept also cancels any pending long press and
        // hands the touches back to the receiver.
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            if (disallowIntercept) {
                handler.removeMessages(MSG_LONG_PRESS)
                receiver?.setIntercept(false)
                receiver?.requestEvent()
            }
        }
    }


    /**
     * Runs on the main thread, so speed changes and bar hiding always touch the views from the UI
     * thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_LONG_PRESS) {
                // The long press gives haptic feedback, sets the flag that the touch listener
                // checks, and then starts the speed-up through speedCallback.
                ShakeHelper.shake()

                isLongPress = true
                MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_MOVE,
                        currentX + 5f,
                        currentY + 5f, 0).recycle()
                speedCallback?.onStartSpeed()
            } else if (msg.what == MSG_SHOW_PRESS) {
                speedCallback?.onPressed()
            } else if (msg.what == MSG_SHOW_PRESS_CANCEL) {
                speedCallback?.onEnd()
            } else if (msg.what == MSG_HIDE_TOP){
                // The auto-hide timer set up after a page change or after the first layout.
                layoutTop.hide()
            }
        }
    }

    fun hideVideoCover(pos: Int) {
        // Returns quietly when the page has not been laid out, for example after it has been
        // scrolled far away.
        val iv = (adapter.getViewByPosition(rvList, pos, R.id.iv_cover) ?: return)
        if (iv.visibility == View.VISIBLE) {
            (adapter.getViewByPosition(rvList, pos, R.id.iv_cover) ?: return).visibility = View.GONE
        }
    }

    /**
     * Nothing happens when the page's container cannot be found, so the player stays where it was.
     */
    private fun loadPlayerContainer(position: Int) {
        (adapter.getViewByPosition(rvList, position, R.id.fl_full_player_container))?.let {
            SinglePlayer.attachContainer(it as FrameLayout)
        }
    }

    private fun hideBar(activity: AppCompatActivity) {
        val bar = activity.supportActionBar
        if (bar != null) {
            bar.setHideOnContentScrollEnabled(false)
            bar.hide()
        }
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 返回
     */
    private fun onBack() {
        // Logs a back click only when the receiver exists and its current item is a narration
        // entry; it always finishes.
        if (receiver != null) {
            val curData = adapter.data[receiver.mCurrentPos]
            if (curData is VideoNarrateResultEntity.ContentBean.DataBean) {
                //返回按钮的一个事件埋点上传
                buriedBack(curData)
            }
        }
        finish()
    }

    //返回埋点上传
    private fun buriedBack(data:VideoNarrateResultEntity.ContentBean.DataBean) {
        val map= PageManager.P0115(data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex(),"0")
        VCLogGlobal.getInstance().setActionLog("CLICK","C0236",map,map,null)
    }

    //进度拖动埋点
   private fun buriedSeekBar(seekBefore:Int, seekAfter:Int,playEnd:Boolean,data:VideoNarrateResultEntity.ContentBean.DataBean){
       // The logged distance and direction come from the two seek positions. Example: 30000 to
       // 20000 gives a distance of "10000" and direction "0"; any forward or zero move gives "1".
       // The action is CLICK when the seek reached the end, MOVE otherwise.
       val map= PageManager.P0115(data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex(),"0")
       val isSeekRight=seekAfter-seekBefore

       val element=ElementManager.E0200(Math.abs(isSeekRight).toString(),SinglePlayer.get()?.currentPosition.toString(),if (isSeekRight<0) "0" else "1")
       VCLogGlobal.getInstance().setActionLog(if (playEnd)"CLICK" else "MOVE","C0015",map,map,element)
   }

    //点赞埋点
    fun buriedLikeStatus(likeStatus: String, pos: Int, data: VideoNarrateResultEntity.ContentBean.DataBean) {
        // The same page object is passed as both the before and the after page, because a like
        // does not change the page.
        val logPage = PumpkinLogPage()
        logPage.setPage_id("P0115")
        logPage.setShort_video_id(data.getVideo_id())
        logPage.setPlay_page_title(data.getVideo_name())
        logPage.setMovie_id(data.getMovie_id())
        logPage.video_narrate_index = pos.toString()
        logPage.page_is_from_detail = "1"
        val element = PumpkinLogComponentElement()
        element.setLiked_status(likeStatus)
        element.setElement_id("E0197")
        VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(logPage, logPage, "C0002", element, "CLICK"))
    }

    fun buriedPlayOrPauseLog(isPlay:Boolean,isDoubleClick: Boolean, data:VideoNarrateResultEntity.ContentBean.DataBean){
        // The state flag is "1" for play and "0" for pause, and the action is DOUBLE_CLICK or
        // CLICK depending on how it was triggered.
        val map = PageManager.P0115(data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex(),"0")
        val playOrPauseElement = ElementManager.E0202(SinglePlayer.get()?.currentPosition.toString(),if (!isPlay) "0" else "1")
        VCLogGlobal.getInstance().setActionLog(if (isDoubleClick)"DOUBLE_CLICK" else "CLICK","C0008",map,map,playOrPauseElement)
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Keeps the current value when the key is missing.
        currentPosition = savedInstanceState.getInt("currentPos", currentPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("currentPos", currentPosition)
        super.onSaveInstanceState(outState)
    }

    /**
     * While the comment panel is open, back only closes the panel. Otherwise the receiver is told
     * and the activity finishes; unlike the header button, this path sends no back log.
     */
    override fun onBackPressed() {
        if (::viewCommentView.isInitialized && viewCommentView.isShowing){
            viewCommentView.dismiss()
        }else{
            receiver?.clickBack()
            super.onBackPressed()
        }
    }
    /**
     * When going to the background, the position is saved and the player paused, so onResume can
     * continue from there. When finishing, the speed, padding, orientation, listener and speed
     * label are reset, so the shared player is left in a neutral state for the next screen.
     */
    override fun onPause() {
        super.onPause()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        isResume = false
        if (!isFinishing) { // 非退出状态，则后台运行
            PlayerActionLoggerNewPlayer.isInBackGround = true
            pauseProgress = SinglePlayer.get().currentPosition //切换后台时记录当前播放进度
            SinglePlayer.get().pause("FullListPlayerActivity_onPause")
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            SinglePlayer.setSpeed(1f)
            SinglePlayer.mRelationAssist.getSuperContainer().setPadding(0,0,0,0)
            receiver?.removeListener(fullScreenCover)
            receiver?.updateSpeedText("倍速")
        }
        // Runs on every pause, matching the addAdCover in onResume.
        removeAdCover()
    }


    /**
     * While the floating window runs, the page only shows its cover image and the method returns
     * early, so neither the comment list's ON_RESUME nor the ad cover is applied.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        // 处于小窗时，直接return
        if (BelrafenPipWindow.isRunning()) {
            val imageView = adapter.getViewByPosition(rvList, receiver?.mCurrentPos ?: 0, R.id.iv_cover) as? ImageView
            if (imageView != null) {
                imageView.visibility = View.VISIBLE
                val data = (adapter.data[receiver?.mCurrentPos ?: 0] as? VideoNarrateResultEntity.ContentBean.DataBean)?.getVideo_horizontal_img()?.let {
                    // The size placeholders in the image URL template are replaced, so a URL
                    // containing "<width>x<height>" asks for 1080x607.
                    it.replace("<width>", "1080").replace("<height>", "607")
                }
                GlideUtil.loadUrl(imageView, data, R.drawable.im_video_placeholder, R.drawable.im_video_placeholder)
            }
            return
        }
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        PlayerActionLoggerNewPlayer.isInBackGround = false
        onResumePlayer(false)
        addAdCover()
    }

    /**
     * If the current item is a narration entry and the player state is 4, it resumes and returns;
     * that return skips the pauseProgress reset at the end. If the player has no list source, it
     * rebuilds one and plays from the receiver's index. In every other case it does nothing. Any
     * exception, such as currentPosition lying outside adapter.data, is printed and swallowed.
     */
    private fun onResumePlayer(isReleasePlayer: Boolean) {
        try {
            if (currentPosition >= 0 && (adapter.data[currentPosition] is VideoNarrateResultEntity.ContentBean.DataBean) && SinglePlayer.get().state == 4) {
                SinglePlayer.get().resume()
                return
            } else if (SinglePlayer.mListDataSource == null) {
                if (receiver != null) {
                    SinglePlayer.switchDecoder(5)
                    loadPlayerContainer(receiver.mCurrentPos)
                    receiver.addListener(fullScreenCover)
                    receiver.setOnPlayerPreparedListener {
                        hideVideoCover(currentPosition)
                    }
                    // The receiver's own source is reused when present; otherwise a new one is
                    // filled with every item's play URL. A null playUrl throws, which the catch
                    // below absorbs.
                    var listDataSource = receiver.mListDataSource
                    if (listDataSource == null) {
                        listDataSource = ListDataSource()
                        listDataSource.clearPreload()
                        val dataList = receiver.mDataList
                        if (dataList != null) {
                            for (preDataSource in dataList) {
                                listDataSource.addPreloadUrl(preDataSource.playUrl!!, preDataSource.playUrl!!, preDataSource.id)
                            }
                        }
                    }
                    SinglePlayer.mListDataSource = listDataSource
                    // The receivers are cleared and only the full-screen cover is added back, so
                    // covers added earlier are dropped.
                    SinglePlayer.clearReceivers()
                    SinglePlayer.addReceiver("full_list_screen", receiver)
                    // A rebuild after the floating window released the player starts at 500. A
                    // resume from the background starts at the position saved in onPause.
                    if (isReleasePlayer) {
                        listDataSource.setStartPos(500)
                    } else {
                        SinglePlayer.mListDataSource?.startPos = pauseProgress
                    }
                    SinglePlayer.play(listDataSource)
                    receiver.playNext(receiver.mCurrentPos) //播放指定位置的
                    hideVideoCover(currentPosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pauseProgress = 0
    }

    /**
     * Returns null for a missing or empty list. Otherwise it clamps the receiver's index: with 5
     * items, -1 becomes 0, 7 becomes 4, and 2 stays 2.
     */
    private fun safeData(): ListPlayerData? {
        return if (receiver?.mDataList != null) {
            if (receiver!!.mDataList!!.isEmpty()) {
                null
            } else if (receiver!!.mDataList != null) {
                val pos = if (receiver!!.mCurrentPos < 0) 0 else if (receiver!!.mCurrentPos > receiver!!.mDataList!!.size) receiver!!.mDataList!!.size - 1 else receiver!!.mCurrentPos
                receiver!!.mDataList!![pos]
            } else {
                null
            }
        } else {
            null
        }
    }

    override fun onDestroy() {
        // Unregistered before the comment list is destroyed, so no late event can reach a
        // destroyed comment view.
        EventBus.getDefault().unregister(this)
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onStart() {
        super.onStart()
        commentView.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Left empty; the touch listener and handler still call it on every move during a long press.
     */
    override fun onPressed() {

    }

    /**
     * Runs when the long press fires. It resumes the player if its state is 4, sets the speed to
     * 2x, puts the mask over the current page, hides the controls and logs the event. The item is
     * read before any of these changes.
     */
    override fun onStartSpeed() {
        if (SinglePlayer.state == 4) { // 暂停中，设置倍速时，直接起播
            SinglePlayer.resume()
        }
        val data = safeData()
        SinglePlayer.setSpeed(2f)
        // 添加快进遮罩
        val container = (adapter.getViewByPosition(rvList, receiver?.mCurrentPos ?: 0, R.id.fl_cover) as? FrameLayout)
        if (container != null) {
            // The mask is detached from any earlier page first, because addView throws if the view
            // still has a parent.
            speedMaskView.removeToParent()
            if (container.indexOfChild(speedMaskView) < 0) {
                container.addView(speedMaskView)
            }
        }
        receiver?.hideControl() //长按之后隐藏所有的弹出界面
        if (data is VideoNarrateResultEntity.ContentBean.DataBean){
            LazyReplenishBuriedManager.buriedLazyFullVideoLongPressedSpeed(data.getVideo_id()?:"",data.getVideo_name()?:"",data.getMovie_id()?:"",data.getIndex()?:"",if (data.getCollection()==null) "0" else "1")
        }

    }

    /**
     * The speed goes back to the entry selected in the popup, or to 1x when the popup was never
     * opened or has nothing selected. The mask is removed only if it is in the current page's
     * frame.
     */
    override fun onEnd() {
        //松手之后的倍数 一般是playSpeedPopupWindow里面选中的位置
        SinglePlayer.setSpeed(playSpeedPopupWindow?.data?.find { it.isSelected }?.speed ?: 1f)
        // 去掉快进效果
        val container = (adapter.getViewByPosition(rvList, receiver?.mCurrentPos ?: 0, R.id.fl_cover) as? FrameLayout)
        if (container != null && container.indexOfChild(speedMaskView) >= 0) {
            container.removeView(speedMaskView)
        }


    }


    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }

    override fun canGrayStyle(): Boolean {
        return false
    }

    /**
     * Long-press speed-up is never offered while the floating window runs. Otherwise it needs
     * Wi-Fi, or the "IS_SHOW_MOBILE_REMIND" preference to be true (default false).
     */
    override fun filterCondition(): Boolean {
        //如果是小窗就直接返回false
        if(BelrafenPipWindow.isRunning()) return false
        return NetworkUtil.isWifi(this) || SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
    }
}
