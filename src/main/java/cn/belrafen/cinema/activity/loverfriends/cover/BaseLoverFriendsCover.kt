/*
 * Runs a video player overlay with a small-screen layout and a full-screen layout. Subclasses
 * supply the layout and the views. onCreateCoverView inflates the layout, binds listeners and
 * registers the slide listener. Player events and timer ticks keep the play button, both seek bars
 * and the "current / total" labels up to date, while taps, double taps and a main-looper handler
 * show or hide the panels. Seeks come from two places: seek-bar drags, which
 * liveModeControl.canSeek() must allow, and horizontal scroll gestures, which are accepted only
 * for the room owner. Both end in requestSeek with an "int_data" position. The flags seeking,
 * isCompleted and fromUser are shared across these paths, and screen changes and change-video
 * clicks are emitted on intentFlow.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.welrafen.view.BottomControlLinearLayout
import cn.welrafen.view.TopControlRelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.CoverChangeVideoIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverScreenIntent
import cn.belrafen.cinema.activity.loverfriends.core.LiveModeControl
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.CoverSlideHelper
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.ImageCheckView
import cn.belrafen.cinema.view.VolumeBrightnessView
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * 情侣影院的基础蒙层
 */
@Deprecated("废弃")
abstract class BaseLoverFriendsCover(
context: Context?,
protected val scope: CoroutineScope
) : PlayerStatusBaseCover(context), OnTimerUpdateListener {

    init {
        isShowNewVoiceAndLightView = true
    }

    /**
     * 是否正在seek
     */
    private var seeking = false

    /**
     * 已经完成
     */
    private var isCompleted = false

    /**
     * There is no replay and there is an extra buffer of 10. An intent emitted while nobody
     * collects is dropped. An emit suspends only when 10 items are already waiting for a slow
     * collector, which is why sendIntent emits inside scope.launch.
     */
    val intentFlow = MutableSharedFlow<ICoverIntent>(0, 10)

    /**
     * Marks that the latest seek came from a drag or scroll gesture. It is set before requestSeek
     * and cleared on event -99016. The onProgressChanged parameter with the same name shadows it.
     */
    private var fromUser = false

    /**
     * True when the scroll-end target lies after the current position. For example, a current
     * position of 30000 and a target of 45000 give true.
     */
    private var typeForward = false

    /**
     * 最后一次seek的位置
     */
    private var lastSeekPos = 0L

    /**
     * A default instance is used until setLiveModelControl replaces it. Its isRoomOwner and
     * canSeek answers gate the scroll and drag seek paths.
     */
    private var liveModeControl: LiveModeControl = LiveModeControl()

    companion object {
        val TAG = BaseLoverFriendsCover::class.simpleName
        // Message sent to mHandler. dismissControlerView sends it at once, and the play button
        // sends it 220 ms after a resume.
        private const val DISMISS_ALL_CONTROLLER = 1
    }

    /**
     * 初始化各个view的逻辑
     */
    abstract fun View.initView()

    /**
     * Layout inflated by onCreateCoverView. initView must resolve all the abstract views below
     * from it, because initViewStatus uses them immediately afterwards.
     */
    abstract val layoutRes: Int

    /**
     * Small-screen controls. Each has a full* counterpart that is kept in step with it: both seek
     * bars get the same progress and both time labels get the same text.
     */
    abstract val seekProgress: AppCompatSeekBar
    abstract val progressTimeView: TextView
    abstract val bottomProgressContainer: BottomControlLinearLayout
    abstract val playOrStopView: ImageCheckView
    abstract val brightnessView: VolumeBrightnessView
    abstract val volumeSeekbar: VolumeBrightnessView
    abstract val normalFull: View
    abstract val smallContainer: View

    /**
     * Full-screen counterparts. setScreenStatus switches fullContainer against smallContainer.
     */
    abstract val fullTopView: TopControlRelativeLayout
    abstract val fullSeekProgress: AppCompatSeekBar
    abstract val fullProgressTimeView: TextView
    abstract val fullBottomProgressContainer: BottomControlLinearLayout
    abstract val fullContainer: View
    abstract val fullBackView: View
    abstract val changeVideoView: View
    /**
     * centerTimeWrapper, dialogSeekTime, dialogTotalTime and imageDialogIcon form the seek
     * preview. showProgressDialog shows it, and it is hidden when a drag or a scroll ends.
     */
    abstract val centerTimeWrapper: View
    abstract val dialogSeekTime: TextView
    abstract val dialogTotalTime: TextView
    abstract val imageDialogIcon: ImageView

    //sharedFlow发送事件话题
    private fun sendIntent(intent: ICoverIntent) {
        // Emitting in a new coroutine lets non-suspending callers, such as click handlers, send
        // intents.
        scope.launch {
            intentFlow.emit(intent)
        }
    }

    /**
     * Order matters here. initView binds the abstract views before initViewStatus attaches
     * listeners to them, and then initOtherStatus registers the slide listener.
     */
    override fun onCreateCoverView(context: Context?): View {
        val maskView = LayoutInflater.from(context).inflate(layoutRes, null)
        maskView.initView()
        initViewStatus()
        initOtherStatus()
        return maskView
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        //custom receiver event
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // super runs first, so inherited state is updated before the branches below react to the
        // raw event codes.
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99018 -> {
                // Restarts from zero and clears the completed flag, so the seek bars and play
                // button can become visible again on the next panel update.
                mSeekTimePosition = 0
                isCompleted = false
            }
            -99014 -> {
                // Takes a snapshot of the current playback position, or 0 when there is no state
                // getter.
                mSeekTimePosition = playerStateGetter?.currentPosition?.toLong() ?: 0L
            }
            -99016 -> {
                // Completion ends any seek in progress and hides the panel. While isCompleted is
                // true, the play button and seek bars stay invisible until -99018 clears it.
                isCompleted = true
                //重置偏移状态
                seeking = false
                lastSeekPos = 0
                mSeekTimePosition = 0
                fromUser = false
                hideLoading()
                setControlStateUIShowAndHide(false)
            }
            -99006,
            -99004 -> {
                // Setting selected to true here and false in the next branch keeps the button's
                // checked state in line with the player events.
                playOrStopView.setSelectedState(true)
                hideLoading()
            }
            -99007,
            -99005 -> {
                playOrStopView.setSelectedState(false)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        //custom error event
    }

    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        // Toggles the panel from its current state, as read by stateUIIsShowing for the active
        // screen mode.
        setControlStateUIShowAndHide(!stateUIIsShowing())
    }

    override fun dismissControlerView() {
        super.dismissControlerView()
        // Hiding happens through mHandler on the main looper.
        mHandler.sendEmptyMessage(DISMISS_ALL_CONTROLLER)
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        //seek时不进行进度的更新
        if (seeking) return
        updateProgressAndTime(curr.toLong(), duration.toLong())
    }

    override fun onDoubleTap(event: MotionEvent?) {
        super.onDoubleTap(event)
        setControlStateUIShowAndHide(false)
    }

    override fun onChangeBrightnessEndAll() {
        super.onChangeBrightnessEndAll()
    }

    override fun onChangeVolumeEndAll() {
        super.onChangeVolumeEndAll()
    }

    /**
     * The handler ignores msg.what. Any message it receives hides the play button and panel, but
     * only if some control is currently showing.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val isLock = isLockScreen
            if (stateUIIsShowing()) {
                playOrStopView.hide()
                setControlStateUIShowAndHide(false)
            }
        }
    }

    /**
     * The base version only re-shows the play button through hideLoading. The resume path calls it
     * before requestResume.
     */
    open fun hideStagePhoto() {
        hideLoading()
    }

    private fun initOtherStatus() {
        // The helper is a shared INSTANCE, so the cover that assigned its listener last receives
        // the scroll callbacks.
        CoverSlideHelper.INSTANCE.coverSlideHelperListener = CoverSlideHelperListener()
    }

    private fun initViewStatus() {
        // Each seek bar gets its own listener instance, so each keeps its own drag duration and
        // last progress.
        seekProgress.setOnSeekBarChangeListener(
            PlayProgressSeekbarListener()
        )
        fullSeekProgress.setOnSeekBarChangeListener(
            PlayProgressSeekbarListener()
        )
        playOrStopView.setOnSelectedClickListener(PlayViewOnSelectedClickListener())
        changeVideoView.onSafeClick {
            sendIntent(CoverChangeVideoIntent())
        }
        brightnessView.setVolume(false)
        volumeSeekbar.setVolume(true)
        normalFull.onSafeClick {
            setFullScreen(true)
        }
        fullBackView.onSafeClick {
            setFullScreen(false)
        }
        // The cover starts in small-screen mode.
        setScreenStatus(false)
    }

    /**
     * 播放 暂停
     */
    inner class PlayViewOnSelectedClickListener : ImageCheckView.OnSelectedClickListener {
        /**
         * Returns false on every path. The button's selected state is instead set by the branches
         * in onPlayerEvent.
         */
        override fun onSelected(view: View, isSelected: Boolean): Boolean {
            val stateGetter = playerStateGetter
            // With no network, it shows a toast for 2000 and returns without touching the player.
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return false
            }
            if (stateGetter != null) {
                // When the screen is locked, or the state is neither 3 nor 4, the tap has no
                // effect.
                if (!isLockScreen) {
                    when (stateGetter.state) {
                        //请求暂停
                        3 -> {
                            startDismissControlViewTimer()
                            requestPause(null)
                        }

                        //请求恢复播放
                        4 -> {
                            hideStagePhoto()
                            // Hides the panel 220 ms after the resume request.
                            mHandler.sendEmptyMessageDelayed(DISMISS_ALL_CONTROLLER, 220)
                            requestResume(null)
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * 切换全屏和小屏
     */
    private fun setFullScreen(isFullScreen: Boolean) {
        // Set first so that setControlStateUIShowAndHide picks the full-screen views.
        this.isFullScreen = isFullScreen
        setScreenStatus(isFullScreen)
        if (!isFullScreen) {
            // Leaving full screen also releases the lock.
            isLockScreen = false
        } else {
            setControlStateUIShowAndHide(true)
        }
        // Collectors learn the new mode only after the views have switched.
        sendIntent(CoverScreenIntent(this.isFullScreen))
    }

    /**
     * 负责控制面板的显示和隐藏，以及隐藏计时器的启停
     */
    open fun setControlStateUIShowAndHide(isShow: Boolean) {
        // Shows or hides the views and the dismiss timer for the current mode. Then it sends
        // receiver event 1999 with an "isShow" flag from a pooled bundle.
        setControlPlayBtnStatus(isShow)
        // The seek bars follow isCompleted only, not isShow: they are invisible after completion
        // and visible otherwise.
        seekProgress.visibility =
            if (isCompleted) View.INVISIBLE else View.VISIBLE
        fullSeekProgress.visibility = seekProgress.visibility
        if (isFullScreen) {
            if (isShow) {
                fullTopView.show()
                startDismissControlViewTimer()
                fullBottomProgressContainer.show()
            } else {
                fullTopView.hide()
                cancelDismissControlViewTimer()
                fullBottomProgressContainer.hide()
            }
        } else {
            if (isShow) {
                startDismissControlViewTimer()
                bottomProgressContainer.show()
            } else {
                cancelDismissControlViewTimer()
                bottomProgressContainer.hide()
            }
        }
        val bundle = BundlePool.obtain()
        bundle.putBoolean("isShow", isShow)
        notifyReceiverEvent(1999, bundle)
    }

    /**
     * 设置播放、暂停按钮的显示状态
     */
    private fun setControlPlayBtnStatus(isShow: Boolean) {
        // The button is visible only when showing and not completed. After completion the method
        // returns early, so neither show() nor hide() is called.
        playOrStopView.visibility =
            if (isShow && !isCompleted) View.VISIBLE else View.INVISIBLE
        if (isCompleted) {
            return
        }
        if (isShow) {
            playOrStopView.show()
        } else {
            playOrStopView.hide()
        }
    }

    /**
     * 控制UI当前是否在显示
     */
    private fun stateUIIsShowing(): Boolean {
        // In full screen, the top bar, bottom bar or play button each count as showing. In small
        // screen, only the bottom bar or the play button counts.
        return if (isFullScreen) {
            fullTopView.isShowing() || fullBottomProgressContainer.isShowing
                    || playOrStopView.isShowing()
        } else {
            bottomProgressContainer.isShowing || playOrStopView.isShowing()
        }
    }

    /**
     * 音量改变监听
     */
    override fun onVolumeChangePortrait(progress: Int) {
        super.onVolumeChangePortrait(progress)
        // The volume view is shown with the new level in both modes. onEndGesture hides it again.
        if (isFullScreen) {
            volumeSeekbar.visibility = View.VISIBLE
            volumeSeekbar.setProgress(progress.toFloat())
        } else {
            volumeSeekbar.visibility = View.VISIBLE
            volumeSeekbar.setProgress(progress.toFloat())
        }
    }


    /**
     * 亮度改变
     */
    override fun onBrightnessChange(brightness: Int) {
        // Brightness is shown only in full screen and is hidden in small screen.
        if (isFullScreen) {
            brightnessView.visibility = View.VISIBLE
            brightnessView.setProgress(brightness.toFloat())
        } else {
            brightnessView.visibility = View.GONE
        }
    }

    override fun onEndGesture() {
        super.onEndGesture()
        brightnessView.visibility = View.GONE
        volumeSeekbar.visibility = View.GONE
        // Only the room owner forwards the end of a gesture to the slide helper.
        if (liveModeControl.isRoomOwner()) {
            CoverSlideHelper.INSTANCE.onScrollEnd()
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ) {
        // A completed or locked cover ignores scrolls entirely, including the inherited scroll
        // handling.
        if (isCompleted || isLockScreen) return
        super.onScroll(e1, e2, distanceX, distanceY)
        // A scroll is forwarded only when the inherited mChangePosition is set. The !! throws if
        // either event is null.
        if (mChangePosition) {
            CoverSlideHelper.INSTANCE.onScroll(context, e1!!, e2!!, distanceX, distanceY)
        }
    }

    /**
     * 滑动手势的进度回调，只有房主可以seek
     */
    inner class CoverSlideHelperListener : CoverSlideHelper.CoverSlideHelperListener {
        /**
         * 滑动中显示进度
         */
        override fun onProgressChangeForScroll(progress: Int, duration: Int) {
            val stateGetter = playerStateGetter
            // Non-owners get no preview. The total shown comes from the player's duration, because
            // the local variable shadows the duration parameter.
            if (liveModeControl.isRoomOwner()) {
                if (stateGetter == null) {
                    return
                }
                val duration = stateGetter.duration.toLong()
                PkLog.d(TAG, "mSeekTimePosition $progress")
                mSeekTimePosition = progress.toLong()
                val newPosition = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
                val totalDuration = PumpkinVideoViewUtils.stringForTime(duration)
                //显示进度view跟新进度
                showProgressDialog(deltaX, newPosition, totalDuration)
                // Moves both seek bars and labels to the previewed position while the scroll
                // continues.
                updateProgressAndTime(mSeekTimePosition, duration)
                isShowPlaySpeedFlag = true
            }
        }

        /**
         * 滑动结束，seek到对应的时间点
         *
         * @param seekPosition
         */
        override fun onSeekToForHorizontalScrollEnd(seekPosition: Int, isForward: Boolean) {
            if (liveModeControl.isRoomOwner() && playerStateGetter != null) {
                mSeekTimePosition = seekPosition.toLong()
                val currentPosition = playerStateGetter?.currentPosition ?: 0
                // Compares the target with the current position, which is 0 when it is
                // unavailable.
                typeForward = currentPosition < seekPosition
                fromUser = true
                val bundle = Bundle()
                bundle.putInt("int_data", seekPosition)
                lastSeekPos = mSeekTimePosition
                Log.i(TAG, "mSeekTimePosition end $seekPosition")
                requestSeek(bundle)
            }
            // The preview is hidden for every caller, whether owner or not.
            centerTimeWrapper.visibility = View.GONE
        }

        override fun onSeekToForHorizontalScrollStart(seekPosition: Int) {
            // The start of a horizontal scroll needs no action.
            return
        }

    }

    /**
     * On drag start it records the duration. During the drag it updates the preview time. On drag
     * end it turns the percent progress into a millisecond target and seeks.
     */
    inner class PlayProgressSeekbarListener : SeekBar.OnSeekBarChangeListener {

        /**
         * 单位MS
         */
        private var mTotalTime = 0

        /**
         * 开始拖动时的播放位置
         * 单位MS
         */
        private var mStartProgress = 0

        /**
         * 上一次的进度
         */
        private var mLastProgress = 0

        /**
         * 拖动中更新进度提示
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags with a known duration and canSeek permission update the preview.
            // Progress is read as a percent: a total of 200000 with progress 25 gives 50000.
            if (fromUser) {
                if (mTotalTime <= 0) return
                if (!liveModeControl.canSeek()) return
                val newPosition = PumpkinVideoViewUtils.stringForTime((mTotalTime * progress / 100).toLong())
                val totalDuration = PumpkinVideoViewUtils.stringForTime(mTotalTime.toLong())
                // The change since the previous progress picks the forward or back icon in
                // showProgressDialog.
                showProgressDialog(
                    (progress - mLastProgress).toFloat(),
                    newPosition, totalDuration
                )
                progressTimeView.text = String.format("%s / %s", newPosition, totalDuration)
                fullProgressTimeView.text = String.format("%s / %s", newPosition, totalDuration)
                mLastProgress = progress
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Pauses tick-driven updates and the auto-hide timer for the drag, and captures the
            // total duration, which is 0 without a state getter.
            seeking = true
            cancelDismissControlViewTimer()
            mTotalTime =
                if ((playerStateGetter != null && playerStateGetter != null)) playerStateGetter!!.duration else 0
            mStartProgress = SinglePlayer.get().currentPosition
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The timer and preview are restored before the permission checks, so a drag refused
            // by canSeek still ends its seeking state but does not seek.
            seeking = false
            startDismissControlViewTimer()
            centerTimeWrapper.visibility = View.GONE
            if (!liveModeControl.canSeek()) return
            if (playerStateGetter == null) return
            fromUser = true
            //获取总时间
            val duration = if (playerStateGetter != null) playerStateGetter!!.duration else 0
            // Progress 50 of 120000 gives 60000. Progress 100 gives 120000, which the next check
            // clamps to 119000. A negative result, which happens when the duration is below 1000,
            // becomes 500.
            mSeekTimePosition = (seekBar.progress * duration / 100).toLong()
            val delay = (duration - 1000).toLong()
            if (mSeekTimePosition > delay) {
                mSeekTimePosition = delay
            }
            if (mSeekTimePosition < 0) {
                mSeekTimePosition = 500
            }
            val bundle = Bundle()
            bundle.putInt("int_data", mSeekTimePosition.toInt())
            lastSeekPos = mSeekTimePosition
            requestSeek(bundle)
            // Labels and bars jump to the target at once instead of waiting for the next tick.
            updateProgressAndTime(mSeekTimePosition, duration.toLong())
        }

    }

    fun setLiveModelControl(liveModeControl: LiveModeControl) {
        this.liveModeControl = liveModeControl
        // Applies the new control's initial panel visibility right after the swap.
        setControlStateUIShowAndHide(liveModeControl.isFirstShowTopAndBottom())
    }

    open fun setErrorStatus(tag: String) {
        PkLog.d(TAG, "setErrorStatus   :   $tag")
        // Shows the panel, then re-shows the play button through hideLoading.
        this.setControlStateUIShowAndHide(true)
        hideLoading()
    }

    /**
     * Only swaps the containers and the flag. setFullScreen adds the lock reset, the panel update
     * and the intent emission.
     */
    fun setScreenStatus(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        if (isFullScreen) {
            smallContainer.visibility = View.GONE
            fullContainer.visibility = View.VISIBLE
        } else {
            smallContainer.visibility = View.VISIBLE
            fullContainer.visibility = View.GONE
        }
    }

    open fun hideLoading() {
        // The base version only restores the play button, and only when a panel is already
        // showing.
        if (stateUIIsShowing()) {
            setControlPlayBtnStatus(true)
        }
    }

    open fun updateProgressAndTime(currentTime: Long, totalTime: Long) {
        val position = PumpkinVideoViewUtils.stringForTime(currentTime)
        val duration = PumpkinVideoViewUtils.stringForTime(totalTime)
        progressTimeView.text = String.format("%s / %s", position, duration)
        fullProgressTimeView.text = String.format("%s / %s", position, duration)
        // Percent position with a zero guard. 45000 of 180000 gives 25. When the total is 0, the
        // divisor becomes 1.
        val pos = (100 * currentTime / (if (totalTime == 0L) 1L else totalTime)).toInt()
        seekProgress.setProgress(pos)
        fullSeekProgress.setProgress(pos)
    }

    open fun showProgressDialog(
        deltaX: Float,
        seekTime: String?,
        totalTime: String
    ) {
        centerTimeWrapper.visibility = View.VISIBLE
        dialogSeekTime.text = seekTime
        dialogTotalTime.text = " / $totalTime"
        // A positive deltaX shows the forward icon, and zero or a negative value shows the back
        // icon. The play button is hidden while the preview is visible.
        if (deltaX > 0) {
            imageDialogIcon.setBackgroundResource(R.drawable.icon_state_front)
        } else {
            imageDialogIcon.setBackgroundResource(R.drawable.icon_state_back)
        }
        if (playOrStopView.isShowing()) {
            playOrStopView.hide()
        }
    }

}
