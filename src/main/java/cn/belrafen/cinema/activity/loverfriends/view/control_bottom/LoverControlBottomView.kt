/*
 * Bottom control bar that slides in and out by the full screen height and passes subtitle, camera,
 * microphone, scene and exit actions to onEventListener. show() and hide() each run a 500 ms
 * ObjectAnimator on translationY, and neither starts while either animation is still running. When
 * the show animation ends, the auto-hide countdown starts; hide cancels it. Every switch change or
 * button click restarts the countdown, so the bar stays up while the user keeps touching it. The
 * setXxxCheckBox methods let the host sync switch states silently, and onVisibilityChanged reports
 * showing or hidden to the listener.
 */
package cn.belrafen.cinema.activity.loverfriends.view.control_bottom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.utils.countDownTime
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import kotlinx.coroutines.Job

/**
 * 底部控制条
 *
 */
@Deprecated(message = "废弃，用【VerticalMenuManagerLayout】")
class LoverControlBottomView constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private val TAG = LoverControlBottomView::class.java.simpleName

	private var mProgressView: LoverFriendsProgressView? = null
	private var mSwitchSubtitle: CheckBox? = null
	private var mSwitchCamera: CheckBox? = null
	private var mSwitchAudio: CheckBox? = null
	private var mBtnScene: TextView? = null
	private var mBtnExit: TextView? = null

	/**
	 * Receives every user action and visibility report; while it is null, events are dropped but
	 * the auto-hide countdown still restarts.
	 */
	var onEventListener: OnLoverControlBottomEventCallback? = null

	private var mShowAnim: ObjectAnimator? = null
	private var mHideAnim: ObjectAnimator? = null

	// 自动隐藏控制
	private var mIsCancelled = false
	// 自动心啊隐藏时间
	private var mAutoHideTime = 5
	/**
	 * Handle from countDownTime; the previous job is cancelled before a new one is stored here.
	 */
	private var mAutoHideJob: Job? = null

	init {
		// attachToRoot is true, so the layout's views become children of this FrameLayout, and
		// initView must run after this to find them.
		LayoutInflater.from(context).inflate(R.layout.view_lover_control_bottom, this, true)
		initView()
	}

	private fun initView() {
		mProgressView = findViewById(R.id.view_lover_control_bottom_progress_view)
		mSwitchSubtitle = findViewById(R.id.view_lover_control_bottom_switch_subtitle)
		mSwitchCamera = findViewById(R.id.view_lover_control_bottom_switch_camera)
		mSwitchAudio = findViewById(R.id.view_lover_control_bottom_switch_audio)
		mBtnScene = findViewById(R.id.view_lover_control_bottom_btn_scene)
		mBtnExit = findViewById(R.id.view_lover_control_bottom_btn_exit)

		// All three switches share one listener, and onCheckedChanged tells them apart by view id.
		mSwitchSubtitle?.setOnCheckedChangeListener(this)
		mSwitchCamera?.setOnCheckedChangeListener(this)
		mSwitchAudio?.setOnCheckedChangeListener(this)
		mBtnScene?.setOnClickListener(this)
		mBtnExit?.setOnClickListener(this)
	}

	/**
	 * Any check change not made through the setXxxCheckBox methods reaches the listener and
	 * restarts the auto-hide countdown.
	 */
	override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
		when (buttonView?.id) {
			R.id.view_lover_control_bottom_switch_subtitle -> // 音频转字幕
				onEventListener?.onSwitchAudioToText(buttonView, isChecked)
			R.id.view_lover_control_bottom_switch_camera -> // 打开或关闭相机
				onEventListener?.onSwitchCamera(buttonView, isChecked)
			R.id.view_lover_control_bottom_switch_audio -> // 开启或关闭麦克风
				onEventListener?.onSwitchAudio(buttonView, isChecked)
		}
		// 重新开启自动隐藏控制
		startAutoHideControl()
	}

	/**
	 * The exit click also restarts the countdown after notifying the listener.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.view_lover_control_bottom_btn_scene -> // 修改场景按钮
				onEventListener?.onClickScene()
			R.id.view_lover_control_bottom_btn_exit -> // 退出按钮
				onEventListener?.onClickExit()
		}
		// 重新开启自动隐藏控制
		startAutoHideControl()
	}

	/**
	 * 显示该视图
	 */
	fun show(autoDismissTime: Int = 5) {
		// While a slide is running, the whole call is ignored, including the new time: show(3)
		// during a hide keeps the bar hiding and mAutoHideTime unchanged.
		if (null != mShowAnim && mShowAnim!!.isRunning || null != mHideAnim && mHideAnim!!.isRunning) return
		// 自动隐藏时间
		mAutoHideTime = autoDismissTime
		// 初始化一个状态
		visibility = View.VISIBLE
		// 1、获取屏幕高度
		val screenHeight = ScreenUtils.getScreenHeight(context).toFloat()
		//把位移的位置设置到最下面,此时其实view还隐藏在屏幕下面
		translationY = screenHeight
		// 2、开启显示动画
		mShowAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, screenHeight, 0f).apply {
			// The countdown begins only once the bar has fully slid in, not when show is called.
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator?) {
					super.onAnimationEnd(animation)
					// 开启视频控制条自动隐藏
					startAutoHideControl()
				}
			})
			duration = 500
			repeatCount = 0
			start()
		}
	}

	/**
	 * 隐藏该视图
	 */
	fun hide() {
		if (null != mShowAnim && mShowAnim!!.isRunning || null != mHideAnim && mHideAnim!!.isRunning) return

		// 停止自动隐藏
		stopAutoHideControl()
		// 1、获取屏幕高度
		val screenHeight = ScreenUtils.getScreenHeight(context).toFloat()
		// 2、开始隐藏动画
		mHideAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, screenHeight).apply {
			// After sliding off screen, the view is set to GONE and translationY is reset to 0;
			// show sets it to the screen height again before its next slide.
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator?) {
					super.onAnimationEnd(animation)
					visibility = View.GONE
					translationY = 0f
				}
			})
			duration = 500
			repeatCount = 0
			start()
		}
	}

    /**
     * 进度条组件 - 传递必要参数
     * @param coverViewModel
     * @param iLoverFriendsVideo
     */
    fun initProgressView(coverViewModel: CoverViewModel, iLoverFriendsVideo: ILoverFriendsVideo) {
        mProgressView?.setLoverFriendsVideoHandle(coverViewModel, iLoverFriendsVideo)
    }

	/**
	 * 开启自动隐藏控制
	 */
	private fun startAutoHideControl() {
		// 停止自动隐藏
		stopAutoHideControl()

		// 重新开始自动隐藏
		mAutoHideJob = countDownTime(mAutoHideTime, onTick = {
			// 每秒的回调，重置取消标记
			mIsCancelled = false
		}, onFinish = {
			// 倒计时完成，检验是否用户有操作
			if (!mIsCancelled) {
				// 隐藏该视图
				hide()
			}
		})
	}


	/**
	 * 停止自动隐藏控制
	 */
	private fun stopAutoHideControl() {
		// The flag is set before the job is cancelled, so onFinish skips hide if it still runs;
		// onTick of a later countdown clears the flag.
		mIsCancelled = true
		mAutoHideJob?.cancel()
	}

	/**
	 * 判断该View是否处于显示状态，true = 显示状态，false = 隐藏状态
	 */
	fun isShowState() = visibility == View.VISIBLE

	/**
	 * 转换显示状态
	 */
	fun switchShowState() {
		when {
			// show() here uses the default time of 5, not the time passed to the last show call.
			isShowState() -> hide()
			else -> show()
		}
	}

	/**
	 * 是否正在开启相机
	 */
	fun isOpenCamera() = mSwitchCamera?.isChecked ?: false

	/**
	 * 是否正在开启麦克风
	 */
	fun isOpenMic() = mSwitchAudio?.isChecked ?: false

	/**
	 * Also called when an ancestor's visibility changes; the parameter is changedView's new value,
	 * so the listener can get false while this view is itself VISIBLE.
	 */
	override fun onVisibilityChanged(changedView: View, visibility: Int) {
		super.onVisibilityChanged(changedView, visibility)
		val isShowing = visibility == View.VISIBLE
		LogUtil.d(TAG, "控制器是否正在显示：$isShowing")
		onEventListener?.onShowOrHide(isShowing)
	}

	/**
	 * 修改自动转字幕状态，不显示回调 - Audio To Text
	 * @param isChecked
	 */
	fun setAudioToTextCheckBox(isChecked: Boolean) {
		// With the listener removed, setting isChecked fires no onSwitchAudioToText and does not
		// restart auto-hide; the listener is reattached after.
		mSwitchSubtitle?.setOnCheckedChangeListener(null)
		mSwitchSubtitle?.isChecked = isChecked
		mSwitchSubtitle?.setOnCheckedChangeListener(this)
	}

	/**
	 * 修改麦克风状态，不显示回调 - Audio
	 * @param isChecked
	 */
	fun setAudioCheckBox(isChecked: Boolean) {
		// The same silent update as the subtitle switch, so onSwitchAudio is not called.
		mSwitchAudio?.setOnCheckedChangeListener(null)
		mSwitchAudio?.isChecked = isChecked
		mSwitchAudio?.setOnCheckedChangeListener(this)
	}

	/**
	 * 修改摄像头是否开启状态，不显示回调
	 * @param isChecked
	 */
	fun setCameraCheckBox(isChecked: Boolean) {
		// The same silent update, so onSwitchCamera is not called and the countdown is left as it
		// is.
		mSwitchCamera?.setOnCheckedChangeListener(null)
		mSwitchCamera?.isChecked = isChecked
		mSwitchCamera?.setOnCheckedChangeListener(this)
	}
}
