/*
 * Draws the inline player controls over a shared SinglePlayer: a seek bar, a thin progress bar,
 * play, fullscreen and volume buttons, a loading spinner over a poster, a swipe-seek preview and a
 * mobile-network warning. onCreateCoverView inflates the layout and calls initView, which must run
 * before anything touches the lateinit views. Player events and timer updates set the icons and
 * progress, while taps, double taps and horizontal swipes from the base class become requestPause,
 * requestResume and requestSeek calls. Network callbacks arrive only between onReceiverBind and
 * onReceiverUnBind. The stored IS_SHOW_MOBILE_REMIND flag chooses between showing the warning and
 * pausing, or showing a one-time toast.
 */
package cn.belrafen.cinema.activity.moviedetail.view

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
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 播放器面板内部实现的cover
 */
class NewArrivalVideoDetailCover(context: Context?) :
    PlayerStatusBaseCover(context),
    View.OnClickListener, OnTimerUpdateListener, NetObserver {

    /**
     * 底部播放进度条
     */
    lateinit var bottom_progress: ProgressBar
    /**
     * Draggable seek bar on a 0 to 100 scale; onTimerUpdate and onScroll write to it, and
     * setProgressColor restyles its thumb and track.
     */
    lateinit var bottom_seek_progress: SeekBar
    /**
     * Position text, written by onTimerUpdate and onScroll, and set to "00:00" by resetStatus.
     */
    lateinit var current: TextView
    lateinit var total: TextView
    /**
     * A click logs an action and is forwarded to listener.clickFullScreen, so listener must be set
     * before the first tap.
     */
    lateinit var fullscreen: ImageView
    lateinit var iv_bg: ImageView//封面

    /**
     * Root of the inflated layout; showProgressDialog casts it to ViewGroup to attach the seek
     * preview.
     */
    lateinit var coverView: View
    /**
     * Seek preview, inflated on the first showProgressDialog call; it stays null until then, so
     * dismissProgressDialog does nothing before that call.
     */
    var progressView: View? = null
    /**
     * Player position captured in onDown; the seek code compares its target with it to choose
     * between forward and backward action logs.
     */
    private var seekStartPosition = 0L

    lateinit var img_mp_play: ImageView//播放、暂停按钮
    lateinit var mobile_warning_layout: MobileWarningTipModeSmallVideo//移动网络播放提醒
    lateinit var tv_mobile_play_toast: CustomMobilePlayToast//移动网络播放吐口

    lateinit var layout_bottom_movie_person: BottomControlLinearLayout//底部进度布局

    /**
     * Loaded at 1280x720 behind the spinner and copied into each PlayStatusMessage shown by the
     * warning layout.
     */
    var posterUrl: String? = ""//封面图片
    /**
     * Only passed on to the warning layout's message.
     */
    var videoSize: String? = "500M"//影片大小
    lateinit var loading: LoadingCircleProgressBar//缓冲动画


    //声音相关
    lateinit var volume_btn: ImageView
    lateinit var audioManager: AudioManager
    /**
     * Starts true when the music stream volume is 0; setVoice falls back to it while
     * Constants.VOICE_STATUS is 0.
     */
    var isMuteState = true
    /**
     * Cleared by showProgressDialog and set again only by player event -99014, so timer updates
     * stay frozen from the first swipe preview until that event arrives.
     */
    var isSeekComplete = true//如果拖动进度条完成了，我们才允许系统来更新进度条。

    /**
     * Screen width in pixels, read in initView; onScroll divides by it, so a swipe across the full
     * width moves half the duration.
     */
    private var screedWidth=0

    init {
        // Reads the stream volume once at construction, so later volume-key changes do not update
        // isMuteState.
        isMuteState = (context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        setIntercetVoice(true)
    }


    /**
     * Only event -99050 passes true and reloads the poster; -99010 shows the spinner over whatever
     * is already on screen.
     */
    private fun loadingShow(isShowBg: Boolean) {
        //显示缓冲动画，展现图片
        loading.show()
        if (isShowBg) {
            iv_bg.visibility = View.VISIBLE
            GlideUtils.loadImageViewLoadingFitCenter(
                context,
                GlideUtils.getHandleWHUrl(posterUrl, 1280, 720),
                iv_bg,
                R.drawable.bg_grey_dark,
                R.drawable.bg_grey_dark
            )
        }
    }

    private fun showMobileToast() {
        //显示正在使用移动网络播放
        if (!IS_SHOWED_MOBILE_TOAST) {
            tv_mobile_play_toast.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }


    /**
     * 需要处理网络切换的功能
     */
    fun checkNetWorkState() {
        // When the flag is set, the warning is hidden and at most a toast appears. Otherwise the
        // warning is shown and playback is paused whatever the current state, unlike
        // nowNetIsMobile, which pauses only in state 3.
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            mobile_warning_layout.hide()
            showMobileToast()
        } else {
            mobile_warning_layout.show(
                PlayStatusMessage().apply {
                    btnText = "继续播放"
                    type = 1
                    this.videoSize = this@NewArrivalVideoDetailCover.videoSize
                    posterUrl = this@NewArrivalVideoDetailCover.posterUrl
                }
            )
            requestPause(null)
        }
    }


    /**
     * 点击界面，显示隐藏播放、进度条
     */
    fun clickScreen() {
        // Toggles the controls. Hiding waits for the bottom layout's animation before showing the
        // thin bar, so the two bars never appear together. Showing hides the thin bar at once.
        if (layout_bottom_movie_person.isShowing()) {
            layout_bottom_movie_person.hide(BottomControlLinearLayout.OnAnimationEndListener {
                //当底部布局动画执行完成之后，显示进度条
                bottom_progress.setVisibility(View.VISIBLE)
            })
            img_mp_play.setVisibility(View.GONE)
        } else {
            layout_bottom_movie_person.show()
            img_mp_play.setVisibility(View.VISIBLE)
            bottom_progress.setVisibility(View.GONE)
        }

    }

    override fun dismissControlerView() {
        // Posts the work to the UI thread. This method only hides the controls, using the same
        // steps as the hide branch of clickScreen, and never shows them.
        activity.runOnUiThread {
            if (layout_bottom_movie_person.isShowing()) {
                layout_bottom_movie_person.hide(BottomControlLinearLayout.OnAnimationEndListener {
                    //当底部布局动画执行完成之后，显示进度条
                    bottom_progress.setVisibility(View.VISIBLE)
                })
                img_mp_play.setVisibility(View.GONE)
            }
        }
    }

    fun dismissProgressDialog() {
        // Ends fast-scroll mode for the listener even when no preview was ever inflated.
        progressListener?.isFastScroll(false)
        progressView?.let {
            progressView?.visibility = View.GONE
        }
    }

    /**
     * Packs the clamped alpha into the top byte over the color's RGB. For example, alpha 0.27
     * gives 0.27*255 = 68.85, truncated to 68 (0x44), so red 0xFFFF0000 becomes 0x44FF0000. Alpha
     * values outside 0..1 clamp to 0 or 255.
     */
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        val a = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and baseColor
        return a + rgb
    }

    fun loadingHide() {
        //第一次播放时显示封面，此时隐藏缓冲动画
        iv_bg.visibility = View.GONE
        loading.hide()
    }

    /**
     * Only a loss of network is handled: playback pauses and a toast is shown. Regaining the
     * network does nothing here.
     */
    override fun netChange(available: Boolean) {
        //网络不可用时暂停播放
        if (!available) {
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
    }

    /**
     * Same choice as checkNetWorkState, but it pauses only when the player state is 3, so a player
     * in any other state is left alone behind the warning.
     */
    override fun nowNetIsMobile() {
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            showMobileToast()
        } else {
            mobile_warning_layout.show(
                PlayStatusMessage().apply {
                    btnText = "继续播放"
                    type = 1
                    this.videoSize = this@NewArrivalVideoDetailCover.videoSize
                    posterUrl = this@NewArrivalVideoDetailCover.posterUrl
                }
            )
            if (playerStateGetter!!.state == 3) {
                requestPause(null)
            }
        }
    }

    override fun nowNetIsWifi() {
        // When the view exists but lacks window focus, the method returns before doing anything,
        // so the warning and toast also stay as they are.
        val view = view
        if (view != null && !view.hasWindowFocus()) {
            return
        }
        // Resumes only from state 4; any other state just has the warning and toast cleared.
        if (playerStateGetter!!.state == 4) {
            requestResume(null)
        }
        tv_mobile_play_toast.dismiss()
        mobile_warning_layout.hide()
    }

    /**
     * Binds every lateinit view and wires the click, continue-play and seek-bar listeners;
     * onCreateCoverView calls it once per inflation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView(view: View) {
        volume_btn = view.findViewById(R.id.volume_btn)
        // Set here but not read anywhere in this class.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        screedWidth=AppUtil.getScreenWidth(context)
        volume_btn.setOnClickListener(this)
        bottom_progress = view.findViewById(R.id.bottom_progress)
        bottom_seek_progress = view.findViewById(R.id.bottom_seek_progress)
        current = view.findViewById(R.id.current)
        total = view.findViewById(R.id.total)
        fullscreen = view.findViewById(R.id.mp_full_screen)
        layout_bottom_movie_person = view.findViewById(R.id.layout_bottom_movie_person)
        loading = view.findViewById(R.id.loading)
        img_mp_play = view.findViewById(R.id.img_mp_play)
        iv_bg = view.findViewById(R.id.iv_bg)
        tv_mobile_play_toast = view.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = view.findViewById(R.id.mobile_warning_layout)

        mobile_warning_layout.setBackIsVisible(View.GONE)//非全屏状态不显示返回按钮

        mobile_warning_layout.setMobileListener(object : MobileWarningTipModeSmallVideo.MobileListener {
            override fun clickContinuePlay(type: Int) {
                // Saving the flag makes later switches to mobile, and later prepared events on
                // mobile, show only the toast instead of the warning.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
                VCLogGlobal.getInstance().setActionLog("RD7")
                val playerStateGetter = playerStateGetter
                // Resumes only from state 4 and only with a network; in every case the warning is
                // hidden and the one-time toast is tried.
                if (playerStateGetter != null && playerStateGetter.state == 4) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    } else {
                        ToastUtil.showToast(R.string.play_no_network)
                    }
                }
                mobile_warning_layout.setVisibility(View.GONE)
                showMobileToast()
            }

            override fun clickBack() {}
        })
        //暂停、播放按钮
        img_mp_play.setOnClickListener(this)
        //全屏
        fullscreen.setOnClickListener(this)
        //拖动进度条
        bottom_seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeks on release only; dragging alone changes nothing in the player. For example,
            // progress 50 with duration 200000 gives 100000, which is logged as forward when it is
            // above seekStartPosition.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar!!.progress
                val i = progress * playerStateGetter!!.duration / 100
                if (i > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("RD11")
                } else {
                    VCLogGlobal.getInstance().setActionLog("RD15")
                }
                // Targets below 500 are raised to 500, the same floor onEndGesture applies.
                val seekPosition = if (i < 500) 500 else i
                val bundle = Bundle()
                // requestSeek reads the target from the "int_data" key; onEndGesture uses the same
                // key.
                bundle.putInt("int_data", seekPosition)
                requestSeek(bundle)
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onClick(v: View?) {
        // Volume, fullscreen and play taps are matched by view id; ids not listed are ignored.
        when (v?.id) {
            //改变静音
            R.id.volume_btn -> {
                //只需要变成音量没哟就行
                if (SinglePlayer.get().voice == 0f) {
                    Constants.VOICE_STATUS = 2
                    SinglePlayer.get().setVolume(1f, 1f)
                    VCLogGlobal.getInstance().setActionLog("RD41|" + movieId)
                    volume_btn.setImageResource(R.drawable.sound_open)
                } else {
                    Constants.VOICE_STATUS = 1
                    SinglePlayer.get().setVolume(0f, 0f)
                    VCLogGlobal.getInstance().setActionLog("RD40|" + movieId)
                    volume_btn.setImageResource(R.drawable.sound_not_open)
                }
            }
            //全屏
            R.id.mp_full_screen -> {
                VCLogGlobal.getInstance().setActionLog("RD9")
                listener.clickFullScreen()
            }
            //暂停\播放
            R.id.img_mp_play -> if (playerStateGetter != null && playerStateGetter!!.state == 3) {
                VCLogGlobal.getInstance().setActionLog("RD16|" + movieId)
                requestPause(null)
            } else if (playerStateGetter != null && playerStateGetter!!.state == 4) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    requestResume(null)
                } else {
                    ToastUtil.showToast(R.string.play_no_network)
                }
            }

        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateCoverView(context: Context?): View {
        // Inflates without a parent; the returned view becomes coverView, which the seek preview
        // is later attached to.
        val view = LayoutInflater.from(context).inflate(R.layout.movie_new_arrival_video_covde, null)
        coverView = view
        initView(view)
        return view
    }

    override fun onDoubleTap(event: MotionEvent?) {
        PkLog.d("nihao_zmq", "双击")
        super.onDoubleTap(event)
        // While the mobile warning is visible, double taps are ignored, leaving its continue
        // button as the way to resume.
        if (mobile_warning_layout.getVisibility() == View.VISIBLE) {
            return
        }
        val playerStateGetter = playerStateGetter
        if (playerStateGetter != null && playerStateGetter.state == 4) {
            PkLog.d("nihao_zmq", "播放")
            VCLogGlobal.getInstance().setActionLog("RD17|" + movieId)
            if (NetworkUtil.isNetworkAvailable(activity)) {
                requestResume(null)
            } else {
                ToastUtil.showToast(R.string.play_no_network)
            }
        } else if (playerStateGetter != null && playerStateGetter.state == 3) {
            PkLog.d("nihao_zmq", "暂停")
            VCLogGlobal.getInstance().setActionLog("RD18|" + movieId)
            requestPause(null)
        }
    }

    override fun onDown(event: MotionEvent?) {
        super.onDown(event)
        // Captures the start position at every touch down, so each swipe or drag compares against
        // where it began.
        seekStartPosition = playerStateGetter!!.currentPosition.toLong()
    }

    override fun onEndGesture() {
        super.onEndGesture()
        // The dismiss timer restarts after every gesture, and a seek is sent only when the gesture
        // changed position and the screen is not locked.
        startDismissControlViewTimer()
        if (mChangePosition) {
            //手指放开时,触发滑动相差的时间
            if (!isLockScreen) {
                dismissProgressDialog()
                if (mSeekTimePosition > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("RD38|" + movieId)
                } else {
                    VCLogGlobal.getInstance().setActionLog("RD39|" + movieId)
                }
                // Raises targets below 500 to 500, matching the seek-bar path.
                if (mSeekTimePosition < 500) {
                    mSeekTimePosition = 500
                }
                val bundle = Bundle()
                bundle.putInt("int_data", mSeekTimePosition.toInt())
                requestSeek(bundle)
            }
            return
        }
    }

    /**
     * Errors are ignored by this cover.
     */
    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // The base class handles each event first; the codes below only adjust this cover's views
        // and flags.
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99050 -> loadingShow(true)
            -99018 -> {
                //准备就绪的时候需要隐藏loading，显示播放按钮
                setVoice()
                loadingHide()
                // On net type "0", playback pauses behind the warning unless the user already
                // chose to continue; the pause icon is set afterwards in both cases.
                if (PumpkinNetObserved.getInstance().getNowNetType() == "0") { //使用的是移动网络
                    if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                        //当前已经跳过提醒了，需要显示移动网络播放吐口
                        showMobileToast()
                    } else {
                        //当前还没有跳过提醒，发送暂停命令，显示移动网络播放界面
                        mobile_warning_layout.show(
                            PlayStatusMessage().apply {
                                btnText = "继续播放"
                                type = 1
                                this.videoSize = this@NewArrivalVideoDetailCover.videoSize
                                posterUrl = this@NewArrivalVideoDetailCover.posterUrl
                            }
                        )
                        requestPause(null)
                    }
                }
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99005 -> img_mp_play.setImageResource(
                R.drawable.icon_mp_play
            )
            -99006, -99004 -> img_mp_play.setImageResource(
                R.drawable.icon_mp_pause
            )
            -99016, -99011 -> loadingHide()
            -99010 -> loadingShow(false)
            //显示控制栏
            -99015 -> startDismissControlViewTimer()
            -99014 -> isSeekComplete = true
        }
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        //绑定了事件分发器
        PumpkinNetObserved.getInstance().addNetObserver(this)
        setVoice()
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    //滑动手势调整播放进度
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        PkLog.d("nihao_zmq", "onScroll:distanceX" + distanceX + ",:distanceY" + distanceY)
        // Swipes are swallowed while the mobile warning is visible, so no seek preview can appear
        // over it.
        if (mobile_warning_layout.getVisibility() == View.VISIBLE) {
            return
        }
        super.onScroll(e1, e2, distanceX, distanceY)
        if (mChangePosition && !isLockScreen) {
            progressListener?.isFastScroll(true)
            val duration = playerStateGetter!!.duration
            val toDuration = duration.toLong()
            val currentPosition = playerStateGetter!!.currentPosition
            val f = currentPosition.toFloat()
            // The target is the current position plus a share of the duration from the horizontal
            // delta. For example, position 10000, deltaX 540, duration 100000 and width 1080 give
            // 10000 + 540*100000/1080/2 = 35000. Only the upper end is clamped here; onEndGesture
            // later raises low values to 500.
            this.mSeekTimePosition = (f + deltaX * toDuration / screedWidth / 2).toLong()
            if (this.mSeekTimePosition > toDuration) {
                this.mSeekTimePosition = toDuration
            }
            val seekTime = PumpkinVideoViewUtils.stringForTime(this.mSeekTimePosition)
            val totalString = PumpkinVideoViewUtils.stringForTime(toDuration)
            showProgressDialog(deltaX, seekTime, this.mSeekTimePosition, totalString, toDuration)
            // Continuing the example, 35000/100000*100 gives 35, so the seek bar follows the
            // finger before any seek is sent.
            bottom_seek_progress.progress=(mSeekTimePosition/toDuration.toFloat()*100f).toInt()
            current.text = seekTime
            isShowPlaySpeedFlag=true
            imgSmallThumb?.visibility=View.GONE
            mDialogProgressBar?.visibility=View.GONE
        } else {
            // Vertical or locked scrolls report that no fast scroll is in progress.
            progressListener?.isFastScroll(false)
        }
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        clickScreen()
    }

    //当播放进度变化
    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {
        //更新底部进度条
        if (isSeekComplete) {
            // A zero duration divides by 1 to avoid a crash. For example, position 30000 of 120000
            // gives 25, and negative results leave both bars unchanged.
            val i = position * 100 / if (duration == 0) 1 else duration
            if (i >= 0) {
                bottom_seek_progress.progress=i
                bottom_progress.progress=i
            }
            current.text = PumpkinVideoViewUtils.stringForTime(position.toLong())
            total.text = PumpkinVideoViewUtils.stringForTime(duration.toLong())
        }
    }

    fun refreshPlayStatus(isChecked: Boolean) {
        // true sets icon_mp_play and false sets icon_mp_pause.
        if (isChecked) {
            //播放之后，播放按钮就应该显示暂停
            img_mp_play.setImageResource(R.drawable.icon_mp_play)
        } else {
            //暂停之后，播放按钮就应该显示播放
            img_mp_play.setImageResource(R.drawable.icon_mp_pause)
        }
    }

    fun resetStatus() {
        // Only the texts are reset; both progress bars keep their values.
        current.text = "00:00"
        total.text = "00:00"
    }

    /**
     * Preview child views, found when the preview is first inflated and null until then.
     */
    protected var imgSmallThumb: ImageView? = null

    protected var mDialogProgressBar: ProgressBar? = null

    protected var mDialogSeekTime: TextView? = null

    protected var mDialogTotalTime: TextView? = null

    protected var mDialogIcon: ImageView? = null

    /**
     * Receives true while a horizontal swipe seeks, and false when a scroll is not seeking or the
     * preview is dismissed.
     */
    var progressListener: ProgressListener? = null


    interface ProgressListener {
        fun isFastScroll(fastScroll: Boolean)
    }


    fun setProgressColor(color:Int){
        //绘制自定义Thumb
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        drawable.setStroke(AppUtil.dp2px(context,5f),getColorWithAlpha(0.27f,color))
        drawable.setSize(AppUtil.dp2px(context, 14f), AppUtil.dp2px(context, 14f))
        bottom_seek_progress.thumb = drawable
        //绘制进度条渐变色
        bottom_seek_progress.progressDrawable.colorFilter=PorterDuffColorFilter(color,PorterDuff.Mode.SRC_ATOP)
        bottom_progress.progressDrawable.colorFilter=PorterDuffColorFilter(color,PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Receives fullscreen taps; the lateinit listener below must be assigned before the first tap.
     */
    interface MpVideoCoverListener {
        fun clickFullScreen()
    }

    fun setVoice() {
        // VOICE_STATUS 1 forces mute, 2 forces sound on, and 0 keeps isMuteState; any other value
        // changes nothing.
        if (Constants.VOICE_STATUS == 0) {
            if (isMuteState) {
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

    fun setVoiceState(muteState: Boolean) {
        //设置声音相关设置
        isMuteState = muteState
        if (muteState) {
            SinglePlayer.get().setVolume(0f, 0f)
            volume_btn.setImageResource(R.drawable.sound_not_open)
        } else {
            SinglePlayer.get().setVolume(1f, 1f)
            volume_btn.setImageResource(R.drawable.sound_open)
        }
    }

    fun showProgressDialog(deltaX: Float, seekTime: String?, seekTimePosition: Long, totalTime: String, totalTimeDuration: Long) {
        // Freezes timer-driven progress so it cannot overwrite the preview values while the swipe
        // continues.
        isSeekComplete = false
        if (progressView == null) {
            // Inflated once and centered in coverView with constraints on all four sides; later
            // calls reuse the same view.
            val localView = LayoutInflater.from(context).inflate(R.layout.jz_dialog_progress, null)
            val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            (coverView as ViewGroup).addView(localView, params)
            progressView = localView
            mDialogProgressBar = progressView!!.findViewById(R.id.duration_progressbar)
            mDialogSeekTime = progressView!!.findViewById(R.id.tv_current)
            mDialogTotalTime = progressView!!.findViewById(R.id.tv_duration)
            imgSmallThumb = progressView!!.findViewById(R.id.img_thumb)
            mDialogIcon = progressView!!.findViewById(R.id.duration_image_tip)
        }
        progressView!!.visibility = View.VISIBLE
        imgSmallThumb!!.visibility = View.GONE
        mDialogProgressBar!!.visibility = View.GONE
        mDialogSeekTime!!.text = seekTime
        mDialogTotalTime!!.text = " / $totalTime"
        var duration = 0
        // Percentage of the target within the duration; for example, 35000 of 100000 gives 35, and
        // a zero or negative duration leaves it at 0.
        if (totalTimeDuration > 0) duration = (seekTimePosition * 100 / totalTimeDuration).toInt()
        mDialogProgressBar!!.progress = duration
        // A positive delta shows the forward icon; zero or a negative delta shows the backward
        // icon.
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    lateinit var listener: MpVideoCoverListener
}
