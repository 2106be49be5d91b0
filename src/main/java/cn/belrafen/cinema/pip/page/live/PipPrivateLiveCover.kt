/*
 * Draws the control layer over the small floating player window: a bar with close, enlarge and
 * play/pause controls and a progress bar. A tap on the window fades the bar in or out, and the
 * base class's dismiss timer hides it again. Taps on the controls become pause or resume requests
 * on the player, calls on the PipPrivateLiveCoverListener, and action log entries whose codes
 * depend on whether the viewer is the room owner. Widgets are looked up in onReceiverBind, so
 * setMode, setPlayStatus and updateLoadingState only reach them after that call.
 */
package cn.belrafen.cinema.pip.page.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.base.player.player.OnTimerUpdateListener

/**
 * 小窗口层
 */
class PipPrivateLiveCover(mContext: Context) : PlayerStatusBaseCover(mContext), View.OnClickListener,
    OnTimerUpdateListener, CompoundButton.OnCheckedChangeListener {


    /**
     * 操作栏的ContraintLayout
     */
    private var controllerLayout: ConstraintLayout? = null

    /**
     * 关闭小窗口按钮
     */
    private var closeButton: ImageView? = null

    /**
     * 播放/暂停按钮
     */
    private var playCheckBox: CheckBox? = null

    /**
     * 播放进度条
     */
    private var progressBar: ProgressBar? = null

    private var tipView: TextView? = null



    private var listener: PipPrivateLiveCoverListener? = null

    /**
     * true -> 房主
     */
    private var roomOwner = false

    private var enlargeButton: ImageView? = null


    /**
     * 是否显示控制栏
     */
    private val isControllerVisible: Boolean
        get() = controllerLayout?.visibility == View.VISIBLE

    /**
     * toggle 显示控制栏
     */
    private fun toggleController() {
        // Visibility is read once, before the animation starts, so both listener callbacks act on
        // the direction chosen here even though visibility changes during the fade.
        val isVisible = isControllerVisible
        if (roomOwner) {
            if (!isVisible) {
                VCLogGlobal.getInstance().setActionLog("XFCF7")
            }
        } else {
            if (!isVisible) {
                VCLogGlobal.getInstance().setActionLog("XFCF26")
            } else {
                VCLogGlobal.getInstance().setActionLog("XFCF17")
            }
        }
        val fromAlpha = if (isVisible) 1.0f else 0.0f
        val toAlpha = if (isVisible) 0.0f else 1.0f
        // Example: a visible bar fades from alpha 1 to 0 over 500 ms and is set GONE only at the
        // end, while a hidden bar is made VISIBLE at the start and then fades from 0 to 1.
        val alphaAnimator = ObjectAnimator.ofFloat(controllerLayout, View.ALPHA, fromAlpha, toAlpha)
        alphaAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                if (!isVisible) {
                    controllerLayout?.visibility = View.VISIBLE
                    // Showing the bar restarts the auto-hide countdown, so the bar hides again
                    // after a while.
                    startDismissControlViewTimer()
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (isVisible) {
                    controllerLayout?.visibility = View.GONE
                }
            }
        })
        alphaAnimator.duration = 500
        alphaAnimator.start()
    }

    /**
     * 自动隐藏时切换控制栏显示
     */
    override fun dismissControlerView() {
        super.dismissControlerView()
        // The check runs again inside the posted block because toggleController would show the bar
        // if it were already hidden when the timer fired.
        controllerLayout?.post { if (isControllerVisible) toggleController() }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            // A checked box means paused, so checking requests a pause and unchecking requests a
            // resume, for owners and guests alike.
            R.id.cb_play_or_suspend -> {
                if (isChecked) {
                    requestPause(null)
                } else {
                    requestResume(null)
                }

                if (roomOwner) {
                    if (isChecked) {
                        VCLogGlobal.getInstance().setActionLog("XFCF4")
                    } else {
                        VCLogGlobal.getInstance().setActionLog("XFCF3")
                    }
                    if (listener != null) {
                        // The listener receives true when the tap starts playback, and only the
                        // room owner's taps reach it.
                        listener?.onClickPlayState(!isChecked)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                if (listener != null) {
                    listener?.onClickClosePip()
                }

                if (roomOwner) {
                    VCLogGlobal.getInstance().setActionLog("XFCF1")
                } else {
                    VCLogGlobal.getInstance().setActionLog("XFCF16")
                }
            }
            R.id.iv_enlarge -> {
                if (listener != null) {
                    listener?.onClickEnlarge()
                }
                if (roomOwner) {
                    VCLogGlobal.getInstance().setActionLog("XFCF2")
                } else {
                    VCLogGlobal.getInstance().setActionLog("XFC23")
                }
            }
        }
    }

    override fun onCreateCoverView(context: Context?): View? {
        // The layout is inflated with no parent, and a null context yields a null cover view.
        val coverView = if (context == null) null else LayoutInflater.from(context).inflate(R.layout.cover_pip_private_live, null)
        // Fills the logger field inherited from PlayerStatusBaseCover.
        playerActionNewPlayer = PlayerActionLoggerNewPlayer.getInstance()
        return coverView
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        val view = view
        // If there is no view yet, the widget fields stay null and the safe calls below register
        // nothing.
        if (view != null) {
            controllerLayout = view.findViewById(R.id.cl_layout)
            closeButton = view.findViewById(R.id.iv_close)
            enlargeButton = view.findViewById(R.id.iv_enlarge)
            playCheckBox = view.findViewById(R.id.cb_play_or_suspend)
            progressBar = view.findViewById(R.id.pb_progress)
            tipView = view.findViewById(R.id.tv_tip)
        }
        closeButton ?.setOnClickListener(this)
        enlargeButton?.setOnClickListener(this)
        playCheckBox?.setOnCheckedChangeListener(this)
        // Starts the auto-hide countdown at bind time; when it fires, dismissControlerView hides
        // the bar if it is showing.
        startDismissControlViewTimer()
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        toggleController()
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        if (progressBar != null) {
            // The bar uses the player's own units; for example, curr 30000 with duration 120000
            // fills a quarter of it.
            progressBar?.max = duration
            progressBar?.progress = curr
        }
    }

    /**
     * 是否房主
     */
    fun setMode(isRoomOwner: Boolean = false) {
        roomOwner = isRoomOwner
        // This only hides controls: a later call with true does not make the checkbox or the
        // progress bar visible again.
        if (!isRoomOwner) {
            playCheckBox?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }
    }

    /**
     * 是否播放
     */
    fun setPlayStatus(isPlay: Boolean) {
        // Inverted: the checked state shows paused. A sync is not a tap, so nothing is logged or
        // sent, but the player still follows a change of state.
        val changed = playCheckBox?.isChecked == isPlay
        // The listener is detached while the state is set, so the change never reaches
        // onCheckedChanged.
        playCheckBox?.setOnCheckedChangeListener(null)
        playCheckBox?.isChecked = !isPlay
        playCheckBox?.setOnCheckedChangeListener(this)
        // If playCheckBox is null, changed compares null with isPlay and is false, so no request
        // is made.
        if (changed) {
            if (isPlay) requestResume(null) else requestPause(null)
        }
    }

    /**
     * 是否加载中
     */
    fun updateLoadingState(isLoading: Boolean = false) {
        if (isLoading) {
            playCheckBox?.visibility = View.GONE
        } else {
            // Once loading ends, the play control comes back only for the room owner.
            playCheckBox?.visibility = if (roomOwner) View.VISIBLE else View.GONE
        }
    }

    fun getPipPrivateLiveCoverListener(): PipPrivateLiveCoverListener? {
        return listener
    }

    fun setPipPrivateLiveCoverListener(listener: PipPrivateLiveCoverListener?) {
        // Passing null removes the listener, and every use of it above checks for null first.
        this.listener = listener
    }


}
