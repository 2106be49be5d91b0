/*
 * Drives the playback controls drawn over a video: a play/pause button, a seek bar with elapsed
 * and total time, a fullscreen button and a warning shown on mobile data. The layout is inflated
 * in onCreateCoverView, and initView binds every lateinit view and installs the listeners, so it
 * must run before any event handler touches those fields. Player events, timer ticks, gestures and
 * network callbacks then update the same views, and pause, resume and seek requests go back
 * through the base cover. The seek bar runs from 0 to 100 as a percentage of duration, and
 * isSeekComplete stops timer ticks from moving it while the user drags.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.LoadingCircleProgressBar
import cn.welrafen.view.MobileWarningLayoutNewPlayer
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

class MpVideoCover(context: Context?) : PlayerStatusBaseCover(context), View.OnClickListener, OnTimerUpdateListener, NetObserver {

    lateinit var coverView: View
    lateinit var bottom_seek_progress: SeekBar
    lateinit var current: TextView
    lateinit var total: TextView
    lateinit var fullscreen: ImageView

    /**
     * Size text passed to the mobile warning; when it is null or empty, only the short toast is
     * shown instead of the full warning.
     */
    var videoSize: String? = "500M"

    lateinit var layout_bottom_movie_person: BottomControlLinearLayout
    lateinit var loading: LoadingCircleProgressBar
    lateinit var img_mp_play: ImageView

    lateinit var tv_mobile_play_toast: CustomMobilePlayToast

    lateinit var mobile_warning_layout: MobileWarningLayoutNewPlayer

    /**
     * Must be assigned by the owner before the fullscreen button is tapped, since onClick calls it
     * without a check.
     */
    lateinit var listener:MpVideoCoverListener

    /** 拖动视频的时候记录当前位置 */
    private var seekStartPosition: Long = 0L
    /** seek请求是否完成 */
    var isSeekComplete = true



    /**
     * Inflates with a null parent and keeps the root in coverView, then binds the child views
     * before the base class receives the view.
     */
    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.movie_person_video_view_layout, null)
        coverView = view
        initView(view)
        return view
    }


    override fun onReceiverBind() {
        super.onReceiverBind()
        // Registers with the shared network singleton; onReceiverUnBind removes it again, so the
        // singleton stops calling into a detached cover.
        PumpkinNetObserved.getInstance().addNetObserver(this)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99050,
            -99010 -> loading.show()
            -99018 -> {
                loading.hide()
                // Repeats the branch in nowNetIsMobile, but pauses here without first checking the
                // player state.
                if (PumpkinNetObserved.getInstance().getNowNetType() == "0") {
                    if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {//已经提示过3g网络播放
                        tv_mobile_play_toast.show()
                    } else {
                        if (TextUtils.isEmpty(videoSize)) {//如果视频大小为null，默认也是3g网络，并且没有提示过3g网络播放
                            tv_mobile_play_toast.show()
                        } else {//非wifi网络，并且没有提示过3g网络播放，提示文件过大
                            val playStatusMessage = PlayStatusMessage()
                            playStatusMessage.btnText = "继续播放"
                            playStatusMessage.type = 1
                            playStatusMessage.videoSize = videoSize
                            mobile_warning_layout.show(playStatusMessage)
                            requestPause(null)
                        }
                    }
                }
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
            -99016, -99011 -> loading.hide()
            -99015 -> startDismissControlViewTimer()
            -99005 -> {
                img_mp_play.setImageResource(R.drawable.icon_mp_play)
            }
            -99006, -99004->{
                img_mp_play.setImageResource(R.drawable.icon_mp_pause)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    //隐藏控制栏
    override fun dismissControlerView() {
        // Hands CoverHideRunnable to the activity's UI thread, so hiding is safe even when the
        // timer fires on another thread.
        activity.runOnUiThread(CoverHideRunnable(this))
    }

    fun resetStatus() {
        current.text = "00:00"
        total.text =  "00:00"
    }

    /**
     * 初始化视图
     */
    fun initView(view: View) {
        bottom_seek_progress = view.findViewById(R.id.bottom_seek_progress)
        current = view.findViewById(R.id.current)
        total = view.findViewById(R.id.total)
        fullscreen = view.findViewById(R.id.mp_full_screen)
        layout_bottom_movie_person = view.findViewById(R.id.layout_bottom_movie_person)
        loading = view.findViewById(R.id.loading)
        img_mp_play = view.findViewById(R.id.img_mp_play)
        tv_mobile_play_toast = view.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = view.findViewById(R.id.mobile_warning_layout)

        // The back button of the warning is hidden, so clickBack below is left empty.
        mobile_warning_layout.setBackIsVisible(View.GONE)

        mobile_warning_layout.setMobileListener(object : MobileWarningLayoutNewPlayer.MobileListener{
            override fun clickBack() {
            }

            override fun clickContinuePlay(type: Int) {
                // Once set, later mobile-network events skip the full warning and show only the
                // toast.
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)//标记已经提示过3g网络播放了
                if (playerStateGetter != null){
                    // Resumes only when the player reports state 4 and the network is reachable;
                    // in any other state the warning is still dismissed and the toast is shown.
                    if (playerStateGetter!!.getState() == 4) {
                        if (NetworkUtil.isNetworkAvailable(activity)) {
                            requestResume(null)
                        }else ToastUtil.showToast(R.string.play_no_network)
                    }
                }
                mobile_warning_layout.visibility = View.GONE
                tv_mobile_play_toast.show()//继续播放的时候提示一下
            }
        })
        img_mp_play.setOnClickListener(this)
        fullscreen.setOnClickListener(this)
        bottom_seek_progress.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While this is false, onTimerUpdate leaves the thumb and time labels alone, so
                // ticks cannot pull the thumb back during a drag.
                isSeekComplete = false

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                var progress = seekBar!!.progress
                val duration =  playerStateGetter!!.getDuration()
                // Converts the percentage to a position in the player's time units, e.g. progress
                // 40 with duration 200000 gives 80000.
                var position = progress * duration / 100
                // Chooses the log action by comparing the target with the position saved in
                // onDown.
                if (position > seekStartPosition) {
                    VCLogGlobal.getInstance().setActionLog("YR20")
                } else {
                    VCLogGlobal.getInstance().setActionLog("YR21")
                }
                // A target under 500 is raised to 500, so dragging to 0 seeks to 500 and not to 0.
                position = if (position < 500) {
                    500
                } else {
                    position
                }
                val bundle = Bundle()
                bundle.putInt("int_data", position)
                requestSeek(bundle)
                // Set again right after the seek request, so the next timer tick may move the
                // thumb before the seek has finished.
                isSeekComplete = true
            }

        })
    }

    override fun onDown(e: MotionEvent?) {
        super.onDown(e)
        // Stores the position at touch-down as the reference for the seek direction logged in
        // onStopTrackingTouch.
        seekStartPosition = playerStateGetter!!.getCurrentPosition().toLong()
    }

    override fun onSingleTapConfirm(e: MotionEvent?) {
        super.onSingleTapConfirm(e)
        clickScreen()
    }

    /**
     * Shows or hides the bottom bar and the play button together, so they are always both visible
     * or both hidden.
     */
    fun clickScreen() {
        if (layout_bottom_movie_person.isShowing) {
            layout_bottom_movie_person.hide()
            img_mp_play.visibility = View.GONE
        } else {
            layout_bottom_movie_person.show()
            img_mp_play.visibility = View.VISIBLE
        }
    }

    override fun onEndGesture() {
        super.onEndGesture()
        // Starts the auto-hide timer after every gesture ends, so the controls disappear again
        // after a tap.
        startDismissControlViewTimer()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mp_full_screen -> {
                listener.clickFullScreen()
            }
            R.id.img_mp_play -> {
                // State 3 pauses and state 4 resumes; any other state leaves the button tap with
                // no effect.
                if (playerStateGetter != null && playerStateGetter!!.getState() == 3) {
                    VCLogGlobal.getInstance().setActionLog("YR19")
                    requestPause(null)
                } else if (playerStateGetter != null && playerStateGetter!!.getState() == 4) {
                    VCLogGlobal.getInstance().setActionLog("YR18")
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        requestResume(null)
                    }else ToastUtil.showToast(R.string.play_no_network)
                }
            }
        }
    }

    override fun onTimerUpdate(position: Int, duration: Int, bufferPercentage: Int) {
        if (isSeekComplete) {
            // A zero duration is replaced by 1 only to avoid dividing by zero; the total label
            // still shows the real duration.
            val safeDuration = if (duration == 0) 1 else duration
            // Integer percentage, e.g. position 30000 of 120000 gives 25; a negative result leaves
            // the bar unchanged.
            val progress = position * 100 / safeDuration
            if (progress >= 0) bottom_seek_progress.progress = progress
            current.text = PumpkinVideoViewUtils.stringForTime(position)
            total.text = PumpkinVideoViewUtils.stringForTime(duration)
        }
    }

    override fun onDoubleTap(e: MotionEvent?) {
        PkLog.d("nihao_dev", "双击")
        super.onDoubleTap(e)
        // Same state rule as the play button, so a double tap toggles between pause and resume.
        if (playerStateGetter != null && playerStateGetter!!.getState() == 4) {
            PkLog.d("nihao_dev", "播放")
            VCLogGlobal.getInstance().setActionLog("YR18")
            if (NetworkUtil.isNetworkAvailable(activity)) {
                requestResume(null)
            } else ToastUtil.showToast(R.string.play_no_network)
        } else if (playerStateGetter != null && playerStateGetter!!.getState() == 3) {
            PkLog.d("nihao_dev", "暂停")
            VCLogGlobal.getInstance().setActionLog("YR19")
            requestPause(null)

        }
    }

    override fun netChange(available: Boolean) {
        // On losing the network, pauses and shows a toast; regaining it is handled through
        // nowNetIsWifi.
        if (!available) {
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
    }

    override fun nowNetIsMobile() {
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {//已经提示过3g网络播放
            tv_mobile_play_toast.show()
        } else {
            if (TextUtils.isEmpty(videoSize)) {//如果视频大小为null，默认也是3g网络，并且没有提示过3g网络播放
                tv_mobile_play_toast.show()
            } else {//非wifi网络，并且没有提示过3g网络播放，提示文件过大
                val playStatusMessage = PlayStatusMessage()
                playStatusMessage.btnText = "继续播放"
                playStatusMessage.type = 1
                playStatusMessage.videoSize = videoSize
                mobile_warning_layout.show(playStatusMessage)
                // Pauses only when the player reports state 3, so a cover that is already paused
                // is not sent a second pause.
                if (playerStateGetter!!.getState() == 3) {
                    requestPause(null)
                }
            }
        }
    }

    override fun nowNetIsWifi() {
        // Skips the resume while the view exists but its window lacks focus; if view is null, the
        // check is passed.
        if (view != null && !view!!.hasWindowFocus()) {
            return
        }
        // Resumes only from state 4, so a cover in any other state is left as it is.
        if (playerStateGetter?.getState() == 4) {
            requestResume(null)
        }
    }

    /**
     * Implemented by the host to handle taps on the fullscreen button.
     */
    interface MpVideoCoverListener{
        fun clickFullScreen()
    }
}
