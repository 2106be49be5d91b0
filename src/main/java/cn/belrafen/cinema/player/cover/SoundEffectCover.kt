/*
 * Drives the surround-sound toggle over the player in two halves. Receiver event 2001 with an
 * isOpen flag starts a track switch, and player event -99018 finishes it. Starting logs the
 * action, stores the new state through MovieDetailHelper and asks for the current movie's source
 * to be switched. It then shows a loading layer when turning on, or a toast when turning off. The
 * waitingSoundSwitch flag links the two halves, so the completion step runs once per request. Both
 * layers report showing and dismissal through event 1001, which tells other receivers whether the
 * center should be shown.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.movie.MovieDetailHelper
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.sound.OnShowStateInterface
import cn.belrafen.cinema.view.sound.SwitchSoundEffectView
import cn.belrafen.cinema.view.sound.SwitchSoundLoadingView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.utils.PkLog

class SoundEffectCover(context: Context) : BaseCover(context) {

	val TAG = "SoundEffectCoverTag"
	private var switchSoundEffectView: SwitchSoundEffectView? = null //環繞音開關層
	private var switchSoundLoadingView: SwitchSoundLoadingView? = null//環繞音資源loading層

	/**
	 * Set by handleSoundEffectSwitch and cleared in onPlayerEvent. If -99018 arrives while this is
	 * false, it is ignored.
	 */
	private var waitingSoundSwitch = false  //等待環繞音音軌切換

	override fun onCreateCoverView(context: Context?): View {
		val view: View = LayoutInflater.from(context).inflate(R.layout.cover_sound_effect, null)
		initView(view)
		initData()
		return view
	}

	private fun initData() {
		switchSoundLoadingView?.setOnShowStateListener(SwitchShowStateListener())
		switchSoundEffectView?.setOnShowStateListener(SwitchShowStateListener())
	}

	private fun initView(view: View) {
		switchSoundEffectView = view.findViewById(R.id.player_layout_switch_sound_layout)
		switchSoundLoadingView = view.findViewById(R.id.player_layout_switch_sound_loading)
	}

	/**
	 * 发送音效切换事件
	 */
	private fun sendSoundSwitchEvent() {
		notifyReceiverEvent(1000, Bundle())
	}

	private fun sendShowCenterEvent(isShowCenter: Boolean) {
		val bundle = Bundle()
		bundle.putBoolean("isShowCenter", isShowCenter)
		notifyReceiverEvent(1001, bundle)
	}

	/**
	 * Any error whose bundle has a non-empty string_data hides the loading layer, whatever the
	 * event code. waitingSoundSwitch is left unchanged here.
	 */
	override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
		val string_data = bundle?.getString("string_data", "")
		if (!TextUtils.isEmpty(string_data)) {
			switchSoundLoadingView?.dismiss()
		}
	}

	override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
		if (eventCode == -99018) {
			if (waitingSoundSwitch) {
				switchSoundLoadingView?.dismiss()
				// On completion the loading layer gives way to the switch layer, and event 1000 is
				// sent a second time.
				switchSoundEffectView?.show()
				sendSoundSwitchEvent()
				waitingSoundSwitch = false
			}

		}
	}

	override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
		PkLog.d(TAG, "接收到的code: " + eventCode)
		when (eventCode) {
			2001 -> {
				// A missing bundle or key counts as off.
				val isOpen = bundle?.getBoolean("isOpen") ?: false
				handleSoundEffectSwitch(isOpen)
			}
		}
	}

	/**
	 * 通過環繞音開關 切換音軌
	 */
	private fun handleSoundEffectSwitch(isOpen: Boolean) {
		PkLog.d(TAG, "音效开关：" + isOpen)
		waitingSoundSwitch = true //等待環繞音音軌切換 標記
		ActionLogManager.moviePlayerSoundEffectSwitch(isOpen)

		sendSoundSwitchEvent()
		// Event 1001 carries the inverse of isOpen. Turning on sends isShowCenter=false, and
		// turning off sends true.
		sendShowCenterEvent(!isOpen)

		// 更新环绕音开关的最新状态
		MovieDetailHelper.updateOpenSoundEffectState(isOpen)
		MovieDetailHelper.actionCurrMovieSwitchPlayerSource("")
		if (isOpen) {
			switchSoundLoadingView?.show()
		} else {
			// When mSoundType is 1002 the first toast text is used, and any other value gives the
			// second.
			ToastUtil.showToast(if (PlayerManager.get().mSoundType == 1002) "关闭杜比全景声" else "关闭立体环绕音")
		}
	}

	/**
	 * 環繞音Loading view 播放 消失監聽
	 */
	private inner class SwitchShowStateListener : OnShowStateInterface {
		/**
		 * Each layer gets its own listener instance, but both send the same event. So whichever
		 * layer changed last decides isShowCenter.
		 */
		override fun onDismiss() {
			sendShowCenterEvent(true)
		}

		override fun onShowing() {
			sendShowCenterEvent(false)
		}

	}
}
