/*
 * Drives the playback overlay for a cloud-disk detail screen: it inflates its own layout, wires
 * the play/pause, back, full-screen and seek controls, and turns player events and timer ticks
 * into icon, progress, loading and time-label changes. Touch input reaches the player through two
 * routes, the seek bar listeners and the base cover's scroll gestures; both write
 * mSeekTimePosition, show the shared progress dialog and finish with requestSeek. Network state
 * feeds in through the NetObserver callbacks and the error handler, which show the mobile-data
 * warning or the no-network retry panel and may pause or restart playback. onCreateCoverView must
 * run before onCoverViewCreated, which binds every lateinit view. The network observer is
 * registered only between onReceiverBind and onReceiverUnBind.
 */
package cn.belrafen.cinema.player.cover

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.NetSpeedLoadingView
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.VolumeBrightnessView
import com.belrafen.base.player.log.PLog
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * isFromPip only changes onReceiverBind, where a finished playback is shown as complete with the
 * seek bar at 99 and both time labels set to the duration.
 */
class CloudDiskPlayerDetailCover(context: Context?, val isFromPip: Boolean) :
    PlayerStatusBaseCover(context), OnTimerUpdateListener,
    View.OnClickListener, NetObserver {
    /**
     * Copied into every mobile-data warning message as its videoSize, so it should be set before
     * checkMobileRemind or nowNetIsMobile can run.
     */
    var size = ""

    /**
     * Filled in after the first layout pass by the post in onCreateCoverView, so it stays 0 until
     * then.
     */
    private var viewHeight = 0
    private lateinit var mobileWarningLayout: MobileWarningLayoutNewPlayer

    private lateinit var horizontalFullScreenView: View
    private lateinit var verticalFullScreenView: View
    /**
     * Posted by setLightOrVoiceState to hide the volume indicator one second after the last
     * change.
     */
    private val hideVoiceRunnable = Runnable { voiceView.visibility = View.GONE }
    private val hideLightRunnable = Runnable { lightView.visibility = View.GONE }

    var showControlFunc: (() -> Unit)? = null
    private lateinit var voiceView: VolumeBrightnessView
    /**
     * Playback position captured in onDown; onEndGesture compares the final seek target with it to
     * pick the forward or backward action log.
     */
    private var startPosition = 0L
    private lateinit var lightView: VolumeBrightnessView
    private lateinit var controlContainer: View

    private var durationProgressBar: ProgressBar? = null
    private var durationCurrentText: TextView? = null
    private var durationText: TextView? = null
    private var durationThumbView: ImageView? = null
    private var durationTipImage: ImageView? = null

    private var progressDialogView: View? = null

    private lateinit var coverView: View
    private lateinit var startOrPauseIv: ImageView
    /**
     * Set when a playback error happens with no connection, so the next continue tap restarts the
     * source instead of only resuming.
     */
    private var noNetworkPending = false
    private lateinit var seekBarP: SeekBar
    private lateinit var currentTimeView: TextView
    private lateinit var totalTimeView: TextView
    private lateinit var bottomLayout: BottomControlLinearLayout
    private lateinit var backImageView: ImageView
    private lateinit var topLayout: TopControlRelativeLayout
    var coverCallback: CloudDiskPlayerDetailCoverCallback? = null
    var logListener: CloudDiskStateCover.PlayerLogCallback? = null
    private lateinit var loadingView: NetSpeedLoadingView

    private lateinit var mobilePlayToast: CustomMobilePlayToast

    private var isPreviewMode = false
    private var viewInitialized = false

    // 用于区分拖动进度条和点击进度条
    private var hasMoved = false
    private var touchStartX = 0f
    /**
     * Last position seen in the -99010 event and reset to 0 on -99011; restartPlayback uses it as
     * the new source's start position.
     */
    private var lastPosition = 0
    /**
     * Scaled touch slop in pixels, read in onCoverViewCreated before initView installs the touch
     * listener that compares against it.
     */
    private var touchSlop = 0
    private var moveDeltaX = 0f

    //显示字幕
    private lateinit var subtitleView: TextView

    init {
        // Makes the base cover use the new volume/brightness views, which the onBrightnessChange
        // and onVolumeChangePortrait overrides here then update.
        isShowNewVoiceAndLightView = true
    }

    /**
     * Single switch for the buffering indicator; true starts the loading animation and false stops
     * it.
     */
    private fun controlLoadingAndPlayUI(isShow: Boolean) {
        if (isShow) {
            loadingView.startLoading()
        } else {
            loadingView.stopLoading()
        }
    }

    private fun scheduleDismissControl() {
        startDismissControlViewTimer()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        viewInitialized = true
        startOrPauseIv = findViewById(R.id.start_or_pause)
        seekBarP = findViewById(R.id.bottom_seek_progress)
        totalTimeView = findViewById(R.id.total)
        horizontalFullScreenView = findViewById(R.id.iv_horizontal_full_screen)
        verticalFullScreenView = findViewById(R.id.iv_vertical_full_screen)
        controlContainer = findViewById(R.id.viewControlContainer)
        currentTimeView = findViewById(R.id.tvCurrent)
        loadingView = findViewById(R.id.cover_main_player_loading)
        mobilePlayToast = findViewById(R.id.tv_mobile_play_toast)
        mobileWarningLayout = findViewById(R.id.mobile_warning_layout)

        voiceView = findViewById(R.id.viewVoice)
        bottomLayout = findViewById(R.id.layout_bottom_movie_person)
        backImageView = findViewById(R.id.icon_cloud_player_back)
        backImageView.setOnClickListener(this)
        topLayout = findViewById(R.id.icon_cloud_player_top)
        subtitleView = findViewById(R.id.tv_subtitle_detail)
        voiceView.setHorizontal(false)
        voiceView.setVolume(true)
        lightView = findViewById(R.id.viewLight)
        lightView.setHorizontal(false)
        lightView.setVolume(false)
        mobileWarningLayout.findViewById<View>(R.id.layout_back).visibility = View.GONE
        horizontalFullScreenView.setOnClickListener(this)
        verticalFullScreenView.setOnClickListener(this)
        startOrPauseIv.setOnClickListener(this)
        // Only watches for a horizontal move beyond touchSlop so onStopTrackingTouch can tell a
        // drag from a tap; returning false leaves normal SeekBar handling untouched.
        seekBarP.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    hasMoved = false
                    touchStartX = event.x // 记录按下时的X坐标
                }

                MotionEvent.ACTION_MOVE -> {
                    moveDeltaX = event.x - touchStartX
                    if (Math.abs(moveDeltaX) > touchSlop) {
                        hasMoved = true
                    }
                }
            }
            // 返回false让SeekBar继续处理其他事件
            false
        }
        // Seek bar progress is a percentage from 0 to 100, kept in sync with playback by
        // onTimerUpdate and by onScroll.
        seekBarP.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // lastProgressPos is updated on every user change, so the delta passed to
            // showProgressDialog is the step since the last callback; its sign picks the forward
            // or back icon.
            var startTouchPos = 0
            var lastProgressPos = 0
            var isStartTouch = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic updates from onTimerUpdate and onScroll also fire this callback and
                // must not open the dialog.
                if (!fromUser) {
                    return
                }
                val duration = getPlayerStateGetter()!!.duration.toLong()
                // Converts percent to milliseconds, e.g. progress 50 of a 120000 ms video gives
                // 60000; the next check caps the result at the duration.
                mSeekTimePosition = progress * duration / 100
                if (mSeekTimePosition > duration) {
                    mSeekTimePosition = duration
                }
                val time = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
                val totalTime = PumpkinVideoViewUtils.stringForTime(duration)
                showProgressDialog(
                    progress.toFloat() - lastProgressPos.toFloat(),
                    time,
                    mSeekTimePosition,
                    totalTime,
                    duration
                )
                lastProgressPos = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isStartTouch = true
                startTouchPos = seekBar?.progress ?: 0
                lastProgressPos = startTouchPos
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                dismissProgressDialog()
                seekBar!!
                // Target time in milliseconds from the final percentage; anything under 500 ms is
                // raised to 500 before the seek is sent.
                var duration = (seekBar.progress * getPlayerStateGetter()!!.duration / 100).toLong()
                if (duration < 500) {
                    duration = 500
                }
                if (isStartTouch) {
                    // Reports direction by comparing the release position with the position where
                    // tracking began, e.g. 40 to 55 counts as forward.
                    coverCallback?.moveSeekBarInCover(seekBar.progress > startTouchPos)
                }
                isStartTouch = false
                val bundle = Bundle()
                bundle.putInt("int_data", duration.toInt())
                requestSeek(bundle)
                // hasMoved comes from the touch listener above, so a drag is logged with its final
                // percentage and a tap is logged as a click.
                if (hasMoved) {
                    logListener?.reportMoveProgressBar(seekBar.progress.toLong())
                } else {
                    logListener?.reportClickProgressBar()
                }
            }
        })
        mobileWarningLayout.setMobileListener(object :
            MobileWarningLayoutNewPlayer.MobileListener {
            override fun clickBack() {
                PlayerActionLoggerNewPlayer.getInstance().addMqttUpload()
                PlayerLogCreater.stopPlayLogNumber4()
            }

            // A continue tap also stores IS_SHOW_MOBILE_REMIND as true, so later mobile-network
            // checks only show the short toast instead of this panel.
            override fun clickContinuePlay(type: Int) {
                PLog.d("PlayerStatusBaseCover_tag", "clickContinuePlay$type")
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
                // Type 2 is the no-network retry panel built in onErrorEvent; that case, or a
                // pending no-network error, rebuilds the source, while a mobile warning only
                // resumes if the player is paused.
                if (type == 2 || noNetworkPending) {
                    noNetworkPending = false
                    mobileWarningLayout.visibility = View.GONE
                    mobilePlayToast.show()
                    restartPlayback()
                } else {
                    // 4: 暂停状态
                    if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state == 4) {
                        requestResume(null)
                    }
                    mobileWarningLayout.visibility = View.GONE
                    mobilePlayToast.show()
                }
            }
        })
    }

    private fun showControlView() {
        topLayout.show()
        bottomLayout.show()
        startOrPauseIv.visibility = View.VISIBLE
        scheduleDismissControl()
    }

    /**
     * Rebuilds playback from the current data source's URL, movie id and rate, starting at
     * lastPosition, and shows the loading indicator until the player reports progress.
     */
    private fun restartPlayback() {
        PLog.d("PlayerStatusBaseCover_tag", "restartPlayback")
        // 仅在出错状态(-1)下重新播放
        if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state != -1) {
            return
        }
        // Returns without playing when there is no current source to copy from.
        val oldSource = SinglePlayer.mDataSource
        val newSource = DataSourcePhone()
        if (oldSource == null) {
            PLog.d("PlayerStatusBaseCover_tag", "restartPlayback,old source null")
            return
        }
        newSource.setPlayUrlFromService(oldSource.getPlayUrlFromService())
        newSource.setMovieId(oldSource.getMovieId())
        newSource.setRate(oldSource.getRate())
        newSource.setStartPos(lastPosition)
        SinglePlayer.play(newSource, 2)
        controlLoadingAndPlayUI(true)
    }

    /**
     * Cancelling the pending hide before reposting it means a run of changes keeps the indicator
     * visible until one second after the last one.
     */
    private fun setLightOrVoiceState(volume: VolumeBrightnessView, progress: Float, runnable: Runnable) {
        volume.visibility = View.VISIBLE
        volume.removeCallbacks(runnable)
        volume.setProgress(progress)
        volume.postDelayed(runnable, 1000)
    }

    /**
     * Toggles playback: a playing player is paused, any other state is asked to resume.
     */
    private fun startPlayAction(isPlaying: Boolean) {
        if (isPlaying) {
            requestPause(null)
        } else {
            requestResume(null)
        }
    }

    /**
     * On mobile data the first time, this shows the warning panel and pauses playback; once the
     * user has chosen to continue, only the toast is shown. On any other network the panel is
     * hidden.
     */
    fun checkMobileRemind() {
        // "0" 表示移动网络
        val isMobileNet = PumpkinNetObserved.getInstance().nowNetType == "0"
        if (isMobileNet) {
            val isShowRemind = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
            if (isShowRemind) {
                mobilePlayToast.show()
            } else {
                val playStatusMessage = PlayStatusMessage()
                playStatusMessage.btnText = "继续播放"
                playStatusMessage.type = 1
                playStatusMessage.videoSize = size
                mobileWarningLayout.show(playStatusMessage)
                requestPause(null)
            }
        } else {
            mobileWarningLayout.hide()
        }
    }

    /**
     * Uses the top bar's visibility as the toggle state, so both bars are shown or hidden
     * together.
     */
    fun clickScreen() {
        if (topLayout.isShowing) {
            hideControlView()
        } else {
            showControlView()
        }
    }

    override fun dismissControlerView() {
        super.dismissControlerView()
        hideControlView()
    }

    fun dismissProgressDialog() {
        progressDialogView?.visibility = View.GONE
    }

    //隐藏播放控制view
    fun hideControlView() {
        // Posted to the UI thread because this can also be reached through dismissControlerView,
        // the base cover's dismiss path.
        activity.runOnUiThread {
            topLayout.hide()
            bottomLayout.hide()
        }
    }

    fun hideSubtitle() {
        subtitleView.visibility = View.GONE
    }

    //移动网络提示是否正在显示
    fun isShowMobileTip() = mobileWarningLayout.visibility == View.VISIBLE

    override fun netChange(netConnect: Boolean) {
        if (!netConnect) {
            ToastUtil.showToast("请您检查网络状态")
        }
    }

    /**
     * Same warning flow as checkMobileRemind, but it pauses only when the state is 3, so a paused
     * or loading player is left alone.
     */
    override fun nowNetIsMobile() {
        val isShowRemind = SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
        if (isShowRemind) {
            mobilePlayToast.show()
        } else {
            val playStatusMessage = PlayStatusMessage()
            playStatusMessage.btnText = "继续播放"
            playStatusMessage.videoSize = size
            mobileWarningLayout.show(playStatusMessage)
            // 3: 播放状态
            if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state == 3) {
                requestPause(null)
            }
        }
    }

    /**
     * Leaving mobile data resumes a paused player and closes any warning panel that is still
     * visible.
     */
    override fun nowNetIsWifi() {
        getView()
        if (getPlayerStateGetter() != null && getPlayerStateGetter()!!.state == 4) {
            requestResume(null)
        }
        if (mobileWarningLayout.visibility == View.VISIBLE) {
            mobileWarningLayout.hide()
        }
    }

    override fun onBrightnessChange(percent: Int) {
        super.onBrightnessChange(percent)
        setLightOrVoiceState(lightView, percent.toFloat(), hideLightRunnable)
    }

    override fun onChangeBrightnessEnd(brightness: Float) {
        super.onChangeBrightnessEnd(brightness)
        logListener?.reportMoveLight(brightness)
    }

    override fun onChangeVolumeEnd(volume: Float) {
        logListener?.reportMoveVoice(volume)
    }

    /**
     * Dispatches all click listeners set in initView; the play buttons do nothing once playback
     * has completed.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (R.id.viewPlay == id || R.id.viewSmallPlay == id) {
            val playState = SinglePlayer.get().getState()
            // 6: 播放完成
            if (playState == 6) {
                return
            }
            startPlayAction(playState == 3)
        } else if (R.id.iv_vertical_full_screen == id) {
            coverCallback?.changeScreenOrientationInCover(false)
        } else if (R.id.iv_horizontal_full_screen == id) {
            coverCallback?.changeScreenOrientationInCover(true)
        } else if (R.id.start_or_pause == id) {
            // The logged flag is true when the player is paused, i.e. this tap is about to resume
            // playback.
            logListener?.reportClickPauseAndPlay(getPlayerStateGetter()!!.state == 4)
            startPlayAction(SinglePlayer.get().getState() == 3)
        } else if (id == R.id.icon_cloud_player_back) {
            logListener?.reportClickBackLog()
            coverCallback?.finish()
        }
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        // Must be read before initView installs the seek bar touch listener that uses it.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        initView()
        // Enables horizontal-drag seeking, which onScroll and onEndGesture check before acting.
        mChangePosition = true
    }

    override fun onCreateCoverView(context: Context?): View {
        val coverView = LayoutInflater.from(context).inflate(R.layout.cover_cloud_disk_detail, null, false)
        coverView.visibility = View.VISIBLE
        this.coverView = coverView
        // Width and height are only known after layout, so they are read in a post and passed to
        // setFullScreenValue for gesture sizing.
        coverView.post {
            viewHeight = coverView.height
            setFullScreenValue(coverView.width, coverView.height)
        }
        return coverView
    }

    override fun onDoubleTap(e: MotionEvent?) {
        super.onDoubleTap(e)
        startPlayAction(SinglePlayer.get().getState() == 3)
        logListener?.reportDoubleClick()
    }

    /**
     * Records where playback was when the finger went down, as the reference point for the seek
     * direction logged at gesture end.
     */
    override fun onDown(e: MotionEvent?) {
        super.onDown(e)
        if (getPlayerStateGetter() != null) {
            startPosition = getPlayerStateGetter()!!.currentPosition.toLong()
        }
    }

    /**
     * Ends a gesture: a position drag sends the seek with a 500 ms floor and logs the direction
     * against startPosition, while brightness and volume drags report their final values.
     */
    override fun onEndGesture() {
        super.onEndGesture()
        dismissProgressDialog()
        if (mChangePosition) {
            dismissProgressDialog()
            if (mSeekTimePosition > startPosition) {
                VCLogGlobal.getInstance().setActionLog("RD38|$movieId")
            } else {
                VCLogGlobal.getInstance().setActionLog("RD39|$movieId")
            }
            if (mSeekTimePosition < 500) {
                mSeekTimePosition = 500
            }
            Bundle().also { request ->
                request.putInt("int_data", mSeekTimePosition.toInt())
                requestSeek(request)
            }
            logListener?.reportMoveAndLeft()
        }
        if (mChangeLight) {
            onChangeBrightnessEnd(currentBrightness)
        }
        if (mChangeVolume) {
            onChangeVolumeEnd(currentVolume)
        }
    }

    /**
     * Both listed codes are handled the same way: with no connection the retry panel is shown and
     * noNetworkPending is set, otherwise loading stops and a playback-failure toast appears.
     */
    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        super.onErrorEvent(eventCode, bundle)
        when (eventCode) {
            // 播放出错
            -88018, -88011 -> {
                val nowConnect = NetworkUtil.isConnectNetwork(context)
                if (!nowConnect) {
                    //无网络，提示
                    noNetworkPending = true
                    val playStatusMessage = PlayStatusMessage()
                    playStatusMessage.tipText = "网络未连接，请检查您的网络~"
                    playStatusMessage.btnText = "点击重试"
                    playStatusMessage.type = 2
                    mobileWarningLayout.show(playStatusMessage)
                } else {
                    //有网，提示无法播放
                    controlLoadingAndPlayUI(false)
                    mobilePlayToast.setMessage(R.string.playback_fail)
                    mobilePlayToast.show()
                    mobilePlayToast.postDelayed({
                    }, 3000)
                }
            }
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99018 -> {
                if (mobileWarningLayout.visibility == View.VISIBLE) {
                    mobileWarningLayout.visibility = View.GONE
                }
                checkMobileRemind()
                startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_playing)
                showControlView()
            }

            -99051 -> {
                controlLoadingAndPlayUI(false)
            }

            -99050 -> {
                controlLoadingAndPlayUI(true)
                // While loading on mobile data ("0"), the toast appears only if the user already
                // accepted mobile playback; the full panel is left to checkMobileRemind.
                val nowNetType = PumpkinNetObserved.getInstance().nowNetType
                if (nowNetType == "0") {
                    if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                        mobilePlayToast.show()
                    }
                }
            }

            -99010 -> {
                // Saves the current position so restartPlayback can resume near it after an error.
                if (getPlayerStateGetter() != null) {
                    lastPosition = getPlayerStateGetter()!!.currentPosition
                }
                if (SinglePlayer.isPlaying()) {
                    startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_playing)
                } else {
                    startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_pause)
                }
                controlLoadingAndPlayUI(true)
            }

            -99011 -> {
                lastPosition = 0
                controlLoadingAndPlayUI(false)
            }

            // 暂停播放
            -99005 -> {
                // Pausing also hides the bottom bar, and the play event below shows it again.
                startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_pause)
                bottomLayout.hide()
            }

            //播放
            -99006 -> {
                controlLoadingAndPlayUI(false)
                startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_playing)
                bottomLayout.show()
            }
        }
    }

    /**
     * Registers for network changes and syncs the play icon with the player state, because the
     * player may already be running when this cover is attached.
     */
    override fun onReceiverBind() {
        super.onReceiverBind()
        PumpkinNetObserved.getInstance().addNetObserver(this)
        checkMobileRemind()
        if (SinglePlayer.get().getState() == 3) {
            startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_playing)
        } else if (SinglePlayer.get().getState() == 4) {
            startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_pause)
        }
        loadingView.stopLoading()
        // Returning from picture-in-picture after playback finished, the timer callback returns
        // early at state 6, so the finished state is drawn here once.
        if (isFromPip && SinglePlayer.get().getState() == 6) {
            seekBarP.progress = 99
            startOrPauseIv.setImageResource(R.drawable.icon_cloud_play_status_pause)
            currentTimeView.text = PumpkinVideoViewUtils.stringForTime(SinglePlayer.get().getDuration())
            totalTimeView.text = String.format("/%s", PumpkinVideoViewUtils.stringForTime(SinglePlayer.get().getDuration()))
        }
    }

    /**
     * Event 1201 clears both mobile-data notices; 1200 shows or hides the whole cover according to
     * the bundle's isPlaying flag, which defaults to false.
     */
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        super.onReceiverEvent(eventCode, bundle)
        when (eventCode) {
            1201 -> {
                mobileWarningLayout.hide()
                mobilePlayToast.dismiss()
            }

            1200 -> {
                val isPreviewing = bundle?.getBoolean("isPlaying", false) ?: false
                if (isPreviewing) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * Maps horizontal drag distance to time so a drag across the full screen width moves half the
     * duration; e.g. deltaX 540 on a 1080-px screen with 100000 ms moves 25000 ms from the current
     * position.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        super.onScroll(e1, e2, distanceX, distanceY)
        if (mChangePosition) {
            val duration = getPlayerStateGetter()!!.duration.toLong()
            val currentPosition = getPlayerStateGetter()!!.currentPosition.toFloat()
            mSeekTimePosition = (currentPosition + deltaX * duration / getScreenWidth().toFloat() / 2).toLong()
            if (mSeekTimePosition > duration) {
                mSeekTimePosition = duration
            }
            val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val totalTime = PumpkinVideoViewUtils.stringForTime(duration)
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, duration)
            // Mirrors the drag target onto the seek bar as a percentage; this does not trigger a
            // seek because onProgressChanged ignores non-user changes.
            seekBarP.progress = (mSeekTimePosition / duration.toFloat() * 100f).toInt()
            currentTimeView.text = seekTime
            this.isShowPlaySpeedFlag = true
        }
    }

    override fun onSingleTapConfirm(e: MotionEvent) {
        clickScreen()
        logListener?.reportSingleClickSimple()
    }

    override fun onSingleTapUp(e: MotionEvent?) {
        super.onSingleTapUp(e)
        mobileWarningLayout.visibility
    }

    /**
     * Computes percent with integer math, e.g. 30000 of 120000 ms gives 25; a total of 0 is
     * replaced by 1, and after completion (state 6) updates stop so the finished display stays.
     */
    override fun onTimerUpdate(curr: Int, total: Int, buffer: Int) {
        if (SinglePlayer.get().getState() == 6) {
            return
        }
        val progress = curr * 100 / (if (total == 0) 1 else total)
        if (progress >= 0) {
            PkLog.d("nihao_zmq1111", "---progress--->$progress")
            seekBarP.progress = progress
        }
        currentTimeView.text = PumpkinVideoViewUtils.stringForTime(curr.toLong())
        totalTimeView.text = String.format("/%s", PumpkinVideoViewUtils.stringForTime(total.toLong()))
    }

    override fun onVolumeChangePortrait(percent: Int) {
        super.onVolumeChangePortrait(percent)
        setLightOrVoiceState(voiceView, percent.toFloat(), hideVoiceRunnable)
    }

    /**
     * Leaving preview mode always makes the cover visible; entering it changes no visibility here.
     */
    fun setIsPreviewMode(isPreviewMode: Boolean) {
        this.isPreviewMode = isPreviewMode
        if (!this.isPreviewMode) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * 弹出调节进度条
     */
    fun showProgressDialog(
        delta: Float,
        current: String?,
        seekTime: Long,
        total: String,
        totalTime: Long
    ) {
        // The dialog is inflated once and added to the cover's root, which is assumed to be a
        // ConstraintLayout, centered by constraints on all four sides; later calls reuse the
        // cached views.
        if (progressDialogView == null) {
            val inflater = LayoutInflater.from(getContext())
            progressDialogView = inflater.inflate(R.layout.jz_dialog_progress, null)
            val params =
                ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            (coverView as ViewGroup).addView(progressDialogView, params)
            durationProgressBar =
                progressDialogView?.findViewById(R.id.duration_progressbar)
            durationCurrentText = progressDialogView?.findViewById(R.id.tv_current)
            durationText = progressDialogView?.findViewById(R.id.tv_duration)
            durationThumbView = progressDialogView?.findViewById(R.id.img_thumb)
            durationTipImage = progressDialogView?.findViewById(R.id.duration_image_tip)
        }
        progressDialogView!!.visibility = View.VISIBLE
        durationThumbView!!.visibility = View.GONE
        durationProgressBar!!.visibility = View.GONE
        durationCurrentText!!.text = current
        durationText!!.text = " / $total"
        // Guards against division by zero when the duration is not yet known, e.g. 30000 of 120000
        // ms gives 25.
        durationProgressBar!!.progress = if (totalTime > 0) (seekTime * 100 / totalTime).toInt() else 0
        // A positive delta, from a forward drag or a rising seek bar, shows the forward icon; zero
        // or negative shows the back icon.
        if (delta > 0f) {
            durationTipImage!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            durationTipImage!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    fun showSubtitle(subtitle: String) {
        subtitleView.visibility = View.VISIBLE
        subtitleView.text = subtitle
    }

    /**
     * Callbacks from this cover to its host screen for orientation changes, seek direction and
     * closing the screen.
     */
    interface CloudDiskPlayerDetailCoverCallback {
        fun clickSoundInCover(isOn: Boolean)
        fun clickPlayOrPauseInCover(isPlay: Boolean)
        fun changeScreenOrientationInCover(isFullScreen: Boolean)
        fun moveSeekBarInCover(isForward: Boolean)
        fun finish()
    }
}
