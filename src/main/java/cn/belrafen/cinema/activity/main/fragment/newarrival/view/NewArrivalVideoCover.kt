/*
 * Acts as the overlay that sits on a new-arrival video, showing its loading state, play/pause and
 * volume buttons, seek bars and a mobile-network warning, all driven by the shared SinglePlayer.
 * Player events switch the loading indicator and play icon, and timer ticks fill both progress
 * bars unless a drag has set isSeekComplete to false. Touch input follows these routes: a single
 * tap toggles the bottom controls, a double tap pauses or resumes, and a horizontal scroll
 * computes a seek target that onEndGesture commits. Between bind and unbind the cover is
 * registered as a NetObserver, and a mobile network pauses playback behind a warning until the
 * user confirms. onCreateCoverView must run first, because every lateinit view is assigned in
 * initView.
 */
package cn.belrafen.cinema.activity.main.fragment.newarrival.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.LoadingCircleProgressBar
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.newarrival.IS_SHOWED_MOBILE_TOAST
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.cover.MobileWarningTipModeSmallVideo

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 新到影片的视频控制层
 */
class NewArrivalVideoCover(context: Context?) : PlayerStatusBaseCover(context), View.OnClickListener, OnTimerUpdateListener, NetObserver {

    /**
     * Scales how far a drag moves the seek target in onScroll; at 1f, a drag across the full
     * screen width spans the whole video duration.
     */
    val PROCESS_SCROLL_SEEK_COEFFICIENT = 1f
    private var screedWidth: Int = 0
    /**
     * Thin progress bar shown while the bottom control layout is hidden; every toggle in this
     * class sets its visibility opposite to layout_bottom_movie_person.
     */
    lateinit var bottom_progress: ProgressBar
    lateinit var bottom_seek_progress: SeekBar
    lateinit var  current: TextView
    lateinit var total: TextView
    lateinit var fullscreen: ImageView //全屏按钮
    lateinit var  layout_bottom_movie_person: BottomControlLinearLayout//底部seek布局
    lateinit var  loading: LoadingCircleProgressBar //加载布局
    lateinit var  img_mp_play: ImageView //暂停按钮
    lateinit var iv_bg: ImageView //视频未加载好时显示背景
    /**
     * Shown through showMobileToast, which is gated by the shared IS_SHOWED_MOBILE_TOAST flag, so
     * it appears at most once while that flag stays true.
     */
    public lateinit var  tv_mobile_play_toast: CustomMobilePlayToast //移动网络吐司
    lateinit var  mobile_warning_layout: MobileWarningTipModeSmallVideo
    lateinit var  listener: MpVideoCoverListener //点击全屏的回调
    /**
     * Starts true but is overwritten in init from the system music volume; setVoice reads it only
     * while Constants.VOICE_STATUS is 0.
     */
    private var isMuteState = true // 用于处理音量状态
    lateinit var  volume_btn: ImageView // 用于处理音量状态
    /**
     * Set to false while the seek bar or a scroll gesture is seeking, so onTimerUpdate stops
     * overwriting the progress the user is dragging; onPlayerEvent sets it back to true on -99014.
     */
    private var isSeekComplete = true // 拖动是否完成

    /**
     * Receives true on each scroll step that changes position and false for other scrolls and in
     * dismissProgressDialog.
     */
    var progressListener: ProgressListener? = null
    // 进度圈，与文字
    protected var imgSmallThumb: ImageView? = null
    protected var mDialogProgressBar: ProgressBar? = null
    protected var mDialogSeekTime: TextView? = null
    protected var mDialogTotalTime: TextView? = null
    protected var mDialogIcon: ImageView? = null
    /**
     * showProgressDialog inflates it on first use and then reuses it; the five dialog fields above
     * are filled at the same moment, so they stay null until the first seek drag.
     */
    var progressView: View? = null // 底部进度倍速转圈区
    /**
     * Changed only through receiverFragmentState, and read only by nowNetIsWifi to decide whether
     * returning to wifi may resume playback.
     */
    private var canResumePlayForNetChange: Boolean = true //网络切换时，是否允许播放
    lateinit var coverView: View

    /**
     * Both values are copied into the mobile-network warning message; posterUrl is also loaded as
     * the loading background in loadingShow.
     */
    var videoSize: String? = "500M"
    var posterUrl: String? = ""

