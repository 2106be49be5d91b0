/*
 * Playback overlay drawn above the player. It turns player and receiver events, taps, external
 * calls and a delayed auto-hide message into cover intents that go out through the injected
 * sender. Playback, seek, control-visibility, network and orientation flags live in the shared
 * CoverViewModel, which the meta helpers also use. The init block calls init(), which reads the
 * lateinit views, so onCreateCoverView and initView must have assigned them before that block
 * runs. Showing the control panel starts a 5-second timer in DealHandler, and the timer hides the
 * panel by sending an intent rather than changing views directly.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.CoverControlShowHideIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverScreenIntent
import cn.belrafen.cinema.activity.loverfriends.core.LiveModeControl
import cn.belrafen.cinema.activity.loverfriends.core.PlayNextIntent
import cn.belrafen.cinema.activity.loverfriends.core.ReportPlayStatusIntent
import cn.belrafen.cinema.activity.loverfriends.state.FastAndBackViewState
import cn.belrafen.cinema.activity.loverfriends.view.ChangeVideoMeta
import cn.belrafen.cinema.activity.loverfriends.view.FastAndBackMeta
import cn.belrafen.cinema.activity.loverfriends.view.GestureView
import cn.belrafen.cinema.activity.loverfriends.view.PauseAndPlayMeta
import cn.belrafen.cinema.activity.loverfriends.view.VoiceAndLightMeta
import cn.belrafen.cinema.activity.loverfriends.view.metaview.ChangeVideoMetaView
import cn.belrafen.cinema.activity.loverfriends.view.metaview.FastAndBackMetaView
import cn.belrafen.cinema.activity.loverfriends.view.metaview.LightMetaView
import cn.belrafen.cinema.activity.loverfriends.view.metaview.PauseAndPlayMetaView
import cn.belrafen.cinema.activity.loverfriends.view.metaview.VoiceMetaView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.player.NetSpeedLoadingView
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.extension.sendMsg
import cn.belrafen.cinema.utils.extension.toSafeSeekPosition
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.cover.IIntentSender
import java.lang.ref.WeakReference

/**
 * 播放器前台cover入口
 */
