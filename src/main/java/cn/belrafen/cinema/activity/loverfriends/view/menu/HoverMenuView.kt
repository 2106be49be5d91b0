/*
 * A bottom overlay of four controls that slides up from below the screen and back down, hiding
 * itself after a countdown. show and hide each build a fresh 500 ms translation animator, and both
 * ignore calls while either animator runs. show starts the countdown when its slide ends, hide
 * cancels it first, and onClick restarts it. Switch toggles and button taps are forwarded to
 * onEventListener.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnHoverMenuViewEventCallback
import cn.belrafen.cinema.utils.countDownTime
import cn.belrafen.cinema.view.ImageCheckView
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import kotlinx.coroutines.Job

class HoverMenuView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet), ImageCheckView.OnSelectedClickListener, View.OnClickListener {

	// Kept so show and hide can see whether a slide is still running and ignore calls meanwhile.
	private var mShowAnim: ObjectAnimator? = null
	private var mHideAnim: ObjectAnimator? = null
	private var mAutoHideJob: Job? = null
	// Set by stopAutoHideControl and cleared by the first lambda given to countDownTime; the final
	// lambda hides only while it is false.
	private var mIsCancelled = false
	// Replaced by each show call's argument and reused when onClick restarts the countdown, so
	// after show(3) later restarts also count 3.
	private var mAutoHideTime = 5
	var onEventListener: OnHoverMenuViewEventCallback? = null
	private var mSwitchBtnCamera: ImageCheckView? = null
	private var mSwitchBtnAudio: ImageCheckView? = null
	private var mBtnVolume: ImageView? = null
	private var mBtnSettings: ImageView? = null

	init {
		inflate(context, R.layout.view_lover_friends_hover_menu_view, this)
		initView()
	}

	private fun initView() {
		mSwitchBtnCamera = findViewById(R.id.view_lover_friends_hover_menu_view_camera_switch)
		mSwitchBtnAudio = findViewById(R.id.view_lover_friends_hover_menu_view_audio_switch)
		mBtnVolume = findViewById(R.id.view_lover_friends_hover_menu_view_volume_btn)
		mBtnSettings = findViewById(R.id.view_lover_friends_hover_menu_view_setttings_btn)

		mSwitchBtnCamera?.setOnSelectedClickListener(this)
		mSwitchBtnAudio?.setOnSelectedClickListener(this)
		mBtnVolume?.setOnClickListener(this)
		mBtnSettings?.setOnClickListener(this)

		// Runs at construction, so the view counts down and slides itself away even if show is
		// never called.
		startAutoHideControl()
	}

	// Hides the menu once mAutoHideTime has counted down, unless cancelled meanwhile.
	private fun startAutoHideControl() {
		// Cancels any earlier countdown first, so only one is pending.
		stopAutoHideControl()
		mAutoHideJob = countDownTime(
			mAutoHideTime,
			{
				mIsCancelled = false
			},
			{
				if (!mIsCancelled) {
					hide()
				}
			})
	}

	private fun stopAutoHideControl() {
		mIsCancelled = true
		mAutoHideJob?.cancel()
	}

	fun show(autoDismissTime: Int = 5) {
		if (mShowAnim?.isRunning == true) return
		if (mHideAnim?.isRunning == true) return
		mAutoHideTime = autoDismissTime
		visibility = View.VISIBLE
		// Starts one screen height below its rest position and slides up to 0.
		translationY = ScreenUtils.getScreenHeight(context).toFloat()
		mShowAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, translationY, 0f)
		mShowAnim?.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator?) {
				super.onAnimationEnd(animation)
				// The countdown begins only after the slide ends, so the whole time is spent fully
				// on screen.
				startAutoHideControl()
			}
		})
		mShowAnim?.duration = 500
		mShowAnim?.repeatCount = 0
		mShowAnim?.start()
	}

	fun hide() {
		if (mShowAnim?.isRunning == true) return
		if (mHideAnim?.isRunning == true) return
		// Cancels a pending countdown so it cannot start another hide after this one.
		stopAutoHideControl()
		mHideAnim = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, ScreenUtils.getScreenHeight(context).toFloat())
		mHideAnim?.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator?) {
				super.onAnimationEnd(animation)
				// Gone only at the end, so isShowState stays true during the slide out;
				// translationY goes back to 0 for the next show.
				visibility = View.GONE
				translationY = 0f
			}
		})
		mHideAnim?.duration = 500
		mHideAnim?.repeatCount = 0
		mHideAnim?.start()
	}


	fun switchShowState() {
		if (isShowState) {
			hide()
		} else {
			show()
		}
	}

	val isShowState: Boolean
		get() = visibility == View.VISIBLE

	override fun onSelected(view: View, isSelected: Boolean): Boolean {
		when (view.id) {
			R.id.view_lover_friends_hover_menu_view_audio_switch -> {
				onEventListener?.onSwitchAudio(view, isSelected)
			}
			R.id.view_lover_friends_hover_menu_view_camera_switch -> {
				onEventListener?.onSwitchCamera(view, isSelected)
			}
		}
		return true
	}

	override fun onClick(v: View?) {
		if (v != null) {
			when (v.id) {
				R.id.view_lover_friends_hover_menu_view_volume_btn -> {
					onEventListener?.onClickVolumeSettings(v)
				}
				R.id.view_lover_friends_hover_menu_view_setttings_btn -> {
					onEventListener?.onClickSettings(v)
				}
			}
		}
		// Any click, even with a null view or an unmatched id, restarts the countdown; switch
		// toggles in onSelected do not.
		startAutoHideControl()
	}

	fun setCameraCheckBox(isOpen: Boolean) {
		mSwitchBtnCamera?.setSelectedState(isOpen)
	}

	fun setAudioCheckBox(isOpen: Boolean) {
		mSwitchBtnAudio?.setSelectedState(isOpen)
	}
}