    // 构建时，获取音量状态
    init {
        //获取当前音量状态
        val systemService = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A music-stream volume of 0 at construction makes the cover start muted; any other volume
        // starts it with sound.
        val streamVolume: Int = systemService.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (streamVolume == 0) {
            isMuteState = true
        } else {
            isMuteState = false
        }
    }

    /**
     * 隐藏加载
     */
    private fun loadingHide() {
        // Also hides the poster background, so the video surface is uncovered once loading ends.
        iv_bg.visibility = View.GONE
        loading.hide()
    }

    /**
     * 显示加载
     */
    private fun loadingShow(isShowBg: Boolean) {
        // With isShowBg true, the poster is loaded at a 1280x720 handled URL into iv_bg with a
        // grey placeholder; with false, the background is left as it is.
        loading.show()
        if (isShowBg) {
            iv_bg.visibility = View.VISIBLE
            val singleMovie = posterUrl
            GlideUtils.loadImageViewLoadingFitCenter(context, GlideUtils.getHandleWHUrl(singleMovie, 1280, 720), iv_bg,
                R.drawable.bg_grey_dark, R.drawable.bg_grey_dark)
        }
    }

    /**
     * 显示 移动网络播放toast
     */
    private fun showMobileToast() {
        // The flag is imported at package level and shared, so after the first toast, later calls
        // do nothing while it remains true.
        if (!IS_SHOWED_MOBILE_TOAST) {
            tv_mobile_play_toast.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }

    /**
     * 点击屏幕的处理
     */
    fun clickScreen() {
        // In privacy mode taps are ignored; otherwise this toggles between showing the full
        // control layout with the play button and showing only the thin progress bar.
        if (isFromPrivacy){
            return
        }
        if (layout_bottom_movie_person.isShowing) {
            // The thin bar is revealed in the callback handed to hide, not before it, so both bars
            // are not shown at once.
            layout_bottom_movie_person.hide {
                bottom_progress.visibility = View.VISIBLE
            }
            img_mp_play.visibility = View.GONE
        } else {
            layout_bottom_movie_person.show()
            img_mp_play.visibility = View.VISIBLE
            bottom_progress.visibility = View.GONE
            // The icon mirrors the live player state at the moment the controls open, so it shows
            // pause while playing and play otherwise.
            if (SinglePlayer.isPlaying()) {
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            } else {
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }
        }
    }

    /**
     * 隐藏底部seek布局
     */
    override fun dismissControlerView() {
        // Posted through activity.runOnUiThread so the view changes run on the main thread
        // whatever thread calls this; it does nothing if the controls are already hidden.
        activity.runOnUiThread {
            if (layout_bottom_movie_person.isShowing) {
                layout_bottom_movie_person.hide {
                    bottom_progress.visibility = View.VISIBLE
                }
                img_mp_play.visibility = View.GONE
            }
        }
    }

    /**
     * 关闭开始进度和倍数dialog
     */
    fun dismissProgressDialog() {
        // Tells the listener that fast scrolling ended even when the dialog was never created.
        progressListener?.isFastScroll(false)
        if (progressView != null)
            progressView!!.visibility = View.GONE
    }


    /**
     * 通过透明度获取带透明度的颜色值
     *
     * @param alpha     透明度
     * @param baseColor 基色
     * @return 颜色值
     */
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // Clamps alpha*255 to 0..255 and moves it into the top byte, then adds the low 24 bits of
        // the color; for example, 0.27 gives 68 (0x44), so 0xFFFF0000 becomes 0x44FF0000.
        val a = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and baseColor
        return a + rgb
    }

    /**
     * 获取播放器
     *
     * @return SinglePlayer
     */
    fun getPlayer(): SinglePlayer {
        // Every volume call in this class goes through this singleton instead of a per-cover
        // player.
        return SinglePlayer.get()
    }


