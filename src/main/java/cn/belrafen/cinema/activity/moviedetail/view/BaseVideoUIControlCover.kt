/*
 * Base cover for the video player that turns touch gestures into player actions and switches
 * between normal and full-screen layouts. A drag starts with onDown storing the current position.
 * onScroll turns the horizontal drag distance into a target position and shows it in a progress
 * dialog, and onEndGesture seeks there through jumpToPosition. The brightness and volume callbacks
 * show edge-aligned dialogs built by createDialogWithView. Full screen moves the shared
 * SinglePlayer into a black container added to the activity's content view, and leaving full
 * screen removes that container. Network changes reach overridable hooks only between
 * onReceiverBind and onReceiverUnBind.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import cn.welrafen.vd.BaseUtil
import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.setNavigationBar
import cn.belrafen.cinema.utils.setStatusBar
import cn.belrafen.cinema.view.VolumeBrightnessView
import cn.belrafen.cinema.view.customdialog.VideoScrollProgressDialog

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved

abstract class BaseVideoUIControlCover : BaseVideoStatusCover,OnTimerUpdateListener,NetObserver {

    private var mIsScreenFull = false
    /**
     * When true, exitScreenFull releases the player before detaching it from the content view.
     */
    private var mIsExitResetPlayer = false
    /**
     * The activity's content view, looked up lazily and cached; it hosts the full-screen
     * container.
     */
    private var mViewGroupFull: ViewGroup? = null
    private var mActivity: AppCompatActivity
    /**
     * Playback position captured in onDown; onScroll adds the drag offset to it.
     */
    private var seekStartPosition =0L
    /**
     * Assigned only when the brightness dialog is first created, which showBrightnessDialog does
     * before touching this field.
     */
    private lateinit var brightnessSeekBar: VolumeBrightnessView
    private lateinit var volumeSeekbar: VolumeBrightnessView
    constructor(mActivity: AppCompatActivity):super(mActivity){
        this.mActivity = mActivity
    }


    /**
     * 设置全屏状态
     */
    fun setScreenDirectionState(isFullScreen: Boolean = false) {
        // The flag is stored before the hooks run, so isFullScreenState already reports the new
        // state inside onScreenFull and onScreenNormal.
        mIsScreenFull = isFullScreen
        if (isFullScreen) {
            BaseUtil.setRequestedOrientation(mActivity, BaseUtil.FULLSCREEN_ORIENTATION)
            onScreenFull()
        } else {
            BaseUtil.setRequestedOrientation(mActivity, BaseUtil.NORMAL_ORIENTATION)
            onScreenNormal()
        }
    }


    /**
     * 设置状态栏的情况
     */
    private fun setSystemStatusBarStatus(isShow: Boolean = true) {
        // The status bar and the navigation bar are always toggled together; the default shows
        // both.
        mActivity.setStatusBar(isShow)
        mActivity.setNavigationBar(isShow)
    }


    /**
     * 显示自定义提示view
     */
    open fun createDialogWithView(localView: View?, gravity: Int): Dialog {
        val dialog = Dialog(getContext(), R.style.jz_style_dialog_progress)
        // A null view throws a NullPointerException here.
        dialog.setContentView(localView!!)
        val window = dialog.window
        if (window != null) {
            // These flags keep the dialog from taking focus or touches, so gestures keep reaching
            // the player while it is visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val localLayoutParams = window.attributes
            // Places the dialog at one screen edge: START for brightness, END for volume.
            localLayoutParams.gravity = gravity
            window.attributes = localLayoutParams
        }
        return dialog
    }

    /**
     * 退出全屏
     */
    open fun exitScreenFull() {
        // This runs onScreenNormal first, which removes the full-screen container, before the
        // player is detached from the content view and attached to no container.
        setScreenDirectionState(false)
        val player = SinglePlayer.get()
        if (mViewGroupFull == null) {
            mViewGroupFull = mActivity.findViewById<ViewGroup>(android.R.id.content)
        }
        mViewGroupFull?.let {
            if (mIsExitResetPlayer) {
                player.releasePointer("PlayerStatusBaseCover_tag_exitScreenFull")
            }
            player.detachContainer(it)
            player.attachContainer(null)
        }
    }

    fun getMActivity(): AppCompatActivity {
        return mActivity
    }

    fun isFullScreenState(): Boolean {
        return mIsScreenFull
    }

    /**
     * 跳到指定位置
     */
    fun jumpToPosition(timePosition: Int) {
        val bundle = Bundle()
        // The target position travels to requestSeek in a Bundle under the key "int_data".
        bundle.putInt("int_data", timePosition)
        requestSeek(bundle)
    }

    override fun netChange(available: Boolean) {
        //网络变化的监听
        if (available) {
            // 网络恢复的方法
            nowNetChangeRecovery()
        } else {
            //网络断开，或者无网络
            nowNetChangeNon()
        }
    }

    override fun onCreateCoverView(context: Context): View {
        // initView runs before initData, so data setup can use the views found in initView.
        val view: View = View.inflate(context, initLayoutId(), null)
        initView(view)
        initData()
        return view
    }

    override fun onDoubleTap(event: MotionEvent?) {
        super.onDoubleTap(event)
        if (isOpenDoublePlayOrPause()) {
            // 状态4时恢复播放，状态3时暂停
            if (getPlayerStateGetter()?.state == 4) {
                requestResume(null)
                onDoublePlayOrPauseStatus(true)
            } else if (getPlayerStateGetter()?.state == 3) {
                requestPause(null)
                onDoublePlayOrPauseStatus(false)
            }
        }
    }

    override fun onDown(event: MotionEvent?) {
        super.onDown(event)
        // Throws if there is no state getter; the stored position makes the scroll offset relative
        // to where playback was when the finger went down.
        seekStartPosition = getPlayerStateGetter()!!.currentPosition.toLong()
    }


    override fun onEndGesture() {
        super.onEndGesture()
        //手动跳转时间
        if (mChangePosition && !isLockScreen && isOpenScrollUpdateProgress()) {
            mProgressDialog?.dismiss()
            // A target below 500 is raised to 500. For example, dragging left past the start from
            // 3000 yields a negative value, and the seek goes to 500.
            if (mSeekTimePosition < 500) {
                mSeekTimePosition = 500
            }
            jumpToPosition(mSeekTimePosition.toInt())
        }
    }


    override fun onReceiverBind() {
        super.onReceiverBind()
        // Registered on bind and removed on unbind, so netChange fires only while the cover is
        // bound.
        PumpkinNetObserved.getInstance().addNetObserver(this)
    }


    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    open fun onScreenFull() {
        mProgressDialog?.dismiss()
        setSystemStatusBarStatus(false)
        if (mViewGroupFull == null) {
            mViewGroupFull = mActivity.findViewById(android.R.id.content)
        }
        // Any existing full-screen container is removed first, so repeated calls leave exactly
        // one.
        var fullScreenView: View? = mViewGroupFull?.findViewById(R.id.small_video_fullscreen_id)
        fullScreenView?.let {
            mViewGroupFull?.removeView(it)
        }
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        fullScreenView = RelativeLayout(activity)
        fullScreenView.setBackgroundColor(Color.BLACK)
        fullScreenView.id = R.id.small_video_fullscreen_id
        mViewGroupFull?.addView(fullScreenView, layoutParams)
        // The player is drawn in the new container, which is added last to the content view and so
        // sits on top of it.
        SinglePlayer.get().attachContainer(fullScreenView)
    }

    open fun onScreenNormal() {
        if (mViewGroupFull == null) {
            mViewGroupFull = mActivity.findViewById(android.R.id.content)
        }
        val full = mViewGroupFull?.findViewById<View>(R.id.small_video_fullscreen_id)
        // If the container exists, it is only removed; the player is attached to no container only
        // when no container is found.
        full?.let {
            mViewGroupFull?.removeView(it)
        } ?: let {
            SinglePlayer.get().attachContainer(null)
        }
        setSystemStatusBarStatus()
    }


    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
        super.onScroll(e1, e2, distanceX, distanceY)
        if (mChangePosition && !isLockScreen && isOpenScrollUpdateProgress()) {
            val ipkPlayer =getPlayerStateGetter() ?: return
            val duration = getPlayerStateGetter()!!.duration.toLong()
            val currentWidth: Float = e2!!.x - e1!!.x
            // The fraction of screen width dragged; it is negative when dragging left.
            val percent: Float = currentWidth / ScreenUtilsLibrary.screenWidth

            // Example: duration 100000, screen width 1000, a drag of 250 px gives percent 0.25, so
            // a start of 60000 becomes 85000; a start of 90000 becomes 115000 and is clamped to
            // 100000 below.
            mSeekTimePosition = seekStartPosition + (duration * percent * 1).toLong()
            // Only the upper bound is clamped here; the lower bound is applied in onEndGesture.
            if (mSeekTimePosition > ipkPlayer.duration) {
                mSeekTimePosition = ipkPlayer.duration.toLong()
            }
            onProgressChange(mSeekTimePosition, duration)
            val mPosition = PumpkinVideoViewUtils.stringForTime(mSeekTimePosition)
            val mDuration = PumpkinVideoViewUtils.stringForTime(ipkPlayer.duration)
            // The dialog is created once and reused for every later scroll.
            if (mProgressDialog == null) {
                mProgressDialog = VideoScrollProgressDialog(mActivity)
            }
            (mProgressDialog as VideoScrollProgressDialog).apply {
                setProgressTimeText(mPosition, mDuration)
                setDirectionStatus(deltaX)
                show()
            }
        }
    }


    fun setExitResetPlayer(isExitResetPlayer: Boolean) {
        mIsExitResetPlayer = isExitResetPlayer
    }


    fun setMActivity(mActivity: AppCompatActivity) {
        this.mActivity = mActivity
    }

    override fun showBrightnessDialog(brightnessPercent: Int) {
        if (mBrightnessDialog == null) {
            val localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_player_volume, null)
            brightnessSeekBar = localView.findViewById<View>(R.id.seekbar) as VolumeBrightnessView
            brightnessSeekBar.setVolume(false)
            mBrightnessDialog = createDialogWithView(localView,Gravity.START )
        }
        // The dialog is shown only when hidden, so repeated calls just update the progress.
        if (!mBrightnessDialog!!.isShowing) {
            mBrightnessDialog!!.show()
        }
        // Brightness is clamped to 10..100. For example, 5 shows as 10 and 120 shows as 100.
        var coerceInBrightness=brightnessPercent
        if (brightnessPercent>=100){
            coerceInBrightness=100
        }else if (brightnessPercent<=10){
            coerceInBrightness=10
        }
        brightnessSeekBar.setProgress(coerceInBrightness.toFloat())
    }

    override fun showVolumeDialog(deltaY: Float, volumePercent: Int) {
        if (mVolumeDialog == null) {
            val localView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_player_volume, null)
            volumeSeekbar = localView.findViewById<View>(R.id.seekbar) as VolumeBrightnessView
            volumeSeekbar.setVolume(true)
            mVolumeDialog = createDialogWithView(localView,Gravity.END)
        }
        if (!mVolumeDialog!!.isShowing) {
            mVolumeDialog!!.show()
        }
        // Volume is clamped to 0..100, and the same clamped value goes to onVolumeChange.
        val resultVolume=volumePercent.coerceIn(0,100)
        volumeSeekbar.setProgress(resultVolume.toFloat())
        onVolumeChange(resultVolume)
    }

    /**
     * 初始化View
     */
    open fun initView(view: View) {

    }

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    /**
     * 设置布局
     */
    abstract fun initLayoutId(): Int

    /**
     * 当前是否开启双击暂停播放
     */
    open fun isOpenDoublePlayOrPause(): Boolean {
        // Defaults to true; subclasses override this to turn double-tap pause off.
        return true
    }

    /**
     * 当前是否使用手动滑动的情况播放
     */
    open fun isOpenScrollUpdateProgress(): Boolean {
        // Defaults to true; when false, onScroll and onEndGesture skip seeking.
        return true
    }

    /**
     * 是否为Wifi状态
     */
    override fun nowNetIsWifi() {

    }

    /**
     * 当前网络是移动网络
     */
    override fun nowNetIsMobile() {

    }


    /**
     * 网络断开或者无网络
     */
    open fun nowNetChangeNon() {

    }

    /**
     * 网络恢复
     */
    open fun nowNetChangeRecovery() {

    }

    /**
     * 用于处理双击暂停
     */
    open fun onDoublePlayOrPauseStatus(isRecoveryPlay: Boolean) {
    }

    /**
     * 当前进度的变化
     */
    open fun onProgressChange(currentPosition: Long, duration: Long) {

    }

    /**
     * 音量大小变化
     */
    open fun onVolumeChange(volumeSize: Int) {

    }


}
