/*
 * Drives the full-screen playback cover for a small video. It binds the cover's views, routes the
 * back and full-screen buttons, the seek bar, and the mute and play/pause checkboxes to the
 * player, and updates those views from the base class's loading, play-state, progress, network,
 * battery, clock and volume callbacks. The top, center and bottom control layers are toggled by
 * single taps and hidden later by the base class's dismiss timer, which is restarted each time
 * they are shown. On a mobile network it shows either a toast or a warning layout that pauses
 * playback. Leaving full screen resets progress, hides the controls and the warning, and notifies
 * the registered listener.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.activity.main.fragment.newarrival.IS_SHOWED_MOBILE_TOAST
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.BottomControlConstraintLayout
import cn.belrafen.cinema.view.CenterControlLinearLayout
import cn.belrafen.cinema.view.cover.MobileWarningTipModeSmallVideo
import cn.belrafen.cinema.view.statusbar_view.PlayerStatusBarView

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

class SmallVideoUIFullScreenCover(activity: AppCompatActivity) :
    BaseVideoUIControlCover(activity),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * 最上方布局。
     */
    private var layout_top: TopControlRelativeLayout? = null

    /**
     * 返回退出。
     */
    private var iv_back: ImageView? = null

    /**
     * 视频标题。
     */
    private var tv_title: TextView? = null


    /**
     * 播放器状态信息条。
     */
    private var psbv_status: PlayerStatusBarView? = null

    /**
     * 移动网络提示布局。
     */
    private var mobile_warning_layout: MobileWarningTipModeSmallVideo? = null

    /**
     * 中间布局。
     */
    private var layout_center: CenterControlLinearLayout? = null

    /**
     * 播放暂停按钮。
     */
    private var cb_play_or_stop: AppCompatCheckBox? = null

    /**
     * 加载菊花。
     */
    private var pb_loading: ProgressBar? = null
    /**
     * Mute checkbox: checked means muted. Toggling it writes Constants.VOICE_STATUS (1 muted, 2
     * sound), which onScreenFull reads back on the next entry.
     */
    private var cb_volume_status: AppCompatCheckBox? = null

    /**
     * 最下方布局。
     */
    private var layout_bottom: BottomControlConstraintLayout? = null

    /**
     * 全屏按钮。
     */
    private var iv_full_screen: ImageView? = null

    /**
     * 进度条。
     */
    private var sb_progress: AppCompatSeekBar? = null

    /**
     * 总时长。
     */
    private var tv_time_total: TextView? = null

    /**
     * 移动网络播放提示。
     */
    private var tv_mobile_play_toast: CustomMobilePlayToast? = null

    private var cl_parent_layout: ConstraintLayout? = null

    override fun initLayoutId(): Int {
        return R.layout.cover_small_video_full_screen
    }

    /**
     * Looks up every control in the inflated cover layout and registers this cover as the click
     * and checked-change listener. All lookups are nullable, so the rest of the class reaches
     * views through safe calls.
     */
    override fun initView(view: View) {
        super.initView(view)
        layout_top = view.findViewById(R.id.layout_top)
        iv_back = view.findViewById(R.id.AddMovieListActivity_iv_back)
        tv_title = view.findViewById(R.id.tv_title)
        psbv_status = view.findViewById(R.id.psbv_status)
        layout_center = view.findViewById(R.id.layout_center)
        cb_play_or_stop = view.findViewById(R.id.cb_play_or_stop)
        layout_bottom = view.findViewById(R.id.layout_bottom)
        iv_full_screen = view.findViewById(R.id.iv_full_screen)
        cl_parent_layout = view.findViewById(R.id.cl_parent_layout)

        sb_progress = view.findViewById(R.id.sb_progress)
        tv_time_total = view.findViewById(R.id.tv_time_total)

        tv_mobile_play_toast = view.findViewById(R.id.tv_mobile_play_toast)
        mobile_warning_layout = view.findViewById(R.id.mobile_warning_layout)
        cb_volume_status = view.findViewById(R.id.cb_volume_status)
        pb_loading = view.findViewById(R.id.pb_loading)

        //返回按钮
        iv_back?.setOnClickListener(this)

        //全屏
        iv_full_screen?.setOnClickListener(this)

        //拖动进度
        sb_progress?.setOnSeekBarChangeListener(SeekProgressListener())

        //静音
        cb_volume_status?.setOnCheckedChangeListener(this)

        //播放暂停
        cb_play_or_stop?.setOnCheckedChangeListener(this)

        //移动网络提示
        mobile_warning_layout?.setMobileListener(ErrorUiListener())

    }

    /**
     * 处理播放暂停按钮。
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Both checkboxes share this handler and are told apart by view id. Setting isChecked in
        // code also lands here whenever the state changes, so syncing the checkboxes from player
        // callbacks re-issues the matching volume, pause or resume request.
        when (buttonView?.id) {
            R.id.cb_volume_status -> {
                if (isChecked) {    //静音
                    // VOICE_STATUS is process-wide, so the mute choice outlives this cover and is
                    // restored by onScreenFull.
                    Constants.VOICE_STATUS = 1
                    SinglePlayer.get().setVolume(0F, 0F)
                } else {//声音
                    Constants.VOICE_STATUS = 2
                    SinglePlayer.get().setVolume(1F, 1F)
                }
            }
            R.id.cb_play_or_stop ->
                if (isChecked) {//暂停
                    // A checked box means paused and an unchecked box means playing. The same
                    // mapping is used by onPlayUIStatusPlayOrPause, onDoublePlayOrPauseStatus and
                    // refreshPlayStatus.
                    requestPause(null)
                } else {//继续播放
                    requestResume(null)
                }

            else -> {
            }
        }
    }


    /**
     * 处理控制布局的显示隐藏。
     */
    private fun handlerControlUI(isShowControlUI: Boolean) {
        // The timer is cancelled first so that a dismiss left pending from an earlier show cannot
        // hide freshly shown controls early. It is restarted only on show, so hidden controls
        // carry no running timer.
        cancelDismissControlViewTimer()
        if (isShowControlUI) {  //现在隐藏 显示菜单
            layout_top?.show()
            layout_center?.show()
            layout_bottom?.show()
            startDismissControlViewTimer()
        } else {//隐藏菜单
            layout_top?.hide()
            layout_center?.hide()
            layout_bottom?.hide()
        }
    }

    /**
     * 隐藏控制控件。
     */
    override fun dismissControlerView() {
        super.dismissControlerView()
        // View changes go through runOnUiThread, so they run on the UI thread whichever thread
        // calls this.
        getMActivity().runOnUiThread {
            handlerControlUI(false)
        }
    }

    override fun exitScreenFull() {
        super.exitScreenFull()
        // resetStatus also calls dismissControlerView, so every exit leaves the progress at zero
        // and the controls hidden.
        resetStatus()
    }

    /**
     * 播放完毕。
     */
    override fun onEventPlayComplete(eventCode: Int, bundle: Bundle?) {
        super.onEventPlayComplete(eventCode, bundle)
        // Playback completion leaves full screen instead of staying on a finished frame.
        exitScreenFull()
    }

    /**
     * 是否显示菜单界面。
     */
    private fun isShowControlUI(): Boolean {
        // Controls count as visible if either the top or the bottom layer is showing. The center
        // layer is not checked.
        return layout_top?.isShowing == true || layout_bottom?.isShowing == true
    }

    /**
     * 接收到播放加载状态。
     */
    override fun onPlayUIStatusLoading(isLoadingComplete: Boolean) {
        super.onPlayUIStatusLoading(isLoadingComplete)
        // While loading, the spinner takes the place of the play/pause checkbox. When loading
        // finishes, the checkbox returns.
        if (isLoadingComplete) {
            pb_loading?.visibility = View.GONE
            cb_play_or_stop?.visibility = View.VISIBLE
        } else {
            pb_loading?.visibility = View.VISIBLE
            cb_play_or_stop?.visibility = View.GONE
        }
    }


    override fun onPlayUIStatusPlayOrPause(isPlaying: Boolean) {
        super.onPlayUIStatusPlayOrPause(isPlaying)
        pb_loading?.visibility = View.GONE
        cb_play_or_stop?.visibility = View.VISIBLE
        // The checkbox is inverted because checked means paused. For example, isPlaying = true
        // gives unchecked.
        cb_play_or_stop?.isChecked = !isPlaying
    }

    /**
     * 进入全屏。
     */
    override fun onScreenFull() {
        super.onScreenFull()
        // With 0, no mute choice has been recorded yet, so mute is derived. A system music volume
        // of 0 or a player voice of 0 gives checked. Values 1 and 2 restore the user's choice, and
        // any other value leaves the box unchanged.
        when (Constants.VOICE_STATUS) {
            0 -> {
                cb_volume_status?.isChecked =
                    PumpkinApplication.getInstance().applicationViewModel.audioInfoRepository.currentMusicVolume() <= 0 || SinglePlayer.get().voice <= 0F
            }

            1 -> {
                cb_volume_status?.isChecked = true
            }

            2 -> {
                cb_volume_status?.isChecked = false
            }
        }
        handlerControlUI(true)
        // The mobile network check also runs on entry, so the warning can appear while a video is
        // already playing.
        handlerNetMobileTip()
    }

    override fun onDoublePlayOrPauseStatus(isRecoveryPlay: Boolean) {
        super.onDoublePlayOrPauseStatus(isRecoveryPlay)
        handlerControlUI(true)
        // Double-tap recovery (isRecoveryPlay = true) unchecks the box, meaning playing. It also
        // shows the controls and restarts the dismiss timer.
        cb_play_or_stop?.isChecked = !isRecoveryPlay
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button and the full-screen button both return to the small view. The
            // listener is notified only after the cover has reset itself.
            R.id.AddMovieListActivity_iv_back,
            R.id.iv_full_screen -> {
                exitScreenFull()
                if (null != mCoverUIClickListener) {
                    mCoverUIClickListener!!.onClickSmall()
                }
            }
            else -> {
            }
        }
    }


    /**
     * 处理单击显示隐藏。
     */
    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        // A single tap inverts the current visibility. Showing restarts the auto-hide timer.
        handlerControlUI(!isShowControlUI())
    }

    /**
     * 网络不好。
     */
    override fun nowNetChangeNon() {
        super.nowNetChangeNon()
        // Losing the network pauses playback and tells the user.
        requestPause(null)
        ToastUtil.showToast(R.string.your_net_is_no_good)
    }

    /**
     * 网络好 切换成移动
     */
    override fun nowNetIsMobile() {
        super.nowNetIsMobile()
        // Passes "0", the same network type that handlerNetMobileTip treats as mobile.
        psbv_status?.setNetworkStateUpdate("0")
        handlerNetMobileTip()
    }

    /**
     * 网络好 切换成WiFi
     */
    override fun nowNetIsWifi() {
        super.nowNetIsWifi()
        psbv_status?.setNetworkStateUpdate("1")
        // Resumes only when the player reports state 4, the value clickContinuePlay also requires,
        // and receiverFragmentState has not disabled resuming. Otherwise the user must resume
        // manually.
        if (getPlayerStateGetter()?.state == 4 && canResumePlayForNetChange) {
            requestResume(null)
        }
        tv_mobile_play_toast?.dismiss()
        mobile_warning_layout?.hide()
    }

    override fun netChange(available: Boolean) {
        super.netChange(available)
        if (psbv_status != null) {
            // Passes the observed network type string straight to the status bar.
            val nowNetType = PumpkinNetObserved.getInstance().nowNetType
            psbv_status!!.setNetworkStateUpdate(nowNetType)
        }
    }

    override fun onTimerUpdate(
        curr: Int,
        duration: Int,
        bufferPercentage: Int
    ) {
        // Player ticks are ignored during a drag so they do not pull the thumb away from the
        // finger.
        if (mIsPauseUpdateProgressInfo) {
            return
        }
        if (getPlayerStateGetter() != null) {
            // Converts position to a percentage. For example, curr 30000 and duration 120000 give
            // 25. A duration of 0 or less yields 0 instead of dividing by zero.
            val posi = if (duration <= 0) 0 else curr * 100 / duration
            sb_progress?.progress = posi
            tv_time_total?.text = PumpkinVideoViewUtils.stringForTime(duration)
        }
    }


    /**
     * 拖动进度时暂停更新进度信息。
     */
    private var mIsPauseUpdateProgressInfo = false

    /**
     * Freezes progress updates while the thumb is dragged and seeks when it is released.
     */
    inner class SeekProgressListener : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            cancelDismissControlViewTimer()
            // Cancelling the timer keeps the controls visible for the whole drag.
            mIsPauseUpdateProgressInfo = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            mIsPauseUpdateProgressInfo = false
            startDismissControlViewTimer()

            val pg = getPlayerStateGetter()
            if (pg != null) {
                // Maps the percentage back to a time. For example, progress 25 of duration 120000
                // gives 30000. The result is then raised to at least 500, so dragging to 0 jumps
                // to 500.
                var totalTime = seekBar.progress * pg.duration / 100
                totalTime = if (totalTime < 500) 500 else totalTime
                jumpToPosition(totalTime)
            }
        }
    }

    /**
     * A null or empty title keeps whatever text the view already shows.
     */
    fun setVideoTitle(titleText: String?) {
        if (!TextUtils.isEmpty(titleText)) {
            tv_title?.text = titleText
        }
    }

    override fun setBatteryLevel(level: Int) {
        super.setBatteryLevel(level)
        psbv_status?.setPowerInfo(level)
    }

    /**
     * 音量变化。
     */
    override fun onVolumeChange(volumeSize: Int) {
        super.onVolumeChange(volumeSize)
        // A volume of 0 or below checks the mute box. Through onCheckedChanged, this also sets
        // VOICE_STATUS and the player volume.
        cb_volume_status?.isChecked = volumeSize <= 0
    }


    override fun setTime(time: String?) {
        super.setTime(time)
        psbv_status?.setTimeClockUpdate()
    }

    /**
     * Tints both the seek bar thumb and the progress drawable with the given color using SRC_ATOP.
     */
    fun setProgressColor(toInt: Int) {
        val thumb = sb_progress?.thumb
        thumb?.colorFilter = PorterDuffColorFilter(toInt, PorterDuff.Mode.SRC_ATOP)

        val progressDrawable = sb_progress?.progressDrawable
        progressDrawable?.colorFilter = PorterDuffColorFilter(toInt, PorterDuff.Mode.SRC_ATOP)
    }


    // 点击返回或全屏按钮时通知外部。
    private var mCoverUIClickListener: CoverUIClickListener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setCoverUIClickListener(coverUIClickListener: CoverUIClickListener) {
        this.mCoverUIClickListener = coverUIClickListener
    }

    interface CoverUIClickListener {
        fun onClickSmall()
    }

    private var canResumePlayForNetChange = true //切换到WiFi时是否允许恢复播放

    /**
     * Controls whether nowNetIsWifi may resume playback on its own.
     */
    fun receiverFragmentState(canStartPlay: Boolean) {
        canResumePlayForNetChange = canStartPlay
    }

    /**
     *设置播放状态
     */
    fun refreshPlayStatus(isChecked: Boolean) {
        // Checked means paused. Because the change fires onCheckedChanged, this also requests
        // pause or resume.
        cb_play_or_stop?.isChecked = isChecked
    }

    /**
     * 重置界面状态。
     */
    fun resetStatus() {
        // Called by exitScreenFull so that the next full-screen entry starts with zero progress
        // and no leftover warning.
        sb_progress?.progress = 0
        cancelDismissControlViewTimer()

        //隐藏控件
        dismissControlerView()

        //隐藏移动网络提示
        mobile_warning_layout?.hide()
    }

    private fun showMobileToast() {
        // IS_SHOWED_MOBILE_TOAST is shared outside this class, so the toast is skipped while that
        // flag stays true.
        if (!IS_SHOWED_MOBILE_TOAST) {
            tv_mobile_play_toast?.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }


    /**
     * 处理移动网络提示。
     */
    private fun handlerNetMobileTip() {
        // Does nothing unless the current network type is "0".
        if (PumpkinNetObserved.getInstance().nowNetType != "0") {
            return
        }

        //如果设置了免弹框 则显示Toast
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            showMobileToast()
        } else {//显示移动网络提示界面
            val statusMsg = PlayStatusMessage()
            statusMsg.btnText = "继续播放"
            // Video size and poster come from mVideoSize and mPosterUrl, so they should be set
            // before prepare or full-screen entry.
            statusMsg.videoSize = mVideoSize
            statusMsg.posterUrl = mPosterUrl
            statusMsg.type = 1
            mobile_warning_layout?.show(statusMsg)
            val pgs = getPlayerStateGetter()
            // Playback is paused only when the player reports state 3. In other states the warning
            // is shown without a pause request.
            if (pgs != null && pgs.state == 3) {
                requestPause(null) //停止播放
            }
        }
    }

    override fun onProgressChange(currentPosition: Long, duration: Long) {
        if (mIsPauseUpdateProgressInfo) {
            return
        }
        // Uses Long arithmetic; for example, 45000 of 90000 gives 50. It is skipped during a drag,
        // like onTimerUpdate.
        sb_progress?.setProgress(if (duration <= 0) 0 else (currentPosition * 100 / duration).toInt())
    }

    override fun onEventVideoRenderStart(
        eventCode: Int,
        bundle: Bundle?
    ) {
        super.onEventVideoRenderStart(eventCode, bundle)
        // Starts the auto-hide countdown once the first frame renders.
        startDismissControlViewTimer()
    }

    override fun onEventPrepared(
        eventCode: Int,
        bundle: Bundle?
    ) {
        super.onEventPrepared(eventCode, bundle)
        // Checks the network as soon as the video is prepared, before the user sees playback.
        handlerNetMobileTip()
    }

    /**
     * Copied into the mobile warning message by handlerNetMobileTip.
     */
    var mVideoSize: String? = ""
    var mPosterUrl: String? = ""

    /**
     * Handles the warning layout's back and continue buttons.
     */
    inner class ErrorUiListener : MobileWarningTipModeSmallVideo.MobileListener {
        override fun clickBack() {
            exitScreenFull()
            if (null != mCoverUIClickListener) {
                mCoverUIClickListener!!.onClickSmall()
            }
        }

        override fun clickContinuePlay(type: Int) {
            // Saving true makes later mobile warnings appear only as the toast.
            SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
            val pgs = getPlayerStateGetter()
            // Resumes only from state 4 and only with a network. Otherwise it shows a no-network
            // toast but still hides the warning.
            if (pgs != null && pgs.state == 4) {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    requestResume(null)
                } else {
                    ToastUtil.showToast(R.string.play_no_network)
                }
            }
            mobile_warning_layout?.hide()
            //显示提示
            showMobileToast()
        }
    }
}
