/*
 * A full-screen player control overlay for a list of narrated videos, attached to a shared player
 * and driven by its event codes, timer ticks, touch gestures and network-change callbacks. Player
 * events and timer updates keep the play icon, loading spinner, seek bar and time labels in step,
 * and gestures or seek-bar drags become seek, pause and resume requests sent back to the player.
 * Bottom-bar buttons (share, comment, speed, play) act on the item at mCurrentPos in mDataList, so
 * that index and list are shared by nearly every handler. Listeners and callbacks are handed
 * results, and the host must add them and supply the list. onCreateCoverView must run before any
 * member that touches the views, including the isCollection setter.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.LoadingCircleProgressBar
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.newarrival.IS_SHOWED_MOBILE_TOAST
import cn.belrafen.cinema.activity.movie_person.view.OnClickScreen
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.view.LikeView
import cn.belrafen.cinema.list_player.view.VideoNarrateListPlayButton
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.VolumeBrightnessView
import cn.belrafen.cinema.view.video_control.drag_progress.FullDragProgressView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 全面屏播放页面的封面
 */
class FullListVideoCover(context: Context)  : PlayerStatusBaseCover(context), View.OnClickListener,
    OnTimerUpdateListener, NetObserver{

    lateinit var title: TextView
    lateinit var bottom_seek_progress: SeekBar
    lateinit var current: TextView
    lateinit var total:TextView
    lateinit var layout_bottom_movie_person:BottomControlLinearLayout
    lateinit var img_mp_play:ImageView
    lateinit var loading:LoadingCircleProgressBar
    /**
     * Gates onTimerUpdate: false while a progress dialog shows a drag preview, so ticks don't
     * overwrite it; reset to true on the seek-done and prepared events and on bind.
     */
    var isSeekComplete: Boolean = true
    lateinit var layout_top:TopControlRelativeLayout
    lateinit var back:ImageView
    lateinit var mobile_warning_layout:MobileWarningLayoutNewPlayer
    lateinit var tv_mobile_play_toast:CustomMobilePlayToast
    private lateinit var brightnessSeekbar:VolumeBrightnessView
    private lateinit var volumeSeekbar:VolumeBrightnessView
    private lateinit var fullDragProgressView: FullDragProgressView

    lateinit var coverView:View

    protected var mDialogSeekTime: TextView? = null
    protected var mDialogTotalTime: TextView? = null
    protected var mDialogIcon: ImageView? = null
    protected  var mDialogProgressBar: ProgressBar? = null
    protected  var imgSmallThumb: ImageView? = null

    private lateinit var tvNext: TextView
    lateinit var likeView: LikeView
    lateinit var tvCommentNumber: TextView

    /**
     * Index into mDataList used by every click handler, reportSeek and reportPlayStatus; playNext
     * is where it changes.
     */
    var mCurrentPos = 0
    /**
     * Null or one item is treated as the single-video case by isCommentOrLike, which hides "next"
     * and turns on volume/brightness feedback.
     */
    var mDataList: List<VideoNarrateResultEntity.ContentBean.DataBean>? = null

    /**
     * Gets the first say on a confirmed single tap; when it is null no tap ever toggles the
     * controls.
     */
    var onClickScreen: OnClickScreen? = null

    lateinit var ivShare: View
    lateinit var tvComment: TextView
    lateinit var tvSpeed: TextView
    var isInitPlayer: Boolean = true
    lateinit var videoPlayButton: VideoNarrateListPlayButton
    var onPlayNext = {}
    var isStart: Boolean = false
    /**
     * Receives mCurrentPos and the new like state from likeView; the default ignores both.
     */
    private var onLikeClicked = { pos: Int, isLike: Boolean -> }
    var mListDataSource: ListDataSource? = null
    var fromVideoNarrate = false
    /**
     * The setter reads lateinit views, so it can only be assigned after onCreateCoverView; before
     * that it throws UninitializedPropertyAccessException. initView reads the current value for
     * the initial visibility.
     */
    var isCollection: Boolean = true
        set(value) {
            field = value
            ivShare.visibility = if (value) View.VISIBLE else View.GONE
            tvComment.visibility = if (field) View.VISIBLE else View.GONE
            tvSpeed.visibility = if (field) View.VISIBLE else View.GONE
            videoPlayButton.visibility = if (field) View.VISIBLE else View.GONE
        }
    /**
     * Cleared by playNext for each new item.
     */
    var isComplete: Boolean = false
    private var onBuriedPlayStatus: ((Boolean, Boolean) -> Unit)? = null
    private var onPlayerPrepared: (() -> Unit)? = null
    /** (position before, position after, whether it came from the seek bar, item) after each seek. */
    private var onSeekChanged: ((Int, Int, Boolean, VideoNarrateResultEntity.ContentBean.DataBean) -> Unit)? = null
    /** While true a list above holds the touch: taps are kept and run by [requestEvent]. */
    private var isIntercept = false
    /**
     * Only the latest tap survives: a second tap during one hold replaces the first.
     */
    private var pendingTap: (() -> Unit)? = null
    var titleNameText = ""
    var listeners = mutableListOf<FullVideoCoverListener>()
    /**
     * When true, showNext leaves tvNext as it is, so only changeNext sets it.
     */
    var isPreNextControl: Boolean = false
    /**
     * Copied into the mobile-network warning message; playNext refreshes it from each item.
     */
    var videoSize: String? = ""

    /**
     * Playback position taken at touch-down; seek logging and reportSeek compare the seek target
     * with it.
     */
    private var seekStartPosition = 0L

    init {
        isShowNewVoiceAndLightView = true
    }

    /**
     * 创建封面的view
     */
    override fun onCreateCoverView(context: Context?): View {
        // Inflated with no parent; the player frame places the returned view itself.
        val coverView = LayoutInflater.from(context).inflate(R.layout.view_full_player_control_cover, null)
        // Stored before initView runs because the isCollection setter and handlePlayFinish read it
        // later.
        this.coverView = coverView
        initView(coverView)
        return coverView
    }

    /**
     * 初始化view
     */
    private fun initView(coverView: View) {
        bottom_seek_progress = coverView.findViewById(R.id.bottom_seek_progress)
        current = coverView.findViewById(R.id.current)
        total = coverView.findViewById(R.id.total)
        layout_bottom_movie_person = coverView.findViewById(R.id.layout_bottom_movie_person) as BottomControlLinearLayout
        loading = coverView.findViewById(R.id.loading) as LoadingCircleProgressBar
        img_mp_play = coverView.findViewById(R.id.img_mp_play) as ImageView
        brightnessSeekbar = coverView.findViewById(R.id.movie_brightness_seekbar) as VolumeBrightnessView
        // The same view class backs both bars; false makes this one show brightness and true makes
        // the next one show volume.
        brightnessSeekbar.setVolume(false)
        volumeSeekbar = coverView.findViewById(R.id.movie_volume_seekbar) as VolumeBrightnessView
        volumeSeekbar.setVolume(true)
        tvNext = coverView.findViewById(R.id.tv_next)
        likeView = coverView.findViewById(R.id.like_view)
        tvCommentNumber = coverView.findViewById(R.id.tv_comment_number)
        layout_top = coverView.findViewById(R.id.layout_top) as TopControlRelativeLayout
        back = coverView.findViewById(R.id.back) as ImageView
        title = coverView.findViewById(R.id.title)
        fullDragProgressView = coverView.findViewById(R.id.fpv_drag_progress)
        tv_mobile_play_toast = coverView.findViewById(R.id.tv_mobile_play_toast) as CustomMobilePlayToast
        mobile_warning_layout = coverView.findViewById(R.id.mobile_warning_layout) as MobileWarningLayoutNewPlayer
        //非wifi下弹窗的返回按钮隐藏
        mobile_warning_layout.setBackIsVisible(View.GONE)
        mobile_warning_layout.setMobileListener(object :MobileWarningLayoutNewPlayer.MobileListener{
            override fun clickContinuePlay(type: Int) {
                // Saves the confirmation, so later prepared or mobile-network events only show the
                // toast and no longer pause.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)

                // Only state 4 is resumed; in any other state the warning just closes.
                if (playerStateGetter != null && playerStateGetter.state == 4) {

                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    } else {
                        ToastUtil.showToast(R.string.play_no_network)
                    }
                }
                //要把移动网络的布局给它隐藏
                mobile_warning_layout.visibility = (View.GONE)
                //收到点击“继续播放”事件时候，再判断是否弹窗
                showMobileToast()
            }

            override fun clickBack() {
            }
        })

        img_mp_play.setOnClickListener(this)
        back.setOnClickListener(this)

        bottom_seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The bar's value is used as a percent of the duration: progress 40 on a
                    // 120000 ms video gives mSeekTimePosition 48000 and a label of 00:48 (shown
                    // while the thumb moves).
                    val newPos = (progress * 1L)
                    //记录是否手动拖动进度条
                    dxDuration = newPos
                    val duration = playerStateGetter.duration.toLong()
                    mSeekTimePosition = seekBar!!.progress * duration / 100
                    if (mSeekTimePosition > duration){
                        mSeekTimePosition = duration
                    }
                    val seekTime: String = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
                    val totalTime: String = PumpkinVideoViewUtils.stringForTime(duration)

                    //修改当前显示的时间
                    current.setText(PumpkinVideoViewUtils.stringForTime((newPos * duration / 100)))
                }
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // No seek while the mobile-network warning is up, so the player stays paused
                // behind it.
                if (mobile_warning_layout.visibility == View.VISIBLE) {
                    return
                }
                //手动拖动结束，seek到指定位置
                dismissProgressDialog()
                // Target time from percent, e.g. progress 25 of 200000 ms is 50000; one action log
                // fires when that is after seekStartPosition and the other otherwise.
                val duration = seekBar!!.progress * playerStateGetter.duration/100
                if (duration > seekStartPosition){
                    VCLogGlobal.getInstance().setActionLog("YR20")
                }else{
                    VCLogGlobal.getInstance().setActionLog("YR21")
                }

                PkLog.d("nihao_zmq","time ："+duration)
                // Targets below 500 ms are raised to 500, so dragging to the very start seeks to
                // half a second in.
                val seekDuration = if (duration < 500) 500 else duration
                val bundle = Bundle()
                bundle.putInt("int_data", seekDuration.toInt())
                requestSeek(bundle)
                reportSeek(seekStartPosition, seekDuration.toLong(), true)
            }
        })


        // Controls start invisible; the prepared event and clickScreen decide when they appear.
        hideStatusBar()

        // Any tap on the bottom bar restarts the auto-hide timer, so the bar stays up while in
        // use.
        layout_bottom_movie_person.setOnViewClickedListener { startDismissControlViewTimer() }

        likeView.setOnLikeClickedListener {
            onLikeClicked(mCurrentPos, it)
        }

        ivShare = coverView.findViewById<View>(R.id.iv_more_share).apply {
            this.visibility = if (isCollection) View.VISIBLE else View.GONE
            // Listeners get the share click even with no list; the analytics event needs an item.
            // A null collection is reported as "0", any other value as "1".
            this.setOnClickListener {
                listeners.forEach {
                    it.onShareClicked()
                }

                mDataList?.get(mCurrentPos)?.run {
                    LazyReplenishBuriedManager
                        .buriedFullVideoMore(
                            video_id ?: "",
                            video_name ?: "",
                            movie_name ?: "",
                            index ?: "",
                            if (collection == null) {
                                "0"
                            } else {
                                "1"
                            },
                            "", "0"
                        )

                }


            }
        }

        tvComment = coverView.findViewById<TextView>(R.id.tv_comment).apply {
            visibility = if (isCollection) View.VISIBLE else View.GONE
            // Unlike share, listeners here are told only when a current item exists, because they
            // receive it.
            setOnClickListener {
                mDataList?.get(mCurrentPos)?.run {
                    listeners.forEach {
                        it.onCommentClicked(this)
                    }

                    //完整播放页的“评论”
                    LazyReplenishBuriedManager
                        .buriedFullVideoCommentEvent(
                            video_id ?: "",
                            video_name ?: "",
                            movie_name ?: "",
                            index ?: "",
                            if (collection == null) {
                                "0"
                            } else {
                                "1"
                            },
                            "", "0"
                        )

                }

            }
        }

        tvSpeed = coverView.findViewById<TextView>(R.id.tv_speed).apply {
            visibility = if (isCollection) View.VISIBLE else View.GONE
            // Listeners hear every click; the speed analytics event is sent only when an item is
            // present.
            setOnClickListener {
                listeners.forEach {
                    it.onSpeedClicked()
                }

                mDataList?.get(mCurrentPos)?.run {
                    //完整播放页的“倍速”的点击事件
                    LazyReplenishBuriedManager
                        .buriedFullVideoSpeedEvent(
                            video_id ?: "",
                            video_name ?: "",
                            movie_name ?: "",
                            index ?: "",
                            if (collection == null) {
                                "0"
                            } else {
                                "1"
                            }
                        )

                }

            }
        }

        videoPlayButton = coverView.findViewById<VideoNarrateListPlayButton>(R.id.video_play_button).apply {
            visibility = if (isCollection) View.VISIBLE else View.GONE
            // The button reports 0 for the detail-page path and any other value for the full-movie
            // path; each sends its own analytics event with null fields turned into empty strings.
            onButtonEvent = {
                mDataList?.get(mCurrentPos)?.run {
                    if (it == 0) {
                        //跳转到详情页的buried
                        LazyReplenishBuriedManager
                            .buriedFullVideoToMovieDetail(
                                if (video_id == null) {
                                    ""
                                } else {
                                    this.video_id
                                },
                                if (video_name == null) {
                                    ""
                                } else {
                                    this.video_name
                                },
                                if (movie_name == null) {
                                    ""
                                } else {
                                    this.movie_name
                                },
                                if (index == null) {
                                    ""
                                } else {
                                    this.index
                                },
                                if (collection == null) {
                                    "0"
                                } else {
                                    "1"
                                }
                            )

                    } else {
                        //跳转到完整版影片的buried
                        LazyReplenishBuriedManager
                            .buriedFullVideoForMovie(
                                if (video_id == null) {
                                    ""
                                } else {
                                    this.video_id
                                },
                                if (video_name == null) {
                                    ""
                                } else {
                                    this.video_name
                                },
                                if (movie_name == null) {
                                    ""
                                } else {
                                    this.movie_name
                                },
                                if (index == null) {
                                    ""
                                } else {
                                    this.index
                                },
                                if (collection == null) {
                                    "0"
                                } else {
                                    "1"
                                }
                            )

                    }
                }
            }
        }

        // Sets tvNext's first visibility at creation time, before any item has played.
        showNext()
    }

    /**
     * Stores the action handlePlayFinish runs to advance; the default does nothing.
     */
    fun onPlayNextCallback(onPlayNext: () -> Unit = {}) {
        this.onPlayNext = onPlayNext
    }

    //自动播放下一个
    private fun autoPlayNext() {
        onPlayNext()
    }

    /**
     * 是否为评论或点赞页面
     */
    private fun isCommentOrLike(): Boolean {
        // True for a null list or one of at most one item, e.g. a list of 3 gives false.
        return if (mDataList != null) {
            mDataList!!.size <= 1
        } else {
            true
        }
    }

    /*********************************************************************************************************************************
     * 屏幕事件监听
     **********************************************************************************************************************************/
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Event codes come from the player. Play-state codes swap the icon, loading codes show or
        // hide the spinner, and the rest reset seek state, restart the hide timer or reach the
        // finish logic.
        when(eventCode){
            -99006 ->{
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99005 ->{
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }
            -99010, -99050 ->{
                loading.show()
            }
            -99011 ->
                loading.hide()
            -99014 -> {
                isSeekComplete = true
            }
            -99015 -> {
                startDismissControlViewTimer()
            }
            -99013 -> {
                // 离结尾不足1.5秒时按播放结束处理
                val position = bundle?.getInt("int_data") ?: 0
                // With duration 60000 and a reported position of 58800, the gap is 1200 < 1500, so
                // isShow is true; 50000 gives a gap of 10000 and false.
                if (SinglePlayer.duration - position < 1500L) {
                    handlePlayFinish(true, true)
                } else {
                    handlePlayFinish(false, true)
                }
            }
            -99018 ->{ //准备好之后
                // The host callback runs first, then seek gating is restored, so timer ticks move
                // the bar again.
                onPlayerPrepared?.invoke()
                isSeekComplete = true
                loading.hide()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
                // On network type "0", a stored confirmation means only the toast is shown;
                // without one the warning (type 1) appears and playback pauses until the user
                // continues or Wi-Fi returns.
                if (PumpkinNetObserved.getInstance().nowNetType == "0") {
                    //移动网络下：已确认过则只提示，否则弹出提示框并暂停
                    if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                        showMobileToast()
                    } else {
                        val message = PlayStatusMessage()
                        message.btnText = ("继续播放")
                        message.type = 1
                        message.videoSize = videoSize
                        mobile_warning_layout.show(message);
                        requestPause(null)
                    }
                }
                // Controls are hidden once playback is ready; the first tap brings them back.
                hideControl()
            }
            -99016 ->{
                loading.hide()
                // Narrated-list playback goes through the finish logic as a non-seek finish;
                // otherwise listeners get clickBack to close the screen.
                if (fromVideoNarrate){
                    handlePlayFinish(true,false)
                }else{
                    listeners.forEach {
                        it.clickBack()
                    }
                }
            }
            -99004 ->{
                // Warms Glide's disk cache with the current item's landscape image.
                preloadCover()
            }
        }
    }

    /**
     * 进度条更新的监听
     */
    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {
        if (isSeekComplete) {
            //position当前播放位置 duration当前视频总时长
            val pro = position * 100 / (if (duration == 0) 1 else duration)
            if (pro >= 0) {
                bottom_seek_progress.progress = pro
                fullDragProgressView.setProgress(position.toLong(), duration.toLong())
            }
            current.text = PumpkinVideoViewUtils.stringForTime(position)
            total.text = PumpkinVideoViewUtils.stringForTime(duration)
        }
    }


    override fun onReceiverBind() {
        // Resyncs the play icon from the shared player on each bind, since state may have changed
        // while detached.
        super.onReceiverBind()
        updatePlayIconStatus()
        isSeekComplete = true
    }

    /**
     * 预加载当前视频的横图
     */
    private fun preloadCover() {
        // An empty or null list skips loading. In the image template "<width>" becomes 700 and
        // "<height>" becomes 394; DATA caches the source bytes, and preload() fetches without a
        // target view.
        mDataList?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(BaseApplication.getContext())
                .asBitmap()
                .load(
                    if (it[mCurrentPos].movie_horizontal_img.contains("<width>")) {
                        it[mCurrentPos].movie_horizontal_img.replace("<width>", "700")
                    } else {
                        it[mCurrentPos].movie_horizontal_img
                    }.let { url ->
                        if (url.contains("<height>")) url.replace("<height>", "394") else url
                    }
                )
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload()
        }
    }

    /**
     * 显示“下一个”文案
     */
    private fun showNext() {
        if (isPreNextControl) {
            return
        }
        //极速模式或大屏模式：“下一个”按钮只显示一次，需要本地记录只在第一次显示“下一个”按钮，之后不显示
        if (ModeManager.getInstance().isLazyMode() || ModeManager.getInstance().isStandMode) {
            //本地记录是否有显示过
            val isShow = SPUtils.getInstance().getBoolean("is_show_lazy_show_more", true)
            if (isShow) {
                tvNext.visibility = View.VISIBLE
                SPUtils.getInstance().saveBoolean("is_show_lazy_show_more", false)
            } else {
                tvNext.visibility = View.INVISIBLE
            }
        } else {
            // In other modes "next" shows only when the list holds more than one item.
            tvNext.visibility = if (!isCommentOrLike()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Sets visibility directly, without the mode, list or isPreNextControl checks in showNext.
     */
    fun changeNext(isShow: Boolean){
        tvNext.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /*********************************************************************************************************************************
     * 播发器控制
     **********************************************************************************************************************************/
    private fun updatePlayIconStatus() {
        // State 4 shows the play icon and every other state shows pause.
        if (SinglePlayer.state == 4){
            img_mp_play.setImageResource(R.drawable.icon_mp_play)
        }else{
            img_mp_play.setImageResource(R.drawable.icon_mp_pause)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mp_full_screen -> {
                listeners.forEach {
                    it.clickSmallScreen()
                }
            }
            R.id.img_mp_play -> {
                // State 3 pauses and state 4 resumes (after a network check); other states do
                // nothing, and the host hears only about changes that were requested.
                if (playerStateGetter != null && playerStateGetter.state == 3) {
                    requestPause(null)
                    reportPlayStatus(false, false)
                } else {
                    if (playerStateGetter != null && playerStateGetter.state == 4) {
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            requestResume(null)
                            reportPlayStatus(true, false)
                        } else {
                            ToastUtil.showToast(R.string.play_no_network)
                        }
                    }
                }
            }
            R.id.back -> {
                listeners.forEach { it.clickBack() }
            }
        }
    }

    /*********************************************************************************************************************************
     * 控制器状态
     **********************************************************************************************************************************/
    /**
     * 点击屏幕
     */
    fun clickScreen(){
        // The bottom bar's isShowing flag decides the toggle, and the top bar and play button
        // follow it.
        if (layout_bottom_movie_person.isShowing)
            hideControl()
        else
            showControl()
    }

    //隐藏控制器UI
    protected override fun dismissControlerView() {
        // Runs through activity.runOnUiThread, so callers off the main thread can trigger the
        // hide; nothing happens if the controls are already hidden.
        activity.runOnUiThread {
            if (layout_bottom_movie_person.isShowing) {
                layout_bottom_movie_person.hide()
                layout_top.hide()
                img_mp_play.visibility = View.GONE
            }
        }
    }

    private fun showControl(){
        layout_bottom_movie_person.show()
        layout_top.show()
        img_mp_play.visibility = View.VISIBLE
        // Re-evaluates tvNext each time the controls open, since the list or mode may have
        // changed.
        showNext()
    }

    fun hideControl(){
        layout_bottom_movie_person.hide()
        layout_top.hide()
        img_mp_play.visibility = View.GONE
    }

    fun hideStatusBar(){
        // INVISIBLE keeps the layout space, unlike the GONE used for the play button in
        // hideControl.
        layout_top.visibility = View.INVISIBLE
        img_mp_play.visibility = View.INVISIBLE
        layout_bottom_movie_person.visibility = View.INVISIBLE
    }

    //非wifi
    override fun nowNetIsMobile() {
        // Acts only when the observer's type reads "0", the same value the prepared event checks.
        if (PumpkinNetObserved.getInstance().nowNetType != "0"){
            return;
        }
        //已确认过移动网络播放则只提示，否则弹出提示框并暂停播放
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
            showMobileToast()
        }else{
            val message = PlayStatusMessage()
            message.btnText = ("继续播放")
            message.videoSize = videoSize
            mobile_warning_layout.show(message);
            val playerStateGetter = getPlayerStateGetter()
            // Pauses only in state 3; in other states just the warning is shown.
            if (playerStateGetter.state == 3){
                requestPause(null)
            }
        }
    }


    //wifi下，恢复播放并隐藏提示框
    override fun nowNetIsWifi() {
        // Requires type "1"; a state-4 player resumes and a visible warning closes without the
        // user confirming.
        if (PumpkinNetObserved.getInstance().nowNetType != "1") {
            return
        }
        val playerStateGetter = getPlayerStateGetter()
        if (playerStateGetter.state == 4){
            requestResume(null)
        }
        if (mobile_warning_layout.visibility == View.VISIBLE) {
            mobile_warning_layout.visibility = View.GONE
        }
    }


    override fun netChange(isConnectionNet: Boolean) {
        // Losing connection pauses and shows a toast; the play button is shown while disconnected
        // and made invisible once connected.
        if (!isConnectionNet){
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }

        img_mp_play.visibility = if (isConnectionNet) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 移动网络播放提示，只显示一次
     */
    private fun showMobileToast(){
        // The flag is a shared top-level variable, so the toast appears once across all screens
        // that use it until something sets it back to false.
        if (!IS_SHOWED_MOBILE_TOAST) {
            tv_mobile_play_toast.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }

    /***********************************************************************************************************************
     *  Gesture
     ***********************************************************************************************************************/
    /**
     * 手指手势复位
     */
    override fun onEndGesture() {
        super.onEndGesture()
        (view as ViewGroup).requestDisallowInterceptTouchEvent(false)
        //重置显示进度的view
        fullDragProgressView.hide()
        startDismissControlViewTimer()
        brightnessSeekbar.visibility = View.GONE
        volumeSeekbar.visibility = View.GONE
        //手势拖动进度结束，seek到拖动的位置
        if (mChangePosition && !isLockScreen) {
            dismissProgressDialog()
            if (mSeekTimePosition > seekStartPosition) {
                VCLogGlobal.getInstance().setActionLog("YR20")
            } else {
                VCLogGlobal.getInstance().setActionLog("YR21")
            }
            if (mSeekTimePosition < 500L) {
                mSeekTimePosition = 500L
            }
            val bundle = Bundle()
            bundle.putInt("int_data", mSeekTimePosition.toInt())
            requestSeek(bundle)
            reportSeek(seekStartPosition, mSeekTimePosition, false)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        // While the warning is up, gestures are ignored and the base class never sees them.
        if (mobile_warning_layout.visibility == View.VISIBLE) {
            return
        }
        super.onScroll(e1, e2, distanceX, distanceY)
        if (mChangePosition && !isLockScreen) {
            (view as ViewGroup).requestDisallowInterceptTouchEvent(true)
            if (!fullDragProgressView.isShow()) {
                fullDragProgressView.show()
            }
            val totalTimeDuration: Long = playerStateGetter?.duration?.toLong() ?: 0L
            fullDragProgressView.setProgress(mSeekTimePosition, totalTimeDuration)

            val totalTimeDuration1 = playerStateGetter.duration.toLong()
            val currentPos = playerStateGetter.currentPosition.toFloat()
            // Half a screen width of drag covers the full duration: at current 10000 ms, duration
            // 120000 and width 2000, deltaX 500 gives 10000 + 500·120000/2000/2 = 25000. Results
            // past the end are capped at the duration.
            mSeekTimePosition = (currentPos + deltaX * totalTimeDuration1.toFloat() / fullScreenWidth / 2).toLong()
            if (mSeekTimePosition > totalTimeDuration1) {
                mSeekTimePosition = totalTimeDuration1
            }
            val seekTime: String = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val totalTime: String = PumpkinVideoViewUtils.stringForTime(totalTimeDuration1)
            // 25000 of 120000 sets the bar to 20.
            bottom_seek_progress.setProgress((mSeekTimePosition.toFloat() / totalTimeDuration1.toFloat() * 100).toInt())
            current.setText(seekTime)
            isShowPlaySpeedFlag = true
            imgSmallThumb?.visibility = View.GONE
            mDialogProgressBar?.visibility = View.GONE
        }
    }


    override fun onDoubleTap(e: MotionEvent?) {
        // While a parent list holds the touch, the tap is stored and replayed through
        // requestEvent; the replay calls this method again, super included.
        if (isIntercept) {
            pendingTap = { onDoubleTap(e) }
            return
        }
        super.onDoubleTap(e)
        PkLog.d("nihao_zmq","onDoubleTap")
        val playerStateGetter = playerStateGetter
        // Double tap follows the play button's rule: state 4 resumes when the network is up, state
        // 3 pauses, and the report marks it as a double tap.
        if (
            playerStateGetter != null &&
            playerStateGetter.state == 4){

            if (NetworkUtil.isNetworkAvailable(activity)){
                requestResume(null)
                reportPlayStatus(true,true)
            }else{
                ToastUtil.showToast(R.string.play_no_network)
            }
        }else{
            if (playerStateGetter != null && playerStateGetter.state == 3){
                requestPause(null)
                reportPlayStatus(false,true)
            }
        }

    }

    override fun onSingleTapConfirm(e: MotionEvent?) {
        if (isIntercept) {
            pendingTap = { onSingleTapConfirm(e) }
            return
        }
        // Starts true, so a missing onClickScreen or one that returns true leaves the controls as
        // they are; only a false return toggles them.
        var flay = true
        onClickScreen?.run {
            flay = this.onScreenClicked()
        }
        if (!flay){
            clickScreen()
        }
    }


    override fun onDown(e: MotionEvent?) {
        super.onDown(e)
        PkLog.d("nihao_zmq","onDown")
        // Records where a seek starts, for the seek logs and reportSeek when the gesture or drag
        // ends.
        seekStartPosition = playerStateGetter.currentPosition.toLong()
        // In the single-video case the parent is allowed to intercept again from the first touch.
        if (isCommentOrLike()){
            (view as ViewGroup).requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * 调整音量
     */
    override fun onVolumeChangePortrait(volumePercent: Int) {
        // Volume and brightness bars appear only in the single-video case; in a longer list the
        // gesture still goes to the base class but shows nothing here.
        if (isCommentOrLike()){
            volumeSeekbar.visibility = View.VISIBLE
            volumeSeekbar.setProgress(volumePercent.toFloat())
        }
    }

    /**
     * 调整亮度
     */
    override fun onBrightnessChange(brightnessPercent: Int) {
        if (isCommentOrLike()){
            brightnessSeekbar.visibility = View.VISIBLE
            brightnessSeekbar.setProgress(brightnessPercent.toFloat())
        }
    }



    /*********************************************************************************************************************************
     * 设置数据
     **********************************************************************************************************************************/
    fun setTitleName(titleName: String){
        // Kept in titleNameText as well as shown, so the text can be read back without the view.
        this.titleNameText = titleName
        title.setText(titleName)
        title.visibility = View.VISIBLE
    }



    override fun setTime(currentTime: String?) {
    }

    override fun setBatteryText(percentage: String?) {
    }

    override fun setBatteryLevel(percentage: Int) {
    }

    override fun powerConnected() {
    }

    /*
  ==================================
   以上为与播放器UI交互
  ==================================
   */

    fun setOnBuriedPlayStatus(buriedCallback: ((Boolean, Boolean) -> Unit)?) {
        // Gets every play/pause request from the button or a double tap, even when no item exists.
        onBuriedPlayStatus = buriedCallback
    }

    fun setOnPlayerPreparedListener(playerPrepared: () -> Unit) {
        onPlayerPrepared = playerPrepared
    }

    fun clickBack() {
        listeners.forEach {
            it.clickBack()
        }
    }

    /**
     * likeView redraws from its isLike property; this changes no stored state.
     */
    fun updateLike(isLike: Boolean) {
        likeView.isLike = isLike
    }

    fun updateLikeNum(likeNum: Int) {
        // The like count goes into tvCommentNumber with the "点赞" label.
        tvCommentNumber.text = likeNum.wrapperLikeOrCommentText("点赞")
    }

    fun updateCommentNum(commentNum: Int) {
        tvComment.text = commentNum.wrapperLikeOrCommentText("评论")
    }

    fun updateSpeedText(currentSpeedText: String) {
        tvSpeed.text = currentSpeedText
    }

    override fun onCoverAttachedToWindow() {
        // Registration here pairs with removal on detach, so the observer is only held while the
        // cover is on screen.
        super.onCoverAttachedToWindow()
        //获取网络状态广播
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
        // Detaching also hides the controls and the warning, so reattaching starts clean.
        hideStatusBar()
        mobile_warning_layout.hide()
    }

    /**
     * 初始化进度dialog和刷新UI
     */
    fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Long, totalTime: String, totalTimeDuration: Long) {
        // Stops timer ticks from moving the bar while the preview is up.
        isSeekComplete = false
        // The dialog and its views are built once and reused; every later call only refreshes the
        // texts.
        if (mProgressDialog == null) {
            val localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null)
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar)
            mDialogSeekTime = localView.findViewById(R.id.tv_current)
            mDialogTotalTime = localView.findViewById(R.id.tv_duration)
            imgSmallThumb = localView.findViewById(R.id.img_thumb)
            mDialogIcon = localView.findViewById(R.id.duration_image_tip)
            mProgressDialog = createDialogWithView(localView)
        }
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        // Percent for the preview bar, e.g. 30000 of 120000 is 25; a duration of 0 or less gives
        // 0. A positive deltaX picks the forward icon and anything else the back icon.
        mDialogProgressBar!!.progress = if (totalTimeDuration <= 0) 0 else (seekTimePosition * 100 / totalTimeDuration).toInt()
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    /**
     * 关闭显示进度的dialog
     */
    fun dismissProgressDialog() {
        // Does nothing if the dialog was never built.
        mProgressDialog?.dismiss()
    }

    fun likeClicked(onLikeClicked: (pos: Int, isLike: Boolean) -> Unit) {
        this.onLikeClicked = onLikeClicked
    }

    fun setOnSeekChanged(seekChanged: (seekBefore: Int, seekAfter: Int, fromSeekBar: Boolean, data: VideoNarrateResultEntity.ContentBean.DataBean) -> Unit) {
        onSeekChanged = seekChanged
    }

    /**
     * Positions are narrowed from Long to Int; with no current item nothing is reported.
     */
    private fun reportSeek(before: Long, after: Long, fromSeekBar: Boolean) {
        val data = mDataList?.getOrNull(mCurrentPos) ?: return
        onSeekChanged?.invoke(before.toInt(), after.toInt(), fromSeekBar, data)
    }

    private fun reportPlayStatus(playOrPause: Boolean, isDoubleClick: Boolean) {
        onBuriedPlayStatus?.invoke(playOrPause, isDoubleClick)
        // The analytics callback has already run; listeners are told only when a current item
        // exists.
        val data = mDataList?.getOrNull(mCurrentPos) ?: return
        listeners.forEach { it.playStatus(playOrPause, isDoubleClick, data) }
    }

    /**
     * A list holding this cover sets true on touch down, until it knows whether the touch pages
     * the list; taps arriving meanwhile wait for [requestEvent].
     */
    fun setIntercept(intercept: Boolean) {
        isIntercept = intercept
    }

    /** Runs the tap held while intercepting, once the hold is released. */
    fun requestEvent() {
        if (isIntercept) {
            return
        }
        // Cleared before it runs, so a tap stored again during the replay isn't wiped.
        val tap = pendingTap
        pendingTap = null
        tap?.invoke()
    }

    /**
     * Plays item [pos] of [mDataList]: the shared list source moves to its url (the url is its key
     * there), and the title, size and progress labels switch to it.
     */
    fun playNext(pos: Int) {
        // Out-of-range or null-list positions return without changing anything.
        val data = mDataList?.getOrNull(pos) ?: return
        mCurrentPos = pos
        isComplete = false
        resetStatus()
        setTitleName(data.video_name ?: "")
        videoSize = data.video_media_size
        val playUrl = data.playUrl
        val listDataSource = SinglePlayer.mListDataSource
        // moveTo runs only when the source's current id differs from this url, so choosing the
        // item that is already playing doesn't reload it.
        if (playUrl != null && listDataSource != null && listDataSource.currentPlayId != playUrl) {
            listDataSource.moveTo(playUrl)
        }
        // A player left in state 4 resumes, so the new item starts without another tap.
        if (SinglePlayer.state == 4) {
            requestResume(null)
        }
        showNext()
    }

    fun removeListener(listener: FullVideoCoverListener) {
        // MutableList.remove drops the first equal entry only; addListener doesn't prevent
        // duplicates, so each add needs its own remove.
        listeners.remove(listener)
    }

    fun addListener(listener: FullVideoCoverListener) {
        listeners.add(listener)
    }

    fun resetStatus() {
        // Labels go back to zero until the next timer tick fills them for the new item.
        current.text = "00:00"
        total.text = "00:00"
    }

    /**
     * Callbacks the host gets from the cover; all but playStatus must be implemented, and every
     * registered listener is called in order.
     */
    interface FullVideoCoverListener  {
        fun clickSmallScreen()
        fun clickBack()

        fun onShareClicked()
        fun onCommentClicked(item: VideoNarrateResultEntity.ContentBean.DataBean)
        fun onSpeedClicked()

        /** Play (true) or pause (false) by the button or a double tap (isDoubleClick). */
        fun playStatus(playOrPause: Boolean, isDoubleClick: Boolean, data: VideoNarrateResultEntity.ContentBean.DataBean) {}
    }

    /**
     * 播放结束后的处理：原地恢复播放、重播或自动播放下一个
     */
    private fun handlePlayFinish(isShow: Boolean,isSeek:Boolean) {
        // The first branch runs only for a null or empty list with fromVideoNarrate set; it
        // resumes a state-4 player when the end wasn't near. Otherwise seek-driven finishes stop
        // here, and natural ends replay a single video or advance a longer list through
        // onPlayNext.
        if (mDataList.isNullOrEmpty() && fromVideoNarrate && mDataList?.let { it.size == 1 } != true) {
            val coverView = coverView as ViewGroup
            if (!isShow && SinglePlayer.get().state == 4) {
                requestResume(null)
            }
        } else {
            if (isSeek){
                return
            }
            if (isCommentOrLike()) {
                SinglePlayer.rePlay()
            } else {
                autoPlayNext()
            }

        }
    }

}
