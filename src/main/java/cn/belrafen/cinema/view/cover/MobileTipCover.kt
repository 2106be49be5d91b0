/*
 * Shows a cellular-data warning over the player when event -99018 arrives and PumpkinNetObserved
 * reports network type "0". handleMobileTip picks the outcome. Any other type hides everything. A
 * pending continuePlayed flag skips one prompt. A saved IS_SHOW_MOBILE_REMIND flag shows only the
 * toast. Otherwise the full warning layout is shown and playback is paused. The warning view is
 * built from mModeType in onCoverAttachedToWindow, so before attachment the show and hide paths
 * find null views and only broadcast the status. Pressing continue saves the remind flag, resumes
 * or delegates playback and hides the tips; each show or hide reports the showing state through
 * receiver event 10032.
 */
package cn.belrafen.cinema.view.cover

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.view.CustomMobilePlayToast
import cn.welrafen.view.MobileWarningLayoutNewPlayer
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 3G 播放提醒
 */

class MobileTipCover : PlayerStatusBaseCover, MobileWarningLayoutNewPlayer.MobileListener, MobileWarningTipModeSmallVideo.MobileListener {

    /**
     * Holds whichever warning view was created on attach; its runtime type picks the branch used
     * by showTipLayout and hideAllTip.
     */
    private var tipView: View? = null

    private var flLayout: FrameLayout? = null
    private var tvMobilePlayToast: CustomMobilePlayToast? = null

    /**
     * When set, a continue press calls this listener instead of requestResume.
     */
    private var clickContinuePlayListener: ClickContinuePlayInterface? = null

    fun setClickContinuePlayListener(clickContinuePlay: ClickContinuePlayInterface?) {
        this.clickContinuePlayListener = clickContinuePlay
    }

    companion object {
        const val MODE_NORMAL = 1000 // 正常模式
        const val MODE_SMALL = 1001 // 小视频模式
    }

    /**
     * MODE_SMALL selects MobileWarningTipModeSmallVideo; any other value, including MODE_NORMAL,
     * selects MobileWarningLayoutNewPlayer.
     */
    var mModeType: Int

    /**
     * videoSize and posterUrl are read at each showTipLayout call, so set them before the tip is
     * shown.
     */
    private var videoSize: String? = ""
    private var posterUrl: String = ""

    fun setVideoSize(videoSize: String?) {
        this.videoSize = videoSize
    }

    fun setPosterUrl(posterUrl: String) {
        this.posterUrl = posterUrl
    }
    
    constructor(mContext: Context, mModeType: Int = MODE_NORMAL) : super(mContext) {
        this.mContext = mContext
        this.mModeType = mModeType
    }

    var mContext: Context


    override fun onCreateCoverView(context: Context?): View {
        return View.inflate(context, R.layout.cover_mobile_net_tip, null)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        flLayout = findViewById(R.id.fl_layout)
        tvMobilePlayToast = findViewById(R.id.tv_mobile_play_toast)
        tipView = if (mModeType == MODE_SMALL) {
            MobileWarningTipModeSmallVideo(context).apply {
                setBackIsVisible(View.GONE)
                setMobileListener(this@MobileTipCover)
            }
        } else {
            MobileWarningLayoutNewPlayer(context).apply {
                setBackIsVisible(View.GONE)
                setMobileListener(this@MobileTipCover)
            }
        }

        flLayout?.addView(tipView)
        // Hides both tips right after the view is added, so the cover starts hidden and reports
        // itself as not showing.
        hideAllTip()
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // Only event -99018 triggers the network check; every event still reaches super first.
        when (eventCode) {
            -99018 -> {
                handleMobileTip()
            }
        }
    }


    override fun getCoverLayer(): Int {
        return 64
    }

    override fun getCoverPriority(): Int {
        return 60
    }

