/*
 * Draws a picture-in-picture cover over the player. It has a control bar with close, enlarge and a
 * play/pause checkbox, plus a progress bar fed by timer updates. onReceiverBind looks up the views
 * and registers this cover as their listener. After that, a tap toggles the control bar with a 500
 * ms fade, and the base dismiss path hides the bar again through the view's message queue.
 * Checkbox changes become pause or resume requests, while close and enlarge go to
 * pipFormalFilmCoverListener. The isCloudPlay flag suppresses every action log call, and when the
 * shared player's state is 6 it turns a checkbox change into a replay.
 */
package cn.belrafen.cinema.pip.page.formal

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
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.base.player.player.OnTimerUpdateListener
import org.greenrobot.eventbus.EventBus

class PipFormalFilmCover(mContext: Context) : PlayerStatusBaseCover(mContext), View.OnClickListener,
        OnTimerUpdateListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Besides muting logs, this flag enables the replay branch in onCheckedChanged.
     */
    var isCloudPlay = false //为 true 时不上报操作日志

    //用户主动暂停过
    var isPauseByUser = false


    /**************************View object start  ********************** */
    internal var controllerLayout: ConstraintLayout? = null //相关控制控件
    private var closeImage: ImageView? = null //关闭小窗口
    private var enlargeImage: ImageView? = null //点击放大到全屏
    private var playOrSuspendCheckBox: CheckBox? = null //暂停或播放
    private var progressBar: ProgressBar? = null //播放进度

    //CheckBox 变更监听器
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A checked box means paused, so updatePlayState and updatePlayCompleteStatus keep the
        // same mapping.
        if (buttonView?.id == R.id.cb_play_or_suspend) {
            //1 先判断是否播放完成
            if (isCloudPlay && SinglePlayer.get().state == 6){
                //播放完成后重新播放一遍
                SinglePlayer.get().rePlay()
            } else {
                //2 如果isChecked选中则暂停，反之则恢复播放
                if (isChecked) {
                    if (!isCloudPlay) {
                        VCLogGlobal.getInstance().setActionLog("XFC3")
                    }
                    requestPause(null)
                    // Set on a user pause. The resume branch clears it.
                    isPauseByUser = true
                } else {
                    if (!isCloudPlay) {
                        VCLogGlobal.getInstance().setActionLog("XFC4")
                    }
                    requestResume(null)
                    isPauseByUser = false
                }
            }
        }
    }

    //View单个监听器
    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭按钮
            R.id.iv_close -> {
                if (!isCloudPlay) {
                    VCLogGlobal.getInstance().setActionLog("XFC1")
                }
                // The listener is notified first, then the release event is posted, and the shared
                // play info is cleared last.
                pipFormalFilmCoverListener?.onClickClosePip()

                //发送消息，释放小窗播放器
                val messageEvent = MessageEvent("float_window_release_player")

                EventBus.getDefault().post(messageEvent)

                PlayerManager.get().playInfo?.clearValtarelPlayInfo()
            }
            //放大到全屏
            R.id.iv_enlarge -> {
                if (!isCloudPlay) {
                    VCLogGlobal.getInstance().setActionLog("XFC2")
                }
                pipFormalFilmCoverListener?.onClickEnlarge()
            }
        }
    }

    //时间更新监听器
    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, curr 30000 with duration 60000 would otherwise be cut to an older, smaller max.
        progressBar?.max = duration
        progressBar?.progress = curr
    }


    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
    }

    override fun onCreateCoverView(context: Context?): View? {
        // The layout is inflated with no parent, and a null context yields no cover view.
        return context?.let { LayoutInflater.from(it).inflate(R.layout.cover_pip_formal_film , null) }
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        // If the view is null, every control field stays null and the wiring calls below do
        // nothing.
        view?.let {
            controllerLayout = it.findViewById(R.id.cl_layout)
            closeImage = it.findViewById(R.id.iv_close)
            enlargeImage = it.findViewById(R.id.iv_enlarge)
            playOrSuspendCheckBox = it.findViewById(R.id.cb_play_or_suspend)
            progressBar = it.findViewById(R.id.pb_progress)
        }

        closeImage?.setOnClickListener(this)
        enlargeImage?.setOnClickListener(this)
        playOrSuspendCheckBox?.setOnCheckedChangeListener(this)
        //初始化开启
        startDismissControlViewTimer()
    }

    //单击事件接口
    override fun onSingleTapConfirm(event: MotionEvent?) {
        toggleController()
    }

    override fun dismissControlerView() {
        super.dismissControlerView()
        //通过 post 在主线程切换控制栏
        controllerLayout?.post { toggleControllerLater() }
    }

    //异步队列发送到主线程隐藏View
    private fun toggleControllerLater() {
        if (isControllerVisible()) {
            toggleController()
        }
    }


    private fun isControllerVisible(): Boolean {
        return controllerLayout != null && controllerLayout?.visibility == View.VISIBLE
    }

    private fun toggleController() {
        // Visibility is captured once, so both animator callbacks act on the state the toggle
        // started from. For example, a visible bar fades alpha from 1 to 0 and is set to GONE at
        // the end.
        val isVisible = isControllerVisible()
        if (!isVisible && !isCloudPlay) {
            VCLogGlobal.getInstance().setActionLog("XFC7")
        }
        val fromAlpha = if (isVisible) 1f else 0f
        val toAlpha = if (isVisible) 0f else 1f

        val animator = ObjectAnimator.ofFloat(controllerLayout, View.ALPHA, fromAlpha, toAlpha)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (isVisible) {
                    controllerLayout?.visibility = View.GONE
                }
            }

            // When showing, the bar is made visible at the start so the fade-in can be seen, and
            // the dismiss timer restarts.
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                if (!isVisible) {
                    controllerLayout?.visibility = View.VISIBLE

                    //启动dismiss控制ControlView 的timer
                    startDismissControlViewTimer()
                }
            }
        })
        animator.duration = 500
        animator.start()
    }

    /**
     * 控制器Listener
     */
    var pipFormalFilmCoverListener: PipFormalFilmCoverListener? = null
    /**
     * 更新播放状态
     */
    fun updatePlayState(isPlay: Boolean) {
        // Changing isChecked fires onCheckedChanged, so this also issues a pause or resume request
        // and may log.
        playOrSuspendCheckBox?.isChecked = !isPlay
    }

    /**
     * 更新播放完成状态
     */
    fun updatePlayCompleteStatus() {
        // Detaching the listener lets the box show checked without requesting a pause or logging.
        playOrSuspendCheckBox?.setOnCheckedChangeListener(null)
        playOrSuspendCheckBox?.isChecked = true
        playOrSuspendCheckBox?.setOnCheckedChangeListener(this)
    }

    /**
     * The checkbox is hidden while loading and shown otherwise, and calling with no argument shows
     * it.
     */
    fun updateLoadingState(isLoading: Boolean = false){
        playOrSuspendCheckBox?.visibility = if(isLoading)View.GONE else View.VISIBLE

    }

}
