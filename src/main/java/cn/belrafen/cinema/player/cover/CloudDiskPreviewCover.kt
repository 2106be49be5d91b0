/*
 * Overlays a two-minute trial on a cloud-disk video and decides from player events what the user
 * sees. When the video is prepared, it picks a starting mode from the saved start position,
 * resumes playback, then seeks and pauses after 300 ms. Each progress update moves the cover
 * between not-viewed, previewing and viewed, and switchMode applies that mode to the layouts and
 * pauses the player where needed. Button clicks need a network connection and are passed to
 * OnPreviewClickInterface. While bound, the cover observes the network and shows a mobile-data
 * warning or toast.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.statusbar_view.PlayerStatusBarAutoView

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * description : 网盘试看页 - Cover层
 *               可切换全屏半屏，根据试看时间判断初始播放状态和需显示的页面
 */
class CloudDiskPreviewCover(context: Context) : BasePhoneCover(context), View.OnClickListener,
    OnTimerUpdateListener, NetObserver {
    private var statusBarView: PlayerStatusBarAutoView? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null

    private var verticalModeLayout: ConstraintLayout? = null
    private var fullscreenModeLayout: ConstraintLayout? = null // 全屏重播层

    private var watchFullButton: TextView? = null
    private var previewButton: TextView? = null
    private var watchFullFullscreenButton: TextView? = null
    private var previewFullscreenButton: TextView? = null

    private var replayCenterView: TextView? = null
    private var replayBottomView: TextView? = null
    var onPreviewClickListener: OnPreviewClickInterface? = null
    private val logTag = CloudDiskPreviewCover::class.java.simpleName

    /**
     * True unless setScreenMode last received 2; when true, switchMode shows the fullscreen
     * layout, title and status bar, and hides the vertical layout.
     */
    private var portrait = true // 当前是否横屏
    private var currentMode = CloudDiskPreviewCoverMode.MODE_NOT_VIEWED

    /**
     * 2 × 60 × 1000 = 120000 ms, compared in milliseconds against both the prepared start position
     * and each progress position.
     */
    private val previewTime = 2 * 60 * 1000L
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept across prepare events so a second prepare of the same file can be recognised; it stays
     * empty until the first prepare.
     */
    private var currentFileId = ""
    /**
     * Set by the preview buttons, or on prepare when playback continues or starts past the limit;
     * progress ticks below the limit enter MODE_VIEW_ING only while it is true.
     */
    private var previewClicked = false
    private var sameFileId = false
    private var mobilePlayToast: CustomMobilePlayToast? = null
    internal var mobileWarningLayout: MobileWarningLayoutNewPlayer? = null

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_cloud_disk_preview, null)
        // The listener always returns true, so no touch on the cover reaches the views beneath it.
        view?.setOnTouchListener { v, event ->
            return@setOnTouchListener consumeTouch(v, event)
        }
        return view
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        getView()?.let {
            initView(it)
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            // 视频准备完成
            -99018 -> {
                previewClicked = false
                // True only when an earlier prepare recorded a non-empty id that equals the new
                // one; the first prepare always gives false.
                sameFileId = if (TextUtils.isEmpty(currentFileId))
                    false
                else
                    TextUtils.equals(currentFileId, SinglePlayer.get().mDataSource?.fileId)
                currentFileId = SinglePlayer.get().mDataSource?.fileId ?: ""
                val startPos = SinglePlayer.get().mDataSource?.startPos ?: 0
                PkLog.d(logTag, "视频准备好，开始位置：$startPos")
                // The same file re-prepared during a preview keeps playing: the mode switch, seek,
                // pause and mobile check below are all skipped.
                if (sameFileId && currentMode == CloudDiskPreviewCoverMode.MODE_VIEW_ING) {
                    // 如果当前是相同视频且播放中，继续播放
                    previewClicked = true
                    return
                } else if (startPos >= previewTime) {
                    // 开始位置已超过试看时长：试看到头
                    previewClicked = true
                    switchMode(CloudDiskPreviewCoverMode.MODE_VIEWED, true)
                } else {
                    // 开始位置在试看时长内：用户未试看
                    switchMode(CloudDiskPreviewCoverMode.MODE_NOT_VIEWED, true)
                }

                // Resumes, then after 300 ms seeks and pauses; a start position of 0 or less seeks
                // to 1 instead.
                SinglePlayer.resume()
                handler.postDelayed({
                    if (startPos <= 0) {
                        requestSeek(1)
                    } else {
                        requestSeek(startPos)
                    }
                    SinglePlayer.pause("")
                }, 300)


                checkMobileRemind()
            }

            // 播放进度更新
            -99019 -> {
                // A missing bundle gives position 0; with previewClicked false, that tick falls to
                // MODE_NOT_VIEWED.
                val position = bundle?.getInt("int_arg1") ?: 0
                LogUtil.d(logTag, "当前播放时间：$position")
                // 试看时间判断
                if (position >= previewTime) {
                    // 试看时长播完
                    switchMode(CloudDiskPreviewCoverMode.MODE_VIEWED, false)
                } else if (position < previewTime && previewClicked) {
                    // 如果试看时长未播完但试看按钮已点击
                    switchMode(CloudDiskPreviewCoverMode.MODE_VIEW_ING, false)
                } else {
                    // MODE_NOT_VIEWED pauses the player again on each tick that reaches this
                    // branch.
                    switchMode(CloudDiskPreviewCoverMode.MODE_NOT_VIEWED, false)
                }
            }
        }
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        // Registration here is undone in onReceiverUnBind, so the two calls must stay paired.
        PumpkinNetObserved.getInstance().addNetObserver(this)
        checkMobileRemind()
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * Exposes the 120000 ms trial limit to callers.
     */
    fun getPREVIEW_TIME(): Long {
        return previewTime
    }

    private fun initView(view: View) {
        statusBarView = view.findViewById(R.id.cover_cloud_disk_preview_psbv_status)

        backView = view.findViewById(R.id.cover_cloud_disk_preview_back)
        titleView = view.findViewById(R.id.cover_cloud_disk_preview_title)

        watchFullButton = view.findViewById(R.id.cover_cloud_disk_preview_replay_func_watch_full_btn)
        previewButton = view.findViewById(R.id.cover_cloud_disk_preview_replay_func_preview_btn)

        replayCenterView = view.findViewById(R.id.cover_cloud_disk_preview_replay_center)
        replayBottomView = view.findViewById(R.id.cover_cloud_disk_preview_replay_bottom)

        verticalModeLayout = view.findViewById(R.id.cover_cloud_disk_preview_mode_vertical)
        fullscreenModeLayout = view.findViewById(R.id.cover_cloud_disk_preview_mode_full_fullscreen)
        watchFullFullscreenButton = view.findViewById(R.id.cover_cloud_disk_preview_replay_view_full_btn_fullscreen)
        previewFullscreenButton = view.findViewById(R.id.cover_cloud_disk_preview_replay_func_preview_btn_fullscreen)

        mobilePlayToast = view.findViewById(R.id.tv_mobile_play_toast)
        mobileWarningLayout = view.findViewById(R.id.mobile_warning_layout)

        backView?.setOnClickListener(this)
        watchFullButton?.setOnClickListener(this)
        previewButton?.setOnClickListener(this)
        replayBottomView?.setOnClickListener(this)
        fullscreenModeLayout?.setOnClickListener(this)
        watchFullFullscreenButton?.setOnClickListener(this)
        previewFullscreenButton?.setOnClickListener(this)
        replayCenterView?.setOnClickListener(this)

        mobileWarningLayout?.setBackIsVisible(View.VISIBLE)
        // Back finishes the hosting activity only if it is an AppCompatActivity. Continue stores
        // IS_SHOW_MOBILE_REMIND as true, so later checks show the toast instead of this layout.
        mobileWarningLayout?.setMobileListener(object :
            MobileWarningLayoutNewPlayer.MobileListener {
            override fun clickBack() {
                if (view.context is AppCompatActivity) {
                    (view.context as AppCompatActivity).finish()
                }
            }

            override fun clickContinuePlay(type: Int) {
                SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
                mobileWarningLayout?.hide()
            }

        })
    }


    /**
     * Every branch after back returns with a "no network" toast when offline, without calling the
     * listener. The portrait flag is passed as the isFullScreen argument.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cover_cloud_disk_preview_back -> {
                // 返回点击
                onPreviewClickListener?.onTitleBackClick()
            }

            R.id.cover_cloud_disk_preview_replay_func_watch_full_btn, R.id.cover_cloud_disk_preview_replay_view_full_btn_fullscreen -> {
                // 试看结束页，观看完整页按钮点击

                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                onPreviewClickListener?.onViewFullClick(portrait)
            }

            R.id.cover_cloud_disk_preview_replay_func_preview_btn, R.id.cover_cloud_disk_preview_replay_func_preview_btn_fullscreen -> {
                // 试看结束页，试看按钮点击

                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }

                // Set before the callback so that later progress ticks below 120000 switch to
                // MODE_VIEW_ING instead of MODE_NOT_VIEWED.
                previewClicked = true
                onPreviewClickListener?.onPreviewClick(portrait)
            }
            R.id.cover_cloud_disk_preview_replay_bottom, R.id.cover_cloud_disk_preview_replay_center -> {
                // 试看结束页，重播按钮点击

                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }

                onPreviewClickListener?.onReplayClick(portrait)
            }
        }
    }

    /**
     * A value of 2 makes portrait false and any other value makes it true; the current mode is
     * then applied again to the new layout.
     */
    fun setScreenMode(currentScreenModel: Int) {
        portrait = currentScreenModel != 2
        switchMode()
    }

    /**
     * With its defaults, the call re-applies currentMode, which is how setScreenMode refreshes the
     * views.
     */
    private fun switchMode(
        mode: CloudDiskPreviewCoverMode = currentMode,
        isPreparedStatus: Boolean = false
    ) {
        LogUtil.d(logTag, "当前切换模式：$mode - ${SinglePlayer.get().currentPosition}")
        // When portrait is true, the fullscreen layout, title and status bar are shown; otherwise
        // only the vertical layout is shown.
        if (portrait) {
            verticalModeLayout?.visibility = View.GONE
            fullscreenModeLayout?.visibility = View.VISIBLE
            titleView?.visibility = View.VISIBLE
            statusBarView?.visibility = View.VISIBLE
        } else {
            verticalModeLayout?.visibility = View.VISIBLE
            fullscreenModeLayout?.visibility = View.GONE
            titleView?.visibility = View.GONE
            statusBarView?.visibility = View.GONE
        }
        // The cover is made visible first; MODE_VIEW_ING then hides it again.
        getView()?.visibility = View.VISIBLE

        when (mode) {
            CloudDiskPreviewCoverMode.MODE_NOT_VIEWED -> {
                notifyPreviewState(false)
                watchFullButton?.visibility = View.GONE
                watchFullFullscreenButton?.visibility = View.GONE
                previewButton?.visibility = View.VISIBLE
                previewFullscreenButton?.visibility = View.VISIBLE

                replayCenterView?.visibility = View.GONE
                replayBottomView?.visibility = View.GONE
                SinglePlayer.pause("")
            }

            CloudDiskPreviewCoverMode.MODE_VIEW_ING -> {
                // 试看中，隐藏所有覆盖层
                getView()?.visibility = View.GONE
                notifyPreviewState(true)
            }

            CloudDiskPreviewCoverMode.MODE_VIEWED -> {
                notifyPreviewState(false)
                watchFullButton?.visibility = View.VISIBLE
                watchFullFullscreenButton?.visibility = View.VISIBLE
                previewButton?.visibility = View.GONE
                previewFullscreenButton?.visibility = View.GONE

                replayCenterView?.visibility = View.VISIBLE
                replayBottomView?.visibility = View.VISIBLE

                SinglePlayer.pause("")
            }
        }

        // Logs only when the mode changes into MODE_VIEWED, after 300 ms. Later ticks past the
        // limit find currentMode already set to MODE_VIEWED and do not log again.
        if (currentMode != mode && mode == CloudDiskPreviewCoverMode.MODE_VIEWED) {
            // 试看结束，上报日志
            handler.postDelayed({
                logPreviewComplete()
            }, 300)
        }

        // Must come after the comparison above, or the completion log would never fire.
        currentMode = mode
    }

    private fun logPreviewComplete() {
        PlayerLogCreater.completePlayLogNumber8()
        PlayerActionLoggerNewPlayer.getInstance().addMqttUpload()
    }

    /**
     * Tells other receivers whether the preview is playing, using the key "isPlaying" under event
     * CLOUD_DISK_PREVIEW.
     */
    private fun notifyPreviewState(isPreviewPlaying: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("isPlaying", isPreviewPlaying)
        }
        notifyReceiverEvent(CLOUD_DISK_PREVIEW, bundle)
    }

    // 移动网络弹窗相关
    fun checkMobileRemind() {
        // When the net type string equals "0", shows the toast if the remind flag was saved, or
        // else the warning layout with a "继续播放" button; either way it sends
        // CLOUD_DISK_NET_MOBILE_TIP_HIDE. Any other type hides the warning.
        if (PumpkinNetObserved.getInstance().nowNetType == "0") {
            if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                mobilePlayToast?.show()
            } else {
                val message = PlayStatusMessage()
                message.btnText = "继续播放"
                message.type = 1
                message.videoSize = ""
                mobileWarningLayout?.show(message)
            }
            notifyMobileTipHide()
        } else {
            mobileWarningLayout?.hide()
        }
    }

    private fun notifyMobileTipHide() {
        notifyReceiverEvent(CLOUD_DISK_NET_MOBILE_TIP_HIDE, null)
    }

    /**
     * A null title is shown as an empty string.
     */
    fun setTitle(title: String? = "") {
        titleView?.setText(title ?: "")
    }

    override fun nowNetIsMobile() {

    }

    override fun netChange(available: Boolean) {

    }

    override fun nowNetIsWifi() {
    }

    private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
        // 简单消费触摸事件，防止穿透播放器
        return true
    }

    /**
     * Each click callback receives the portrait flag as isFullScreen; back takes no argument.
     */
    interface OnPreviewClickInterface {
        fun onViewFullClick(isFullScreen: Boolean)
        fun onPreviewClick(isFullScreen: Boolean)
        fun onReplayClick(isFullScreen: Boolean)
        fun onTitleBackClick()
    }
}
