/*
 * Draws the portrait player's overlay controls and turns taps, double taps, horizontal swipes and
 * seek-bar drags into pause, resume and seek requests on the player. Shared UI state lives in
 * filmCoverState: the SinglePlayer event listener, button clicks and network callbacks write to
 * it, and updateUi copies it onto the views. The views are bound in initView, which
 * onCoverViewCreated calls, so updateUi does nothing until then. The network observer is added in
 * onReceiverBind and removed in onReceiverUnBind. A mobile-network warning layout and a toast
 * show, pause or resume playback depending on the saved IS_SHOW_MOBILE_REMIND flag.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui.cover

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.NetSpeedLoadingView
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.sendMsg
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.VolumeBrightnessView

import com.belrafen.base.player.log.PLog
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.receiver.PlayerStateGetter
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 影片体验页竖屏播放器
 */
class FilmVerticalCover(context: Context?, private val filmCoverState: FilmCoverState) :
    PlayerStatusBaseCover(context), OnTimerUpdateListener,
    View.OnClickListener, NetObserver {
    /**
     * WHAT_CONTROL_STATE is the only message the handler acts on. onSingleTapUp posts it with a
     * 500 ms delay, and onDoubleTap removes it.
     */
    companion object {
        // 消息常量
        private const val WHAT_CONTROL_STATE = 1

    }

    /**
     * Inflated in onCreateCoverView. showProgressDialog casts it to ViewGroup and adds the seek
     * dialog with ConstraintLayout params, so the layout root has to accept those.
     */
    private lateinit var coverView: View
    private lateinit var viewLight: VolumeBrightnessView
    private lateinit var viewVoice: VolumeBrightnessView
    /**
     * This view and the other lateinit views are assigned only in initView. Reading any of them
     * earlier throws, which is why updateUi checks isIntView first.
     */
    private lateinit var viewSoundControl: View
    private lateinit var viewPlay: View
    private lateinit var viewSmallPlay: View
    private lateinit var viewFullScreen: View
    private lateinit var viewControlContainer: View
    private lateinit var viewPlayTime: TextView
    private lateinit var centerNetLoadingView: NetSpeedLoadingView///加载loading
    private lateinit var mobile_warning_layout: MobileWarningLayoutNewPlayer////流量给用户提醒页面
    private lateinit var tv_mobile_play_toast: CustomMobilePlayToast////流量播放提示
    private lateinit var view_pause_cover: View
    private lateinit var seekBar: SeekBar
    private lateinit var tvCurrent: TextView
    /**
     * Set true in onCoverAttachedToWindow and false in onCoverDetachedToWindow. While it is false,
     * onClickScreen writes nothing to the group value.
     */
    private var isAttachWindow = false
    /**
     * The seek-dialog views stay null until the first showProgressDialog call inflates them. They
     * are then reused for every later swipe.
     */
    private var imgSmallThumb: ImageView? = null
    private var progressView: View? = null
    private var mDialogProgressBar: ProgressBar? = null
    private var mDialogSeekTime: TextView? = null
    private var mDialogTotalTime: TextView? = null
    private var mDialogIcon: ImageView? = null
    /**
     * Recorded in onDown. onEndGesture compares it with mSeekTimePosition to choose between the
     * forward and backward action log.
     */
    private var seekStartPosition = 0L
    /**
     * Invoked every time changeControlState shows the control panel.
     */
    var showControlFunc :(() -> Unit)? = null


    //控制层点击和拖动回调
    var coverCallback: IFilmCoverCallback? = null

    /**
     * Runs on the main looper, so the toggle always touches the views on the UI thread. It flips
     * the current isControlContainerShow value, so each delivered message toggles the panel.
     */
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == WHAT_CONTROL_STATE) {
                    changeControlState(!filmCoverState.isControlContainerShow)
                }
            }
        }

    /**
     * Posted 5000 ms after each show by changeControlState.
     */
    private val hideControlRunnable = Runnable { changeControlState(false) }  //改变状态
    /**
     * These two hide runnables are posted on the indicator views themselves, not on the handler.
     * setLightOrVoiceState removes and reposts them.
     */
    private val hideVolumeViewRunnable = Runnable { viewVoice.visibility = View.GONE }
    private val hideLightViewRunnable = Runnable { viewLight.visibility = View.GONE }

    /**
     * Becomes true in initView. The init block's updateUi call runs before that and therefore does
     * nothing.
     */
    private var isIntView = false
    /**
     * Set by onErrorEvent when playback fails with no network connection. It makes the warning's
     * continue button restart playback instead of resuming, and it is cleared there.
     */
    private var hasError = false

    /**
     * The new state is written first, so both onClickScreen and updateUi see it.
     */
    private fun changeControlState(isShow: Boolean) {
        filmCoverState.isControlContainerShow = isShow
        onClickScreen(isShow)
        updateUi()
        // 显示控制面板后5秒隐藏
        if (isShow) {
            showControlFunc?.invoke()
            // The hide runnable is removed before it is posted again, so only one is ever pending.
            // Showing at 0 s and again at 3 s hides the panel at 8 s, not 5 s.
            handler.removeCallbacks(hideControlRunnable)
            handler.postDelayed(hideControlRunnable, 5000)
        }
    }

    // 改变播放状态. 不该变控制视图显示状态
    private fun changePlayState(isPlay: Boolean) {
        // Only the play state changes; the panel's visibility is left as it is.
        filmCoverState.isPlaying = isPlay
        updateUi()
    }


    /**
     * Set to the current position when event -99010 arrives and reset to 0 on -99011.
     * restartPlayback uses it as the start position. If buffering began at 42000 ms and playback
     * then failed, the retry starts at 42000.
     */
    private var mLastBufferPos = 0


    ////控制加载ui
    private fun controlLoadingAndPlayUI(isLoading: Boolean) {
        // Only the centre loading view is driven here; the play buttons are updated by updateUi.
        if (isLoading) {
            ////加载中
            centerNetLoadingView.startLoading()
        } else {
            ////停止加载
            centerNetLoadingView.stopLoading()

        }
    }

    private fun getClaritySize(): String {
        // Returns an empty string when playInfo, currentPlayInfo or media_size is null. The
        // warning message then carries an empty size.
        val playInfo = PlayerManagerGoodsMovie.get().playInfo ?: return ""
        val currentPlayInfo = playInfo.currentPlayInfo
        return currentPlayInfo?.media_size ?: ""
    }

    /**
     * Maps SinglePlayer event codes to UI changes. -99050 and -99010 start the loading view;
     * -99051, -99011, -99006 and -99004 stop it. -99018, -99006 and -99004 set playing to true;
     * -99016 and -99005 set it to false. Any other code is ignored.
     */
    private val listener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            when (eventCode) {
                -99051 -> {
                    controlLoadingAndPlayUI(false)
                }
                -99050 -> {
                    controlLoadingAndPlayUI(true)
                    // The toast appears only when the network type is "0" and the remind flag has
                    // already been saved as true. Otherwise nothing is shown.
                    if ("0" == PumpkinNetObserved.getInstance().nowNetType && SPUtils.getInstance()
                            .getBoolean("IS_SHOW_MOBILE_REMIND", false)
                    ) ////如果流量警告
                        tv_mobile_play_toast.show()

                }
                -99018 -> {
                    // Marks the player as playing and hides a visible warning, then calls
                    // checkMobileRemind. That call may show the warning again and pause if the
                    // flag has not been saved.
                    changePlayState(true)
                    if (mobile_warning_layout.visibility == View.VISIBLE) {
                        mobile_warning_layout.visibility = View.GONE
                    }
                    checkMobileRemind()
                }
                -99016 -> {
                    changePlayState(false)
                }
                -99014 -> {
                    // Seek完成
                    filmCoverState.isSeekComplete = true // 修改UI
                }
                -99011 -> {
                    mLastBufferPos = 0
                    controlLoadingAndPlayUI(false)

                }
                //缓冲状态（用于显示Loading状态）
                -99010 -> {
                    // The position is kept so that a retry after a network failure resumes from
                    // where buffering began.
                    val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
                    if (playerStateGetter != null) {
                        mLastBufferPos = playerStateGetter.currentPosition
                    }
                    controlLoadingAndPlayUI(true)
                }
                -99006, -99004 -> {
                    changePlayState(true)
                    controlLoadingAndPlayUI(false)

                }
                -99005 -> {
                    changePlayState(false)
                }
                else -> {}
            }
        }
    }

    /**
     * At this point updateUi does nothing, because the views are not yet bound. The listener is
     * added at construction and also in onCoverAttachedToWindow; onCoverDetachedToWindow and
     * onRelease remove it.
     */
    init {
        updateUi()
        isShowNewVoiceAndLightView = true
        SinglePlayer.addEventListener(listener)
    }

    /**
     * 控制面板回调
     */
    interface IFilmCoverCallback {
        /**
         * Called with true by the fullscreen click, after filmCoverState.orientation has been set
         * to false.
         */
        fun changeScreenOrientationInCover(isFullScreen: Boolean)

        /**
         * Receives the isPlaying value from before the toggle, and it is called even when the
         * player state is 6.
         */
        fun clickPlayOrPauseInCover(isPlay: Boolean)
        // 控制声音开关
        fun clickSoundInCover(isOn: Boolean)

        // 点击全屏时调用,返回true：拦截,不再切换横屏
        fun interruptFullScreenClick(): Boolean

        //拖动进度条,isForward为true表示快进
        fun moveSeekBarInCover(isForward: Boolean)
    }


    /**
     * 根据状态刷新控制面板
     */
    private fun updateUi() {
        // Reads only filmCoverState. The play buttons and the sound button show their state
        // through isSelected.
        if (isIntView) {
            viewControlContainer.visibility =
                if (filmCoverState.isControlContainerShow) View.VISIBLE else View.GONE
            viewPlay.isSelected = filmCoverState.isPlaying
            viewSmallPlay.isSelected = filmCoverState.isPlaying
            viewSoundControl.isSelected = filmCoverState.isSoundOn
        }
    }

    /**
     * 切换声音状态
     * @param isOn
     */
    fun changeSoundState(isOn: Boolean) {
        // Only the stored flag and the button selection change here; no callback is fired. onClick
        // reports the change afterwards.
        if (filmCoverState.isSoundOn != isOn) {
            filmCoverState.isSoundOn = isOn
        }
        updateUi()
    }

    /**
     * 检测流量
     */
    fun checkMobileRemind() {
        // There are three outcomes. On network type "0" with the flag saved, a toast is shown. On
        // "0" without the flag, a type-1 warning is shown, on_mobile_show is published and a pause
        // is requested. On any other type, the warning is hidden.
        if ("0" == PumpkinNetObserved.getInstance().nowNetType) {
            if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) ////已同意过流量播放
                tv_mobile_play_toast.show() ////展示toast
            else {
                ////展示提醒内容
                val playStatusMessage = PlayStatusMessage()
                playStatusMessage.btnText = "继续播放"
                playStatusMessage.type = 1
                playStatusMessage.videoSize = getClaritySize()
                mobile_warning_layout.show(playStatusMessage) ////展示提醒
                mobileShow(true)
                requestPause(null)
            }
        } else {
            ////隐藏
            mobile_warning_layout.hide()
            mobileShow(false)
        }
    }

    /**
     * 显示对应的图层
     */
    fun detailViewShow(isShow: Boolean) {
        // Any exception from the group value is swallowed, so the call then has no effect.
        try {
            getGroupValue().putBoolean("vertical_cover_has_attach", isShow)
        } catch (e: java.lang.Exception) {
        }
    }
    /**
     * 关闭进度
     */
    fun dismissProgressDialog(){
        // Does nothing before showProgressDialog has inflated the dialog.
        progressView?.visibility = View.GONE
    }
    /**
     * 隐藏对应的view
     */
    fun hideViewForDetailActivity() {
        //静音按钮
        viewSoundControl.visibility = View.GONE
    }

    /**
     * 展示或隐藏流量提醒窗口
     */
    fun mobileShow(isShow: Boolean) {
        // The write is posted to the view's message queue, so it runs later on the UI thread. It
        // is skipped entirely when the cover has no view.
        if (view != null) {
            view.post {
                try {
                    getGroupValue().putBoolean("on_mobile_show", isShow)
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Only a loss of network is reported. Recovery is handled through nowNetIsWifi and
     * nowNetIsMobile.
     */
    override fun netChange(available: Boolean) {
        if (!available) {
            ToastUtil.showToast("请您检查网络状态")
        }
    }

    /**
     * Unlike checkMobileRemind, this sets no message type. It requests a pause only when the
     * player state is 3.
     */
    override fun nowNetIsMobile() {
        //视频进行时、moibile切换到这个事件
        val isShowRemind = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
        if (isShowRemind) {
            //已经同意过了，无需弹窗
            tv_mobile_play_toast.show()
        } else {
            val playStatusMessage = PlayStatusMessage()
            playStatusMessage.btnText = "继续播放"
            playStatusMessage.videoSize = getClaritySize()
            mobile_warning_layout.show(playStatusMessage)
            mobileShow(true)

            //当前播放器正在播放视频
            val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
            if (playerStateGetter != null && playerStateGetter.state == 3) {
                requestPause(null)
            }

        }
    }

    /**
     * Resumes only when the player state is 4. The warning is hidden and on_mobile_show is cleared
     * only if the warning was visible.
     */
    override fun nowNetIsWifi() {
        view?.hasWindowFocus()

        val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
        if (playerStateGetter != null && playerStateGetter.state == 4) {

            //当前处于暂停状态
            if (mobile_warning_layout.visibility == View.VISIBLE) {
                mobile_warning_layout.hide()
                mobileShow(false)
            }
            //继续播放
            requestResume(null)
        }
    }

    /**
     * initView has to run before anything touches the views. mChangePosition enables the
     * swipe-to-seek paths in onScroll and onEndGesture.
     */
    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        initView()
        mChangePosition = true
    }


    /**
     * The layout is inflated without a parent. The posted block runs after layout, so it reads the
     * measured size; until then containerHeight is 0.
     */
    override fun onCreateCoverView(context: Context?): View {
        coverView =
            LayoutInflater.from(context)
                .inflate(R.layout.cover_film_vertical_cover, null, false)
        coverView.post {
            containerHeight = coverView.height
            setFullScreenValue(coverView.width,coverView.height)
        }
        return coverView
    }
    /**
     * Written only by the post in onCreateCoverView.
     */
    private var containerHeight = 0

    private fun initView() {
        // The flag is set first so that updateUi calls made after this point take effect.
        isIntView = true
        viewPlay = findViewById(R.id.viewPlay)
        viewSmallPlay = findViewById(R.id.viewSmallPlay)
        seekBar = findViewById(R.id.bottom_seek_progress)
        viewPlayTime = findViewById(R.id.total)
        viewSoundControl = findViewById(R.id.viewSoundControl)
        viewFullScreen = findViewById(R.id.mp_full_screen)
        viewControlContainer = findViewById(R.id.viewControlContainer)
        tvCurrent = findViewById(R.id.tvCurrent)
        centerNetLoadingView = findViewById(R.id.cover_main_player_loading)
        tv_mobile_play_toast = findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = findViewById(R.id.mobile_warning_layout)
        viewVoice = findViewById(R.id.viewVoice)
        view_pause_cover = findViewById(R.id.view_pause_cover)

        // The volume indicator is vertical and in volume mode; the brightness indicator below is
        // vertical and in brightness mode.
        viewVoice.setHorizontal(false)
        viewVoice.setVolume(true)

        viewLight = findViewById(R.id.viewLight)
        viewLight.setHorizontal(false)
        viewLight.setVolume(false)

        // Hides the warning layout's back button, leaving only its action button.
        mobile_warning_layout.findViewById<View>(R.id.layout_back).visibility = View.GONE

        viewPlay.setOnClickListener(this)
        viewSmallPlay.setOnClickListener(this)
        viewSoundControl.setOnClickListener(this)
        viewFullScreen.setOnClickListener(this)


        // Progress is treated as a percentage from 0 to 100. Nothing happens during the drag; only
        // the release seeks.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            var isStartTouch = false
            var startTouchPos = 0


            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
            }

            //开始拖动
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isStartTouch = true
                startTouchPos = seekBar?.progress ?: 0
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Converts the percentage to milliseconds. For example, progress 30 with a
                // duration of 120000 gives 36000. Any result under 500 becomes 500.
                // playerStateGetter must be non-null here.
                var newPosition = seekBar!!.progress * playerStateGetter!!.duration / 100
                newPosition = if (newPosition < 500) 500 else newPosition
                // The direction callback fires only after a touch that started tracking. It
                // compares the final progress with the progress when the touch started.
                if (isStartTouch) {
                    //新位置大于以前的，就是快进
                    coverCallback?.moveSeekBarInCover(seekBar.progress > startTouchPos)
                }
                isStartTouch = false
                val bundle = Bundle()
                bundle.putInt("int_data", newPosition)
                requestSeek(bundle)///移动进度
            }
        })

        mobile_warning_layout.setMobileListener(object : MobileWarningLayoutNewPlayer.MobileListener {
            override fun clickContinuePlay(type: Int) {
                PLog.d(
                    "PlayerStatusBaseCover_tag",
                    "clickContinuePlay$type"
                )
                // Once the flag is saved, later mobile-network detections only show the toast.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
                filmCoverState.isAgreeMobile = true
                mobileShow(false)
                // Type 2 is the retry warning from onErrorEvent. Either that or a pending error
                // leads to a restart; otherwise playback resumes only when the state is 4.
                if ((type == 2) || hasError) {

                    //如果点击的是断网重试
                    hasError = false
                    mobile_warning_layout.visibility = View.GONE
                    //弹出Toast
                    tv_mobile_play_toast.show()
                    restartPlayback()
                } else {
                    //继续播放
                    val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
                    if (playerStateGetter != null && playerStateGetter.state == 4) {
                        requestResume(null)
                    }
                    mobile_warning_layout.visibility = View.GONE
                    //弹出Toast
                    tv_mobile_play_toast.show()
                }
            }

            // Only logging happens here; no navigation is triggered.
            override fun clickBack() {

                //设置保存信息
                PlayerActionLoggerNewPlayer.getInstance().addMqttUpload()
                PlayerLogCreater.stopPlayLogNumber4()
            }
        })

    }

    /**
     * 当点击网络错误后的重试按钮
     */
    private fun restartPlayback() {
        PLog.d(
            "PlayerStatusBaseCover_tag",
            "restartPlayback"
        )

        val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
        // Returns unless the player state is -1. A player in any other state, or one with no state
        // getter, is left as it is.
        if (playerStateGetter != null && playerStateGetter.state != -1) {
            return
        }

        //重新播放
        val old = SinglePlayer.mDataSource
        // A new source copies the URL, movie id and rate from the previous one and starts at
        // mLastBufferPos, which is 0 if buffering had ended normally.
        val dataSourcePhone = DataSourcePhone()

        if (old == null) {
            PLog.d(
                "PlayerStatusBaseCover_tag",
                "restartPlayback,old source null"
            )
            return
        }
        dataSourcePhone.playUrlFromService = old.playUrlFromService
        dataSourcePhone.movieId = old.movieId
        dataSourcePhone.rate = old.rate
        dataSourcePhone.startPos = mLastBufferPos

        SinglePlayer.play(dataSourcePhone, 2)


        ////显示过度界面
        controlLoadingAndPlayUI(true)

    }

    /**
     * Removing and then reposting the hide runnable keeps the indicator visible while changes keep
     * arriving. It disappears 1000 ms after the last one.
     */
    private fun setLightOrVoiceState(
        view: VolumeBrightnessView,
        progress: Float,
        hideRunnable: Runnable
    ) {
        view.visibility = View.VISIBLE
        view.removeCallbacks(hideRunnable)
        view.setProgress(progress)
        view.postDelayed(hideRunnable, 1000)

    }

    override fun onBrightnessChange(brightness: Int) {
        super.onBrightnessChange(brightness)
        // The integer brightness is passed to the indicator as a float progress.
        setLightOrVoiceState(viewLight, brightness.toFloat(), hideLightViewRunnable)
    }

    /**
     * 播放或暂停
     */
    private fun startPlayAction(isPlaying: Boolean) {
        // The argument is the current playing state: true requests a pause, false requests a
        // resume.
        if (isPlaying) requestPause(null) else requestResume(null)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.viewPlay, R.id.viewSmallPlay -> {//视频暂停或者播放
                // The state 6 check reads SinglePlayer.get(), but the pause-or-resume decision
                // uses the cover's state getter: state 3 pauses and anything else resumes.
                val state = SinglePlayer.get().state
                coverCallback?.clickPlayOrPauseInCover(filmCoverState.isPlaying)
                //状态为6时不处理
                if (state == 6) {
                    return
                }
                val playerStateGetter: PlayerStateGetter =
                    getPlayerStateGetter() ?: return
                startPlayAction(playerStateGetter.state == 3)
            }
            R.id.viewSoundControl -> {//开启声音
                // The callback receives the new sound value after the toggle.
                changeSoundState(!filmCoverState.isSoundOn)
                coverCallback?.clickSoundInCover(filmCoverState.isSoundOn)
            }
            R.id.mp_full_screen -> {//全屏或者小屏
                //是否拦截全屏点击
                if (coverCallback?.interruptFullScreenClick() == true) {
                    return
                }
                // The orientation flag is written before the host is asked to switch, so the host
                // sees the updated state.
                filmCoverState.orientation = false
                coverCallback?.changeScreenOrientationInCover(true)
            }

        }
    }

    fun onClickScreen(showView:Boolean){
        try {
            // Nothing is published while the cover is detached. Exceptions from the group value
            // are swallowed.
            if(!isAttachWindow){
                return
            }
            getGroupValue().putBoolean("vertical_cover_click_screen",showView)///显示
        }catch (e:java.lang.Exception){

        }
    }

    override fun onCoverAttachedToWindow() {
        //设置监听器
        super.onCoverAttachedToWindow()
        // Events received while detached were missed, so isPlaying is read again from SinglePlayer
        // before the redraw.
        isAttachWindow = true
        onClickScreen(filmCoverState.isControlContainerShow)
        SinglePlayer.addEventListener(listener)
        filmCoverState.isPlaying = SinglePlayer.isPlaying()
        updateUi()

    }

    override fun onCoverDetachedToWindow() {
        //移除监听器
        super.onCoverDetachedToWindow()
        // From here until the next attach, the listener no longer updates the state.
        isAttachWindow = false
        SinglePlayer.removeListener(listener)
    }


    override fun onDoubleTap(e: MotionEvent?) {
        super.onDoubleTap(e)
        startPlayAction(filmCoverState.isPlaying)
        // A first tap queues a panel toggle for 500 ms later. Removing it here means a double tap
        // only plays or pauses and leaves the panel as it is.
        handler.removeMessages(WHAT_CONTROL_STATE) ////取消显示或者隐藏控制面板
    }

    override fun onDown(e: MotionEvent?) {
        super.onDown(e)
        val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
        if (playerStateGetter != null) {
            // Stays at the previous value if no state getter is available.
            seekStartPosition = playerStateGetter.currentPosition.toLong()
        }

    }

    override fun onEndGesture() {
        super.onEndGesture()
        dismissProgressDialog()
        // Seeks only when swiping is enabled and the screen is not locked. The target is clamped
        // to at least 500 ms, so a swipe ending at 200 seeks to 500.
        if (mChangePosition) {
            if (!filmCoverState.isLock) {
                dismissProgressDialog()
                //快进快退的逻辑
                if (mSeekTimePosition > seekStartPosition) {////拖动大于起点
                    VCLogGlobal.getInstance().setActionLog("RD38|$movieId")
                } else {
                    VCLogGlobal.getInstance().setActionLog("RD39|$movieId")
                }

                if (mSeekTimePosition < 500){
                    mSeekTimePosition = 500
                }

                val bundle = Bundle()
                bundle.putInt("int_data", mSeekTimePosition.toInt())
                requestSeek(bundle)///移动进度
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        super.onErrorEvent(eventCode, bundle)
        // Only these two error codes are handled. With no connection, a type-2 retry warning is
        // shown and hasError is set; with a connection, the loading view stops and a failure toast
        // is shown.
        if (eventCode == -88018 || eventCode == -88011) { ////视频播放失败的回调
            val isNetConnected = NetworkUtil.isConnectNetwork(context)
            if (!isNetConnected) {
                hasError = true
                //断网了，提示用户点击进行重试
                val playStatusMessage = PlayStatusMessage()
                playStatusMessage.tipText = "网络未连接，请检查您的网络~"
                playStatusMessage.btnText = "点击重试"////重试按钮字
                playStatusMessage.type = 2

                mobile_warning_layout.show(playStatusMessage)
                mobileShow(true)
            } else {
                //网络正常，提示播放失败
                controlLoadingAndPlayUI(false)
                tv_mobile_play_toast.setMessage(R.string.playback_fail)
                tv_mobile_play_toast.show()
                tv_mobile_play_toast.postDelayed({
                }, 3000)
            }
        }
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        //注册网络状态监听器
        PumpkinNetObserved.getInstance().addNetObserver(this)
        val playerStateGetter: PlayerStateGetter? = getPlayerStateGetter()
        if (playerStateGetter != null) {
            val state = playerStateGetter.state
            // State 3 counts as playing. The mobile check can pause playback right after binding.
            filmCoverState.isPlaying = state == 3
            updateUi()
            checkMobileRemind()

        }
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        //移除网络状态监听器
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * 退出页面时销毁资源
     */
    fun onRelease() {
        // Only the player listener is removed; the network observer is removed in
        // onReceiverUnBind.
        SinglePlayer.removeListener(listener)
    }


    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ) {
        super.onScroll(e1, e2, distanceX, distanceY)
        //快进和快退
        if (mChangePosition) {
            // Swipe seeking requires an unlocked screen and a player in playback state. The
            // mRelationAssist and playerStateGetter non-null assertions assume both exist.
            if (!filmCoverState.isLock) {////没有锁屏才能操作
                val mFinalIsLive = SinglePlayer.mRelationAssist!!.isInPlaybackState
                //视频在播放状态，才能滑动
                if (mFinalIsLive) {
                    val duration = playerStateGetter!!.duration.toLong()
                    val currentPosition = playerStateGetter!!.currentPosition.toLong()
                    // Offset equals deltaX times duration divided by screen width, halved, so a
                    // full-width swipe moves half the duration. Example: duration 600000, width
                    // 1080, deltaX 540, position 100000 gives 250000. Only the upper bound is
                    // clamped here; the 500 ms floor is applied in onEndGesture.
                    mSeekTimePosition =
                        (currentPosition + deltaX * duration / getScreenWidth() / 2).toLong()
                    if (mSeekTimePosition > duration) {
                        mSeekTimePosition = duration
                    }
                    val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
                    val totalTime = PumpkinVideoViewUtils.stringForTime(duration)
                    //显示进度
                    showProgressDialog(
                        deltaX,
                        seekTime,
                        mSeekTimePosition,
                        totalTime,
                        duration
                    )
                    val playerStateGetter1: PlayerStateGetter? = playerStateGetter
                    if (playerStateGetter1 != null && !playerStateGetter1.isBuffering) {
                        // Example: 90000 of 600000 sets progress to 15. The bar is not moved while
                        // the player is buffering.
                        seekBar.progress = (100.0f * mSeekTimePosition / duration).toInt()
                    }
                    tvCurrent.text = seekTime
                    isShowPlaySpeedFlag = true
                }
            }
        }
    }

    override fun onSingleTapUp(e: MotionEvent?) {
        super.onSingleTapUp(e)
        // Taps are ignored while the warning layout is visible.
        if(mobile_warning_layout?.visibility == View.VISIBLE){////如果展示窗口，则不处理界面功能
            return
        }
        // At most one toggle is pending, so quick repeated taps toggle the panel once after 500
        // ms.
        if (!handler.hasMessages(WHAT_CONTROL_STATE))  ////已有待处理的消息时不再发送，否则会被累积
            handler.sendMsg(WHAT_CONTROL_STATE, 500)///单点事件
    }

    /**
     * 更新进度
     */
    override fun onTimerUpdate(current: Int, duration: Int, percent: Int) {
        // Skipped from the start of a swipe until event -99014 sets isSeekComplete again, so the
        // swiped position is not overwritten.
        if (filmCoverState.isSeekComplete) {

            // Example: 30000 of 120000 gives 25. A duration of 0 divides by 1 instead, and a
            // negative result leaves the bar unchanged.
            val position = (current * 100 / if (duration == 0) 1 else duration)
            if (position >= 0) {
                seekBar.progress = position
            }

            tvCurrent.text = PumpkinVideoViewUtils.stringForTime(current.toLong())
            val total = String.format("/%s", PumpkinVideoViewUtils.stringForTime(duration.toLong()))
            viewPlayTime.text = total
        }
    }

    override fun onVolumeChangePortrait(volume: Int) {
        super.onVolumeChangePortrait(volume)
        // Each volume change shows the vertical volume indicator for another 1000 ms.
        setLightOrVoiceState(viewVoice, volume.toFloat(), hideVolumeViewRunnable)
    }

    fun showProgressDialog(
        deltaX: Float, seekTime: String?,
        seekTimePosition: Long, totalTime: String, totalTimeDuration: Long,
    ) {
        // Clearing this stops onTimerUpdate from moving the bar during the swipe.
        filmCoverState.isSeekComplete = false
        // The dialog is inflated once, centred by constraints on all four sides of coverView, and
        // its child views are cached.
        if (progressView == null) {
            val inflater = LayoutInflater.from(context)
            val localView: View =
                inflater.inflate(R.layout.jz_dialog_progress, null)
            val mCoverGroup: ViewGroup = coverView as ViewGroup
            val layoutParams : ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            mCoverGroup.addView(
                localView,
                layoutParams
            )
            mDialogProgressBar = localView.findViewById(R.id.duration_progressbar)
            mDialogSeekTime = localView.findViewById(R.id.tv_current)
            mDialogTotalTime = localView.findViewById(R.id.tv_duration)
            imgSmallThumb = localView.findViewById(R.id.img_thumb)
            mDialogIcon = localView.findViewById(R.id.duration_image_tip)
            progressView = localView
        }
        progressView!!.visibility = View.VISIBLE
        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        // Progress is hidden but still computed as a percentage, and it is 0 when the total is not
        // positive. The icon switches to forward when deltaX is positive and to back otherwise,
        // including at 0.
        mDialogProgressBar!!.progress = if (totalTimeDuration > 0) (seekTimePosition * 100 / totalTimeDuration).toInt() else 0
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }
}