@SuppressLint("ViewConstructor")
class LoverFriendsCover(
    context: Context?,
    private val coverVm: CoverViewModel,
    private val sender: IIntentSender
) : PkBaseCover<CoverViewModel>(context), OnTimerUpdateListener {

    /**
     * Main-thread handler for the delayed auto-hide message. It is assigned after init(), so
     * init() must not schedule messages.
     */
    private val dealHandler: DealHandler

    init {
        init()
        dealHandler = DealHandler(WeakReference(this))
    }

    /**
     * 控制页面
     */
    private lateinit var clControlView: View
    private lateinit var viewPlayOrPause: PauseAndPlayMetaView
    private lateinit var viewChangeVideo: ChangeVideoMetaView
    private lateinit var viewFastAndBack: FastAndBackMetaView
    private lateinit var viewVoiceMetaView: VoiceMetaView
    private lateinit var viewLightMetaView: LightMetaView
    private lateinit var topRelativeLayout: TopControlRelativeLayout
    private lateinit var tvNormalTitle: TextView
    private lateinit var ivChangeScreen: ImageView
    private lateinit var netSpeedLoadingView: NetSpeedLoadingView

    /**
     * 播放器播放暂停
     */
    private lateinit var playOrPauseMeta: PauseAndPlayMeta

    /**
     * 切片
     */
    private lateinit var changeVideoMeta: ChangeVideoMeta
    private lateinit var voiceAndLightMeta: VoiceAndLightMeta
    private lateinit var fastAndBackMeta: FastAndBackMeta

    fun setLiveMode(liveModeControl: LiveModeControl) {
        coverVm.liveMode = liveModeControl
    }

    /**
     * Inflates with a null parent, so the root's layout params come from the cover container
     * rather than the XML parent.
     */
    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cover_lover_friends_cur, null)
        initView(view)
        return view
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        super.onReceiverEvent(eventCode, bundle)
        when (eventCode) {
            // 网络状态变化
            1032 -> {
                // With no bundle the network is treated as connected, so a missing extra never
                // hides the play button.
                val status = bundle?.getBoolean("player_key_net_status") ?: true
                coverVm.isNetConnected = status
                changeViewPlayerOrPlayerStatus(status)
                // The view model decides whether reconnecting should restart playback; this method
                // only reacts to that answer.
                if (coverVm.connectedCanResume()) {
                    SinglePlayer.resume()
                }
            }
        }
    }


    /**
     * Each branch only sets play and loading flags or sends intents; the panel is never shown or
     * hidden directly here.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99018 -> {
                sendIntent(CoverControlShowHideIntent(true))
            }
            -99016 -> {
                sendIntent(CoverControlShowHideIntent(false))
                changeLoadingStatus(false)
                sendIntent(PlayNextIntent())
            }
            -99014 -> {
                changeLoadingStatus(false)
            }
            -99013 -> {
                changeLoadingStatus(true)
            }
            -99006 -> {
                coverVm.isPlay = true
                sendIntent(CoverControlShowHideIntent(true))
            }
            -99005 -> {
                coverVm.isPlay = false
            }
        }
    }


    override fun onSingleTapUp(event: MotionEvent?): Boolean {
        super.onSingleTapUp(event)
        // Toggles the panel by asking the host through an intent, so the host's handling of that
        // intent decides the final visibility.
        sendIntent(CoverControlShowHideIntent(!coverVm.isShowControl))
        return false
    }

    private fun changeLoadingStatus(isShow: Boolean) {
        if (isShow) {
            netSpeedLoadingView.startLoading()
        } else {
            netSpeedLoadingView.stopLoading()
        }
    }

    private fun init() {
        coverVm.isInitView = true
        //加入meta：播放暂停、换片、快进快退、声音亮度
        playOrPauseMeta = PauseAndPlayMeta(viewPlayOrPause)
        changeVideoMeta = ChangeVideoMeta(viewChangeVideo)
        // The metas wrap views that initView has already found, which is why that method must run
        // first.
        fastAndBackMeta = FastAndBackMeta(viewFastAndBack, context)
        voiceAndLightMeta = VoiceAndLightMeta(viewVoiceMetaView, viewLightMetaView, context)
        addCoverMeta(playOrPauseMeta)
        addCoverMeta(changeVideoMeta)
        addCoverMeta(fastAndBackMeta)
        addCoverMeta(voiceAndLightMeta)
        val clContainer: View = findViewById(R.id.clContainer)
        // Width is read in a posted block because it is still 0 before the first layout pass; a
        // 1080 px container gives a 540 px voice area.
        clContainer.post {
            voiceAndLightMeta.voiceValidWidth = clContainer.width / 2// 容器宽的一半为声音调节区
        }
        ivChangeScreen.onSafeClick {
            // Asks for the opposite orientation only; the flag and icon change later, when
            // screenChanged is called.
            sendIntent(CoverScreenIntent(!coverVm.isHorizontalScreen))
        }
        // 还原默认设置
        initAllUi()
    }

    private fun initAllUi() {
        updateScreenStatus()
    }

    private fun initView(root: View) {
        clControlView = root.findViewById(R.id.clControlView)
        viewPlayOrPause = root.findViewById(R.id.viewPlayOrPause)
        viewChangeVideo = root.findViewById(R.id.viewChangeVideo)
        viewFastAndBack = root.findViewById(R.id.viewFastAndBack)
        viewVoiceMetaView = root.findViewById(R.id.viewVoice)
        topRelativeLayout = root.findViewById(R.id.topRelativeLayout)
        tvNormalTitle = root.findViewById(R.id.tvNormalTitle)
        viewLightMetaView = root.findViewById(R.id.viewLight)
        ivChangeScreen = root.findViewById(R.id.cover_lover_change_screen)
        netSpeedLoadingView = root.findViewById(R.id.lover_state_player_loading)

        val gestureView = root.findViewById<GestureView>(R.id.viewGesture)
        gestureView.addCover(this)
    }

    private fun changeViewPlayerOrPlayerStatus(isShow: Boolean) {
        // Both conditions must hold; with isShow true but isNetConnected false the play button
        // stays GONE.
        viewPlayOrPause.visibility = if (isShow && coverVm.isNetConnected) View.VISIBLE else View.GONE
    }

    /**
     * 供外部view使用
     */
    fun clickStartOrPause() {
        playOrPauseMeta.tryStartOrPause()
    }

    /**
     * 供外部view使用
     */
    fun changePlayStatus(isPlay: Boolean) {
        // Toggles only when the requested state differs from the current one: requesting true
        // while isPlay is false gives true xor false = true, so it toggles, while true against
        // true does nothing.
        if (isPlay xor coverVm.isPlay) {
            playOrPauseMeta.tryStartOrPause()
        }
    }

    /**
     * 换片
     */
    fun setChangeVideoViewStatus(isShow: Boolean) {
        changeVideoMeta.notifyData(isShow)
    }

    /**
     * 显示或隐藏 控制面板
     */
    fun setScreenControl(isShow: Boolean) {
        // The flag is stored even before the views exist, so a later caller can still read the
        // requested state.
        coverVm.isShowControl = isShow
        if (!coverVm.isInitView) {
            return
        }
        // Clears any pending hide so each show restarts the full 5000 ms countdown instead of
        // hiding early.
        dealHandler.removeMessages(MSG_HIDE_CONTROL)
        if (isShow) {
            changeViewPlayerOrPlayerStatus(true)
            dealHandler.sendMsg(MSG_HIDE_CONTROL, DELAY_HIDE_CONTROL_TIME)
            if (!topRelativeLayout.isShowing) {
                topRelativeLayout.show()
            }
        } else {
            // While paused the play button stays visible after the panel hides, so the user can
            // resume.
            if (coverVm.isPlay) {
                changeViewPlayerOrPlayerStatus(false)
            }
            if (topRelativeLayout.isShowing) {
                topRelativeLayout.hide()
            }
        }
        clControlView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showTitle(title: String?) {
        tvNormalTitle.text = title
    }

    fun screenChanged(isHorizontal: Boolean) {
        coverVm.isHorizontalScreen = isHorizontal
        updateScreenStatus()
    }

    fun updateScreenStatus() {
        if (coverVm.isHorizontalScreen) {
            ivChangeScreen.setImageResource(R.drawable.icon_lover_friends_h_change)
        } else {
            ivChangeScreen.setImageResource(R.drawable.icon_lover_friend_v_change)
        }
    }

    fun getTotalTime(): Long? {
        // Null when no state getter is attached, so callers must handle a missing duration.
        return playerStateGetter?.duration?.toLong()
    }

    fun dragProgress(type: Int, position: Long, direction: Int) {
        if(!coverVm.isInitView){
            return
        }
        // Type 2 ends a drag; any other type marks a seek in progress, and onTimerUpdate returns
        // early for as long as this flag is set.
        coverVm.isSeeking = type != 2
        if(!coverVm.isSeeking) {
            // A negative end position skips the seek, the status report and the resume, but the
            // panel intent and meta update below still run.
            if (position >= 0) {
                seekTo(position)
                sendIntent(ReportPlayStatusIntent(4))
                changeViewPlayerOrPlayerStatus(true)
                //拖动结束时若处于暂停则恢复播放
                if (SinglePlayer.getState() == 6) {
                    SinglePlayer.resume()
                }
            }
        }else{
            changeViewPlayerOrPlayerStatus(false)
        }
        // Sent after every drag step, so the panel stays up while seeking.
        sendIntent(CoverControlShowHideIntent(true))
        //同时通知
        fastAndBackMeta.notifyData(FastAndBackViewState(!coverVm.isSeeking, direction == 1, position, playerStateGetter?.duration?.toLong() ?: 0L))
    }

    fun seekTo(position: Long) {
        val bundle = Bundle()
        // The position is clamped against the player's duration before narrowing to Int under the
        // "int_data" key that requestSeek reads.
        bundle.putInt("int_data", position.toSafeSeekPosition(SinglePlayer.getDuration()).toInt())
        requestSeek(bundle)
    }

    override fun sendIntent(coverIntent: ICoverIntent) {
        // All intents, including those from DealHandler, go through the injected sender.
        sender.sendIntent(coverIntent)
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        if (coverVm.isSeeking) {
            return
        }
    }

    companion object {
        /**
         * Public so callers outside the class can refer to the hide message id.
         */
        const val MSG_HIDE_CONTROL = 1
        private const val DELAY_HIDE_CONTROL_TIME = 5000L
    }

    override val coverViewModel: CoverViewModel
        get() = coverVm

    /**
     * Holding the cover weakly means a pending hide message does not keep a discarded cover alive.
     */
    private class DealHandler internal constructor(private val coverWeak: WeakReference<LoverFriendsCover>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the cover has already been collected, the message is dropped silently.
            val cover = coverWeak.get() ?: return
            if (msg.what == MSG_HIDE_CONTROL) {
                // Goes through sendIntent so the host handles the hide the same way as a
                // tap-triggered hide.
                cover.sendIntent(CoverControlShowHideIntent(false))
            }
        }
    }
}