    /**
     * 网络状态改变
     *
     * @param available 网络是否可用
     */
    override fun netChange(available: Boolean) {
        // Only loss of connectivity is handled here, by pausing and showing a toast; a returning
        // network is handled by nowNetIsMobile and nowNetIsWifi.
        if (!available) {
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
    }

    /**
     * 网络提示是否展示
     */
    fun netRemindViewIsShow(): Boolean {
        // True while the mobile-network warning is on screen; onScroll uses the same check to
        // block seek gestures.
        return mobile_warning_layout.visibility == View.VISIBLE
    }

    /**
     * 当前网络是移动网络
     */
    override fun nowNetIsMobile() {
        // Mobile networks go through the same check that runs when playback starts in
        // onPlayerEvent.
        handleMobileNetChange()
    }

    /**
     * 当前网络为wifi
     */
    override fun nowNetIsWifi() {
        val view = view
        // Returns early when the cover view exists but lacks window focus, such as when another
        // screen covers it; a null view does not stop the handling.
        if (view != null && !view.hasWindowFocus()) {//没跳转到其他界面，才处理

            return
        }

        //wifi时，允许播放则取消暂停，并关闭提示框
        val playerStateGetter = playerStateGetter
        //只有当自己是暂停状态时，wifi才允许播放
        if (playerStateGetter?.getState() == 4) {
            // A false value from receiverFragmentState keeps the video paused, although the
            // warning below is still hidden.
            if (canResumePlayForNetChange)
                requestResume(null)
            if (mobile_warning_layout.getVisibility() == View.VISIBLE)
                mobile_warning_layout.hide()
        }
    }

    /**
     * 处理切网
     */
    fun handleMobileNetChange() {
        //首次启动时不提示
        if (SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)) {
            // While the first-start flag is still true (it defaults to true when absent), both
            // notices are cleared and nothing is paused.
            tv_mobile_play_toast.dismiss()
            mobile_warning_layout.hide()
            return
        }
        if (PumpkinNetObserved.getInstance().nowNetType == "0") {
            //1.查询是否有过移动网络确认播放信息
            if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {//有 则继续播放
                showMobileToast()
                mobile_warning_layout.hide()
            } else {//显示提示框，暂停
                // Builds a type-1 warning message carrying the button text, video size and poster,
                // shows it, and pauses; playback comes back only through clickContinuePlay or a
                // switch to wifi.
                VCLogGlobal.getInstance().setActionLog("RF9|" + movieId)
                val data = PlayStatusMessage()
                data.btnText = "继续播放"
                data.type = 1
                data.videoSize = videoSize
                data.posterUrl = posterUrl
                mobile_warning_layout.show(data)
                requestPause(null)
            }
        } else {//wifi, 直接隐藏
            // Both notices are cleared without resuming; resuming on wifi is left to nowNetIsWifi.
            tv_mobile_play_toast.dismiss()
            mobile_warning_layout.hide()
        }
    }

    /**
     * 隐藏移动网络吐司
     */
    fun hideMobileToast() {
        tv_mobile_play_toast.dismiss()
    }

