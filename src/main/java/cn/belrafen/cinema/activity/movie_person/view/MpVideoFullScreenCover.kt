/*
 * Full-screen player overlay that inflates its own control layout, toggles the top and bottom bars
 * on tap, shows battery, clock and network state, and turns scrubbing gestures or seek-bar drags
 * into seek requests. Player events and timer ticks come in through onPlayerEvent and
 * onTimerUpdate. User intent goes out through requestPause, requestResume, requestSeek and the
 * owner's MpVideoCoverFullScreenListener. The isSeekComplete flag is shared state:
 * showProgressDialog clears it so timer ticks stop overwriting the bar during a drag, and some
 * player events or an abandoned drag set it again. Network changes come from a singleton observer
 * registered only between onReceiverBind and onReceiverUnBind, and onCreateCoverView must run
 * before anything touches the lateinit views.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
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
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

@SuppressLint("SetTextI18n")
class MpVideoFullScreenCover(context: Context?) : PlayerStatusBaseCover(context), View.OnClickListener, OnTimerUpdateListener, NetObserver {
    /**
     * Passed into the mobile-data warning message in nowNetIsMobile and on event -99018; it stays
     * empty until the owner assigns it.
     */
    var videoSize: String? = ""
    /**
     * While false, onTimerUpdate leaves the seek bar and time labels alone, so a drag in progress
     * is not overwritten. showProgressDialog sets it false, and it becomes true again on event
     * -99018, on event -99014, or when a drag is released while the mobile warning is shown.
     */
    var isSeekComplete = true
    lateinit var img_mp_play: ImageView
    lateinit var bottom_seek_progress: SeekBar
    lateinit var layout_bottom_movie_person: BottomControlLinearLayout
    lateinit var layout_top: TopControlRelativeLayout

    lateinit var loading: LoadingCircleProgressBar

    lateinit var back: ImageView
    lateinit var title: TextView

    lateinit var video_current_time: TextView
    lateinit var battery_level: ImageView
    lateinit var battery_text: TextView
    lateinit var tv_mobile_play_toast: CustomMobilePlayToast
    /**
     * Only the two time labels are reset; the seek bar position and the play icon keep their
     * values.
     */
    fun resetStatus() {
        current.text = "00:00"
        total.text = "00:00"
    }

    /**
     * 屏幕的点击事件
     */
    fun clickScreen() {
        // The top bar and play button follow the bottom bar's state, so the bottom bar's isShowing
        // alone decides which way the whole toggle goes.
        if (layout_bottom_movie_person.isShowing) {
            layout_bottom_movie_person.hide()
            layout_top.hide()
            img_mp_play.visibility = View.GONE
        } else {
            layout_bottom_movie_person.show()
            layout_top.show()
            img_mp_play.visibility = View.VISIBLE
        }
    }

    override fun setBatteryLevel(percentage: Int) {
        // Branches are checked in order and the first threshold that fits wins: 35 gives
        // battery_50, and 5 or any negative value gives battery_10. Anything above 100 matches no
        // branch and leaves the previous image.
        when {
            percentage <= 10 -> {
                battery_level.setImageResource(R.drawable.battery_10)
            }
            percentage <= 20 -> {
                battery_level.setImageResource(R.drawable.battery_20)
            }
            percentage <= 50 -> {
                battery_level.setImageResource(R.drawable.battery_50)
            }
            percentage <= 80 -> {
                battery_level.setImageResource(R.drawable.battery_80)
            }
            percentage <= 100 -> {
                battery_level.setImageResource(R.drawable.battery_100)
            }
        }
    }

    override fun setBatteryText(charge: String?) {
        this.battery_text.text = charge
    }

    override fun setTime(time: String?) {
        this.video_current_time.text = time
    }

    /**
     * Replaces whatever level image setBatteryLevel set; the next setBatteryLevel call replaces it
     * again.
     */
    override fun powerConnected() {
        battery_level.setImageResource(R.drawable.battery_charging)
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        clickScreen()
    }


    override fun onDoubleTap(event: MotionEvent?) {
        super.onDoubleTap(event)
        PkLog.d("nihao_zmq", "onDoubleTap")
        // A double tap toggles playback. A state of 4 resumes only if the network is available,
        // and otherwise shows a toast. A state of 3 pauses. Any other state, or a null getter,
        // does nothing.
        if (playerStateGetter?.state == 4) {
            PkLog.d("nihao_zmq", "播放")
            if (NetworkUtil.isNetworkAvailable(activity)) {
                requestResume(null)
            } else {
                ToastUtil.showToast(R.string.play_no_network)
            }
        } else if (playerStateGetter?.state == 3) {
            PkLog.d("nihao_zmq", "暂停")
            requestPause(null)
        }
    }


    //calculate for seek
    private var pendingSeekPosition = 0L
    /**
     * Player position captured in onDown. onEndGesture and onStopTrackingTouch compare the seek
     * target against it to choose between the YR20 and YR21 action logs.
     */
    private var seekStartPosition = 0L

    /**
     * Must be assigned by the owner before the full-screen or back button is clicked or event
     * -99016 arrives; otherwise the lateinit access throws.
     */
    lateinit var listener: MpVideoCoverFullScreenListener



    interface MpVideoCoverFullScreenListener {
        //点击了切换大小屏幕按钮
        fun clickSmallScreen()

        //点击了返回按钮
        fun clickBack()
    }

    //网络变化监听
    override fun netChange(isConnect: Boolean) {
        // Only loss of connection is handled here: playback is paused and a toast is shown.
        // Regaining a connection is handled through nowNetIsWifi or nowNetIsMobile.
        if (!isConnect) {
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
    }

    //wifi
    override fun nowNetIsWifi() {
        // Skips the auto-resume when the cover's view exists but its window lacks focus. If view
        // is null, the check is bypassed and the resume can still happen.
        if (view != null && !view.hasWindowFocus()) {
            return
        }

        if (playerStateGetter?.state == 4) {
            requestResume(null)
        }
    }

    //手机网络
    override fun nowNetIsMobile() {
        // The IS_SHOW_MOBILE_REMIND flag becomes true once the user taps continue on the warning
        // layout. After that, only the small toast is shown and playback is not paused.
        if (SPUtils.getInstance()
                .getBoolean("IS_SHOW_MOBILE_REMIND", false)
        ) {
            tv_mobile_play_toast.show()
        } else {
            val playStatusMessage = PlayStatusMessage()
            playStatusMessage.btnText = "继续播放"
            playStatusMessage.setVideoSize(videoSize)
            mobile_warning_layout.show(playStatusMessage)

            // The !! throws if no state getter is attached. A state of 3 is paused, so playback
            // waits behind the warning until the user chooses.
            if (playerStateGetter!!.state == 3) {
                requestPause(null)
            }
        }
    }


    /**
     * Runs FullScreenHideRunnable through runOnUiThread, so callers on other threads can still
     * trigger it.
     */
    override fun dismissControlerView() {
        //控制View隐藏
        activity.runOnUiThread(FullScreenHideRunnable(this))
    }

    /**
     * 消失滑动产生的dialog
     */
    fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onEndGesture() {
        super.onEndGesture()
        PkLog.d("nihao_zmq", "onEndGesture")
        startDismissControlViewTimer()
        // A seek is issued only if the base gesture logic marked this gesture as a position change
        // and the screen is not locked; the dismiss timer restarts at every gesture end
        // regardless.
        if (mChangePosition) {
            if (!isLockScreen) {
                dismissProgressDialog()
                if (mSeekTimePosition > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("YR20")
                } else {
                    VCLogGlobal.getInstance().setActionLog("YR21")
                }
                // Targets below 500 are raised to 500. This also catches the negative values
                // onScroll can produce when dragging left from near the start.
                if (mSeekTimePosition < 500) {
                    mSeekTimePosition = 500
                }
                val bundle = Bundle()
                bundle.putInt("int_data", mSeekTimePosition.toInt())
                requestSeek(bundle)
            }
        }
    }

    override fun onDown(event: MotionEvent?) {
        super.onDown(event)
        PkLog.d("nihao_zmq", "onDown")
        // Recorded at touch-down so the later seek direction can be judged against where playback
        // was before the drag; throws if no state getter is attached.
        seekStartPosition = playerStateGetter!!.currentPosition.toLong()
    }


    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ) {
        PkLog.d("nihao_zmq", "onScroll")
        // Returns before super.onScroll, so while the mobile warning is visible neither the base
        // gesture handling nor the seek preview runs.
        if (mobile_warning_layout.visibility == View.VISIBLE) {
            return
        }

        super.onScroll(e1, e2, distanceX, distanceY)
        if (mChangePosition && !isLockScreen) {
            val duration = playerStateGetter!!.duration.toLong()
            val currentPosition = playerStateGetter!!.currentPosition.toFloat()
            // The target is the current position plus deltaX as a share of the screen width, times
            // duration, halved. With width 1000, duration 600000 and deltaX 200, the target moves
            // 200*600000/1000/2 = 60000 ahead. Only the upper bound is clamped here; the lower
            // bound is applied in onEndGesture.
            mSeekTimePosition =
                (currentPosition + deltaX * duration / fullScreenWidth / 2).toLong()
            if (mSeekTimePosition > duration) {
                mSeekTimePosition = duration
            }
            val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val totalTime = PumpkinVideoViewUtils.stringForTime(duration)
            showProgressDialog(
                deltaX,
                seekTime,
                mSeekTimePosition,
                totalTime,
                duration
            )
            // The bar is set as a percentage of duration; for example, 150000 of 600000 gives 25.
            bottom_seek_progress.progress = (mSeekTimePosition / duration.toFloat() * 100f).toInt()
            current.text = seekTime
            isShowPlaySpeedFlag = true
            imgSmallThumb?.visibility = View.GONE
            mDialogProgressBar?.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mp_full_screen -> {
                listener.clickSmallScreen()
            }
            R.id.img_mp_play -> {
                // The same toggle as onDoubleTap, but guarded by an explicit null check on the
                // state getter.
                if (playerStateGetter != null) {
                    if (playerStateGetter!!.state == 3) {
                        requestPause(null)
                    } else if (playerStateGetter!!.state == 4) {
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            requestResume(null)
                        } else {
                            ToastUtil.showToast(R.string.play_no_network)
                        }
                    }
                }

            }
            R.id.back -> {
                listener.clickBack()
            }
        }

    }

    override fun onCreateCoverView(context: Context?): View {

        // Inflated without a parent. The view is stored in coverView and wired up by initView
        // before it is returned, which is what makes the lateinit fields usable.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.movie_person_video_view_full_screen_layout, null)
        this.coverView = view
        initView(view)
        return view
    }


    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        // Registration is tied to the receiver's bind lifecycle and removed in onReceiverUnBind,
        // so network callbacks arrive only while the cover is bound.
        PumpkinNetObserved.getInstance().addNetObserver(this)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    lateinit var coverView: View
    fun initView(view: View) {
        bottom_seek_progress = view.findViewById<View>(R.id.bottom_seek_progress) as SeekBar
        current = view.findViewById(R.id.current)
        total = view.findViewById(R.id.total)
        fullscreen = view.findViewById(R.id.mp_full_screen)
        layout_bottom_movie_person = view.findViewById(R.id.layout_bottom_movie_person)
        loading = view.findViewById(R.id.loading)
        img_mp_play = view.findViewById(R.id.img_mp_play)
        layout_top = view.findViewById(R.id.layout_top)
        back = view.findViewById(R.id.back)
        title = view.findViewById(R.id.title)
        video_current_time = view.findViewById(R.id.video_current_time)
        battery_level = view.findViewById(R.id.battery_level)
        battery_text = view.findViewById(R.id.battery_text)
        tv_mobile_play_toast = view.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = view.findViewById(R.id.mobile_warning_layout)
        // The warning's own back button is hidden, and its clickBack callback below is empty.
        mobile_warning_layout.setBackIsVisible(View.GONE)
        mobile_warning_layout.setMobileListener(object :MobileWarningLayoutNewPlayer.MobileListener{
            // Continuing stores the IS_SHOW_MOBILE_REMIND flag, so later switches to mobile data
            // only show the toast. Playback resumes only if the state is 4 and the network is
            // available, and the warning is hidden either way.
            override fun clickContinuePlay(type: Int) {
                //如果手机网络的话使用继续播放
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND",true)
                if (playerStateGetter != null && playerStateGetter?.state == 4) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    } else {
                        ToastUtil.showToast(R.string.play_no_network)
                    }
                }
                mobile_warning_layout.visibility = View.GONE
                tv_mobile_play_toast.show()
            }
            override fun clickBack() {

            }
        })
        img_mp_play.setOnClickListener(this)
        fullscreen.setOnClickListener(this)
        back.setOnClickListener(this)
        // 设置滑动监听
        bottom_seek_progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // dxDuration holds the previous progress, so tempDxDuration is the signed
                    // change since the last callback; its sign picks the forward or back icon in
                    // the dialog.
                    val dx = progress.toLong()
                    val tempDxDuration = dx - dxDuration
                    dxDuration = dx
                    val duration = playerStateGetter!!.duration.toLong()
                    // Progress is treated as a percentage of duration: progress 40 on a 600000
                    // duration gives 240000. Changes not made by the user skip this whole block.
                    mSeekTimePosition = (seekBar!!.progress * duration / 100)
                    if (mSeekTimePosition > duration) {
                        mSeekTimePosition = duration
                    }
                    val seekTime = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
                    val totalTime = PumpkinVideoViewUtils.stringForTime(duration)
                    showProgressDialog(tempDxDuration.toFloat(), seekTime, mSeekTimePosition, totalTime, duration)
                    current.text = PumpkinVideoViewUtils.stringForTime(dx * duration / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }


            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // If the mobile warning is showing, the drag is abandoned without seeking, and
                // isSeekComplete is restored so timer updates drive the bar again.
                if (mobile_warning_layout.visibility==View.VISIBLE){
                    dismissProgressDialog()
                    isSeekComplete = true
                    return
                }
                dismissProgressDialog()
                val progress = seekBar!!.progress
                val time = progress * playerStateGetter!!.duration / 100
                if (time > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("YR20")
                } else {
                    VCLogGlobal.getInstance().setActionLog("YR21")
                }
                PkLog.d("nihao_zmq", "time ：$time")
                // Same 500 floor as onEndGesture. The value is sent as an Int under the int_data
                // key, the same bundle shape that gesture seeks use.
                val mTime = if (time < 500) 500L else time.toLong()
                val bundle = Bundle()
                bundle.putInt("int_data",mTime.toInt())
                requestSeek(bundle)
            }
        })
    }

    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {
        if (isSeekComplete) {
            // Integer division gives a whole percentage, so position 30000 of 120000 is 25. A zero
            // duration divides by 1 instead, and a negative result leaves the bar unchanged.
            val progress = position * 100 / if (duration == 0) 1 else duration
            if (progress >= 0) {
                bottom_seek_progress.progress = progress
            }
            this.current.text = PumpkinVideoViewUtils.stringForTime(position)
            total.text = PumpkinVideoViewUtils.stringForTime(duration)
        }
    }


    // Event codes are the player library's player event values
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Each code group drives one piece of UI. -99018 sets isSeekComplete so timer ticks move
        // the bar again, hides loading, sets the pause icon and repeats the mobile-data check.
        when (eventCode) {
            -99050, -99010 -> {
                loading.show()
            }
            -99018 -> {
                isSeekComplete = true
                loading.hide()
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
                // The network type is compared with the string form of
                // ConnectivityManager.TYPE_MOBILE. Unlike nowNetIsMobile, this warning message
                // carries type 1 and pauses without checking the state.
                if (PumpkinNetObserved.getInstance()
                        .nowNetType == ConnectivityManager.TYPE_MOBILE.toString()
                ) {
                    if (SPUtils.getInstance()
                            .getBoolean("IS_SHOW_MOBILE_REMIND", false)
                    ) {
                        tv_mobile_play_toast.show()
                    } else {
                        val playStatusMessage = PlayStatusMessage()
                        playStatusMessage.btnText = "继续播放"
                        playStatusMessage.type = 1
                        playStatusMessage.setVideoSize(videoSize)
                        mobile_warning_layout.show(playStatusMessage)
                        requestPause(null)
                    }
                }
            }
            -99016 -> {
                loading.hide()
                // Hides loading and asks the owner to leave full screen through clickBack.
                listener.clickBack()
            }
            -99015 -> {
                startDismissControlViewTimer()
            }
            -99014 -> {
                isSeekComplete = true
            }
            -99011 -> {
                loading.hide()
            }
            -99006, -99004 -> {
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99005 -> {
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }
        }
    }

    /**
     * These dialog child views stay null until the first showProgressDialog call inflates the
     * dialog; onScroll reads them with safe calls.
     */
    protected var mDialogProgressBar: ProgressBar? = null
    protected var mDialogSeekTime: TextView? = null
    protected var mDialogTotalTime: TextView? = null
    protected var mDialogIcon: ImageView? = null
    protected var imgSmallThumb: ImageView? = null

    fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        seekTimePosition: Long,
        totalTime: String,
        totalTimeDuration: Long
    ) {
        // Clearing isSeekComplete here stops onTimerUpdate from moving the bar while the preview
        // is visible.
        isSeekComplete = false
        // The dialog and its child views are built once and reused; later calls only update the
        // text, icon and progress.
        if (mProgressDialog == null) {
            val localView: View = LayoutInflater.from(context).inflate(R.layout.jz_dialog_progress, null)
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
        // Guarded against a zero or negative duration. The bar was hidden just above but still
        // receives the value.
        mDialogProgressBar!!.progress =
            if (totalTimeDuration <= 0) 0 else (seekTimePosition * 100 / totalTimeDuration).toInt()
        // A zero delta counts as backward and gets the back icon.
        if (deltaX > 0) {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            mDialogIcon!!.setBackgroundResource(R.drawable.icon_state_back)
        }
    }

    /**
     * Assigned in initView; onScroll and onStopTrackingTouch read its visibility to suppress
     * seeking while the warning is shown.
     */
    lateinit var mobile_warning_layout: MobileWarningLayoutNewPlayer
    lateinit var fullscreen: ImageView
    lateinit var total: TextView
    lateinit var current: TextView
}