    private var isMobileCoverShowing: Boolean = false
    /**
     * Records the flag locally and forwards it to other receivers under key "mobile_cover_status"
     * with event 10032.
     */
    private fun notifyMobileStatus(isShowing: Boolean) {
        isMobileCoverShowing = isShowing
        val bundle = Bundle()
        bundle.putBoolean("mobile_cover_status", isShowing)
        notifyReceiverEvent(10032, bundle)
    }

    /**
     * Set by a continue press and cleared by the next "0"-network check, so exactly one later
     * prompt is skipped.
     */
    private var continuePlayed = false

    /**
     * 继续播放
     */
    override fun clickContinuePlay(type: Int) {
        continuePlayed = true
        // Persisted, so every later check takes the toast path instead of pausing on the full
        // layout.
        SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true)
        // Playback is resumed or delegated only when the player state is 4; in any other state the
        // press just hides the tips.
        if (playerStateGetter?.state == 4) {
            if (clickContinuePlayListener != null) {
                clickContinuePlayListener!!.onPlay()
            } else {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    requestResume(null)
                }
            }
        }
        hideAllTip()
    }

    fun handleMobileTip() {
        // For example, type "1" hides the tips and returns. Type "0" with continuePlayed true
        // clears the flag and returns without showing anything.
        if (PumpkinNetObserved.getInstance().getNowNetType() != "0") {
            hideAllTip()
            return
        } else {
            // 用户已点过继续播放，本次不再提示
            if (continuePlayed) {
                continuePlayed = false
                return
            }
        }

        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
            showTipToast()
        } else {
            showTipLayout()
            // Only the full layout pauses playback; the toast path leaves the video playing.
            requestPause(null)
        }
    }

    override fun clickBack() {

    }

    /**
     * Sends the not-showing status first, then dismisses the toast and hides whichever warning
     * view exists.
     */
    fun hideAllTip() {
        notifyMobileStatus(false)
        if (tvMobilePlayToast != null) {
            tvMobilePlayToast!!.dismiss()
        }
        when (tipView) {
            is MobileWarningLayoutNewPlayer -> {
                (tipView as MobileWarningLayoutNewPlayer).hide()
            }
            is MobileWarningTipModeSmallVideo -> {
                (tipView as MobileWarningTipModeSmallVideo).hide()
            }
            else -> {
                tipView?.visibility = View.GONE
            }
        }
    }

    fun showMobileNetToast() {
        if (tvMobilePlayToast != null) {
            tvMobilePlayToast!!.show()
        }
    }

    /**
     * True if either the warning view or the toast is visible; false before attach, when both are
     * null.
     */
    fun isShow() = tipView?.visibility == View.VISIBLE || tvMobilePlayToast?.visibility == View.VISIBLE

    fun showTipLayout() {
        // Clears any toast and the previous layout before showing, then reports the cover as
        // showing.
        hideAllTip()
        notifyMobileStatus(true)

        val playStatusMessage = PlayStatusMessage()
        playStatusMessage.btnText = "继续播放"
        // Type 1 makes the warning view build its text from videoSize rather than use tipText.
        playStatusMessage.type = 1
        playStatusMessage.videoSize = videoSize
        playStatusMessage.posterUrl = posterUrl
        when (tipView) {
            is MobileWarningLayoutNewPlayer -> {
                (tipView as MobileWarningLayoutNewPlayer).show(playStatusMessage)
            }
            is MobileWarningTipModeSmallVideo -> {
                (tipView as MobileWarningTipModeSmallVideo).show(playStatusMessage)
            }
            else -> {
                tipView?.visibility = View.GONE
            }
        }

    }

    /**
     * hideAllTip reports the cover as not showing, and nothing sets it back to showing, so the
     * toast alone counts as not showing.
     */
    fun showTipToast() {
        hideAllTip()
        if (tvMobilePlayToast != null) {
            tvMobilePlayToast!!.show()
        }
    }

    interface ClickContinuePlayInterface {
        fun onPlay()
    }
}