    /**
     * 初始化
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView(view: View) {
        // Assigns every lateinit view field, so no other member that touches a view may run before
        // onCreateCoverView has called this.
        volume_btn = view.findViewById(R.id.volume_btn)
        screedWidth = AppUtil.getScreenWidth(context)
        volume_btn.setOnClickListener(this)
        bottom_progress = view.findViewById(R.id.bottom_progress)
        bottom_seek_progress = view.findViewById(R.id.bottom_seek_progress)
        current = view.findViewById(R.id.current) //播放开始位置
        total = view.findViewById(R.id.total)
        fullscreen = view.findViewById(R.id.mp_full_screen)
        layout_bottom_movie_person = view.findViewById(R.id.layout_bottom_movie_person)
        loading = view.findViewById(R.id.loading)
        img_mp_play = view.findViewById(R.id.img_mp_play)
        iv_bg = view.findViewById(R.id.iv_bg)
        tv_mobile_play_toast = view.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = view.findViewById(R.id.mobile_warning_layout)
        mobile_warning_layout.setBackIsVisible(View.GONE)
        mobile_warning_layout.setMobileListener(object : MobileWarningTipModeSmallVideo.MobileListener {
            override fun clickBack() {
            }

            override fun clickContinuePlay(type: Int) {
                // Saving the confirmation stops handleMobileNetChange from showing this warning
                // again; playback resumes only from state 4 and only when a network is available.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
                VCLogGlobal.getInstance().setActionLog("RF10|" + movieId)
                if (playerStateGetter != null && playerStateGetter!!.getState() == 4) {
                    //请求播放之前，先查网络是否可用
                    if (NetworkUtil.isNetworkAvailable(activity))
                        requestResume(null)
                    else
                        ToastUtil.showToast(R.string.play_no_network)
                }
                // Hidden by setting visibility directly rather than through hide(), and the
                // one-time toast then confirms mobile playback.
                mobile_warning_layout.visibility = View.GONE
                showMobileToast()
            }
        })
        img_mp_play.setOnClickListener(this)
        fullscreen.setOnClickListener(this)
        bottom_seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Freezes timer-driven progress updates for the drag; the flag is cleared only by
                // the player's seek-complete event, not in onStopTrackingTouch.
                isSeekComplete = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar!!.progress
                val playerStateGetter = playerStateGetter
                // Treats progress as a percentage of the duration, matching what onTimerUpdate
                // writes; for example, 40 on a 200000 ms video gives 80000 ms.
                val time = progress * playerStateGetter!!.getDuration() / 100
                // Compares with the anchor that onDown records, choosing the forward or the
                // backward action log.
                if (time > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("RF14|" + movieId)
                } else {
                    VCLogGlobal.getInstance().setActionLog("RF13|" + movieId)
                }

                // Targets below 500 ms are raised to 500, so dragging to 0 seeks to 500 ms.
                val s = if (time < 500) 500 else time
                val bundle = Bundle()
                // The seek target travels in the "int_data" key, the same key onEndGesture uses.
                bundle.putInt("int_data", s)
                requestSeek(bundle)
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

        })
    }

    /**
     *  点击时的处理
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.volume_btn -> { // 静音
                // 0 初始化 1 开启 2 关闭
                if (getPlayer().voice == 0.0f) {//是静音的
                    VCLogGlobal.getInstance().setActionLog("RF8|" + movieId)
                    setVoiceState(false)
                    Constants.VOICE_STATUS = 2
                } else {
                    VCLogGlobal.getInstance().setActionLog("RF7|" + movieId)
                    setVoiceState(true)
                    Constants.VOICE_STATUS = 1
                }
            }
            //处理全屏以及放大
            R.id.mp_full_screen -> {
                // Calls the lateinit listener, so it must be assigned before the button can be
                // clicked; the controls are then collapsed to the thin bar.
                VCLogGlobal.getInstance().setActionLog("RF5|" + movieId)
                listener.clickFullScreen()
                layout_bottom_movie_person.hide {
                    bottom_progress.visibility = View.VISIBLE
                }
                img_mp_play.visibility = View.GONE
            }
            R.id.img_mp_play -> {
                val playerStateGetter = playerStateGetter
                // State 3 pauses and state 4 resumes after a connectivity check; any other state,
                // or a null state getter, leaves the click with no effect.
                if (playerStateGetter != null && playerStateGetter.getState() == 3) {
                    VCLogGlobal.getInstance().setActionLog("RF11|" + movieId)
                    requestPause(null)
                } else if (playerStateGetter != null && playerStateGetter.getState() == 4) {
                    VCLogGlobal.getInstance().setActionLog("RF12|" + movieId)
                    //请求播放之前，先查网络是否可用
                    if (NetworkUtil.isNetworkAvailable(activity))
                        requestResume(null)
                    else
                        ToastUtil.showToast(R.string.play_no_network)
                }
            }
            else -> {
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateCoverView(context: Context?): View {
        // Inflated with no parent; the view is kept in coverView so showProgressDialog can later
        // attach the seek dialog to it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.movie_new_arrival_video_covde, null)
        coverView = view
        initView(view) //初始化
        return view
    }


    override fun onDoubleTap(event: MotionEvent?) {
        PkLog.d("nihao_zmq", "双击")
        super.onDoubleTap(event)
        //双击屏幕暂停或播放
        val playerStateGetter = playerStateGetter
        // Uses the same state 3 and state 4 rules as the play button, logging its own action
        // codes.
        if (playerStateGetter != null && playerStateGetter.getState() == 4) {
            PkLog.d("nihao_zmq", "播放")
            VCLogGlobal.getInstance().setActionLog("RF18|" + movieId)
            if (NetworkUtil.isNetworkAvailable(activity))
                requestResume(null)
            else
                ToastUtil.showToast(R.string.play_no_network)
        } else if (playerStateGetter != null && playerStateGetter.getState() == 3) {
            PkLog.d("nihao_zmq", "暂停")
            VCLogGlobal.getInstance().setActionLog("RF17|" + movieId)
            requestPause(null)
        }
    }


    private var seekStartPosition: Long = 0
    override fun onDown(event: MotionEvent?) {
        super.onDown(event)
        // Records where playback was when the finger went down; onScroll measures the drag from
        // this point, and both seek paths log forward or backward against it.
        seekStartPosition = playerStateGetter!!.getCurrentPosition().toLong()
    }

    override fun onEndGesture() {
        // Each gesture restarts the dismiss timer for the controls, whether or not it seeked.
        super.onEndGesture()
        //滑动结束后 隐藏控制面板
        startDismissControlViewTimer()
        // A seek is committed only when the base gesture handling marked this gesture as a
        // position change and the screen is not locked.
        if (mChangePosition && !isLockScreen) {
            dismissProgressDialog()
            if (mSeekTimePosition > seekStartPosition) {
                VCLogGlobal.getInstance().setActionLog("RF15|" + movieId)
            } else {
                VCLogGlobal.getInstance().setActionLog("RF16|" + movieId)
            }

            // The same 500 ms minimum as the seek bar, so a drag back past the start seeks to 500
            // ms.
            if (mSeekTimePosition < 500L) {
                mSeekTimePosition = 500L
            }
            val bundle = Bundle()
            bundle.putInt("int_data", mSeekTimePosition.toInt())
            requestSeek(bundle)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * 事件处理
     *
     * @param eventCode 事件码
     * @param bundle    事件数据
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // The base class sees every event first; the cases below only adjust this overlay's
        // loading, icon, voice and network state.
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99050 -> {
                // Shows the poster background under the loading circle and collapses the controls.
                loadingShow(true)
                dismissControlerView()
            }
            -99018 -> {
                // Applies the stored voice setting and runs the mobile-network check here, so the
                // warning can pause playback as soon as this event arrives.
                setVoice()
                loadingHide()
                //处理移动网络
                handleMobileNetChange()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99016,
            -99011 -> {
                loadingHide()
            }
            -99015 -> {//有显示时，设置延时隐藏
                loadingHide()
                startDismissControlViewTimer()
            }
            -99014 -> { //滑动完成
                // Re-enables timer progress updates that a seek-bar drag or showProgressDialog had
                // frozen.
                isSeekComplete = true
            }
            -99010 -> {
                // Shows the loading circle without reloading the poster background.
                loadingShow(false)
            }
            -99006,
            -99004 -> {
                loadingHide()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99005 -> {
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }
        }
    }

    /**
     * 绑定事件
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        // Registers for network callbacks only while bound and applies the voice setting on each
        // bind; onReceiverUnBind removes the registration.
        PumpkinNetObserved.getInstance().addNetObserver(this)
        setVoice()
    }

    /**
     * 解绑事件
     */
    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * 滑动
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        PkLog.d("nihao_zmq", "onScroll:distanceX" + distanceX + ",:distanceY" + distanceY)
        // Both returns come before super.onScroll, so in privacy mode or while the warning shows,
        // the base class gets no scroll either.
        if (isFromPrivacy){
            //不播放的隐私调用
            return
        }
        if (mobile_warning_layout.visibility == View.VISIBLE) {
            return
        }
        super.onScroll(e1, e2, distanceX, distanceY)
        //判断是不是快进
        if (mChangePosition && !isLockScreen) {//快进
            if (progressListener != null) {
                progressListener!!.isFastScroll(true)
            }
            val playerStateGetter = playerStateGetter
            val duration = playerStateGetter!!.getDuration().toLong()
            val toPosition = duration
            val x1 = e2!!.x
            val deltaXVar = (x1 - e1!!.x)
            //新滑动进度
            mSeekTimePosition = seekStartPosition + (deltaXVar / ScreenUtilsLibrary.getScreenWidth() * duration.toFloat() * PROCESS_SCROLL_SEEK_COEFFICIENT).toLong()
            // Clamped to 0..duration, so a drag past either edge stops at the start or the end.
            if (mSeekTimePosition > toPosition) {
                mSeekTimePosition = toPosition
            }
            if (mSeekTimePosition < 0L) {
                mSeekTimePosition = 0L
            }
            val duration1 = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val stringForTime = PumpkinVideoViewUtils.stringForTime(duration)
            // The direction icon is chosen from the inherited deltaX, while the target uses the
            // local deltaXVar.
            showProgressDialog(deltaX, duration1, mSeekTimePosition, stringForTime, toPosition)

            // Shows the target on the seek bar and current-time text as a percentage, so 400000 of
            // 600000 ms gives 66; showProgressDialog has already frozen timer updates.
            bottom_seek_progress.progress = (mSeekTimePosition / duration.toFloat() * 100).toInt()
            current.text = duration1

            //快进不能slidePlaySpeed
            isShowPlaySpeedFlag = true
            //屏蔽缩略图
            if (imgSmallThumb != null) {
                imgSmallThumb!!.visibility = View.GONE
            }
            if (mDialogProgressBar != null) {
                mDialogProgressBar!!.visibility = View.GONE
            }
        } else {
            if (progressListener != null) {
                progressListener!!.isFastScroll(false)
            }
        }

    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        // Runs the base handling first, then toggles the controls.
        clickScreen()
    }

    /**
     * 更新详细信息
     *
     * @param position         当前播放的位置
     * @param duration         当前视频的总时长
     * @param bufferPercentage 缓冲百分比
     */
    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {
        //滑动完成自动播放控制
        if (this.isSeekComplete) {
            //处理底部时间
            val d = if (duration == 0) { //有可能在手滑动的时候程序的回掉中，未duration尚未赋值！！！
                // A duration of 0 is replaced by 1 only to avoid division by zero; the total-time
                // text still shows the real duration.
                1
            } else {
                duration
            }
            // For example, 30000 ms of 120000 ms gives 25; a negative result leaves both bars
            // unchanged.
            var progress = (position * 100 / d)
            if (progress >= 0) {
                bottom_seek_progress.progress = progress.toInt()
                bottom_progress.progress = progress.toInt()
            }
            current.text = PumpkinVideoViewUtils.stringForTime(position)
            total.text = PumpkinVideoViewUtils.stringForTime(duration)
        }
    }

    /**
     * 接收来自父fragment的视频状态
     *
     * @param canStartPlay false 切网时，不自动播放
     */
    fun receiverFragmentState(canStartPlay: Boolean) {
        // Read only when the network turns to wifi, where false keeps a paused video paused.
        this.canResumePlayForNetChange = canStartPlay
    }

    /**
     * 重置进度与时间
     */
    fun resetStatus() {
        // Puts both bars at 0 and both time texts at 00:00, and hides any mobile warning.
        bottom_seek_progress.progress = 0
        bottom_progress.progress = 0
        current.text = "00:00"
        total.text = "00:00"
        if (mobile_warning_layout != null)
            mobile_warning_layout.hide()
    }

    /**
     * 私有模式
     *  true 正在隐私
     *  false 不在隐私
     *  设置为 true 时隐藏底部控制栏
     */
    var isFromPrivacy = false
        set(value) {
            // Setting true collapses the controls to the thin bar; setting false leaves them as
            // they are. clickScreen and onScroll read the stored value.
            if (value){
                layout_bottom_movie_person.hide {
                    bottom_progress.visibility = View.VISIBLE
                }
                img_mp_play.visibility = View.GONE
            }
            field = value
        }


    /**
     * 设置主题色
     */
    fun setProgressColor(theme_color: Int) {

        // Builds a 14dp oval thumb filled with the theme color and a 5dp border of the same color
        // at 27% alpha.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.OVAL
        shape.setColor(theme_color)
        shape.setStroke(AppUtil.dp2px(context, 5f), getColorWithAlpha(0.27f, theme_color)) // 设置边框宽度和颜色
        shape.setSize(AppUtil.dp2px(context, 14f), AppUtil.dp2px(context, 14f)) // 设置大小
        //设置背景
        bottom_seek_progress.thumb = shape
        // SRC_ATOP tints the bar's drawable with the theme color while keeping its shape; the thin
        // bar below gets the same tint.
        bottom_seek_progress.progressDrawable.colorFilter = PorterDuffColorFilter(theme_color, PorterDuff.Mode.SRC_ATOP) //对已播放部分设置颜色
        //进度条颜色
        bottom_progress.progressDrawable.colorFilter = PorterDuffColorFilter(theme_color, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * 获取是否为静音状态
     */
    fun isMuteState(): Boolean {
        return isMuteState
    }

    /**
     * 设置是否为静音状态
     */
    fun setMuteState(isMuteState: Boolean) {
        this.isMuteState = isMuteState
    }

    /**
     * 获取拖动是否完成
     */
    fun isSeekComplete(): Boolean {
        return isSeekComplete
    }

    /**
     * 设置拖动是否完成
     */
    fun setSeekComplete(isSeekComplete: Boolean) {
        this.isSeekComplete = isSeekComplete
    }

    /**
     * 音量处理
     */
    fun setVoice() {
        // A non-zero global VOICE_STATUS overrides this cover's own isMuteState, so a choice made
        // on one cover carries over to the next bind.
        if (Constants.VOICE_STATUS == 0) { // 如果音量状态为初始化的状态
            if (isMuteState) {  // 默认状态是静音的
                setVoiceState(true)
            } else {
                setVoiceState(false)
            }
        } else if (Constants.VOICE_STATUS == 1) {
            setVoiceState(true)
        } else if (Constants.VOICE_STATUS == 2) {
            setVoiceState(false)
        }
    }

    /**
     * 设置音量状态
     */
    fun setVoiceState(isMute: Boolean) {
        // Volume is set to 0 or 1 on both channels of the shared player, and the button icon and
        // isMuteState are updated to match.
        this.isMuteState = isMute
        if (isMute) { // 关音量
            getPlayer().setVolume(0F, 0F)
            volume_btn.setImageResource(R.drawable.sound_not_open)
        } else { // 开音量
            getPlayer().setVolume(1F, 1F)
            volume_btn.setImageResource(R.drawable.sound_open)
        }
    }

    /**
     * seek信息
     */
    fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Long, totalTime: String, totalTimeDuration: Long) {
        // Freezes timer updates until the player's seek-complete event; this is called on every
        // scroll step, not just once.
        this.isSeekComplete = false // 拖动中，停止自动更新进度
        // On first use, inflates the dialog and centers it in coverView by constraining all four
        // sides to the parent; this requires coverView to be a ViewGroup.
        if (progressView == null) {
            val localLayoutParams = LayoutInflater.from(context).inflate(R.layout.jz_dialog_progress, null)

            progressView = localLayoutParams
            val statusLayoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            statusLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            statusLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            statusLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            statusLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            (coverView as ViewGroup).addView(progressView, statusLayoutParams)
            mDialogProgressBar = localLayoutParams.findViewById<ProgressBar>(R.id.duration_progressbar)
            mDialogSeekTime = localLayoutParams.findViewById<TextView>(R.id.tv_current)
            mDialogTotalTime = localLayoutParams.findViewById<TextView>(R.id.tv_duration)
            imgSmallThumb = localLayoutParams.findViewById<ImageView>(R.id.img_thumb)
            mDialogIcon = localLayoutParams.findViewById<ImageView>(R.id.duration_image_tip)
        }
        progressView!!.visibility = View.VISIBLE

        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        //设置参数
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        // Percentage of the total, or 0 when the total is not positive; the bar itself is hidden
        // just above.
        mDialogProgressBar!!.progress = (if (totalTimeDuration > 0) seekTimePosition * 100 / totalTimeDuration else 0).toInt()
        // A positive drag shows the forward icon, while zero or a negative drag shows the backward
        // icon.
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }


    /**
     * 点击全屏的回调
     */
    interface MpVideoCoverListener {
        /**
         * Called from the full-screen button before the controls collapse; it is the only callback
         * this cover makes for that button.
         */
        fun clickFullScreen()
    }

    interface ProgressListener {
        /**
         * Receives true while a scroll is seeking, and false when a scroll is not seeking or when
         * the seek dialog is dismissed.
         */
        fun isFastScroll(fastScroll: Boolean)
    }

}
