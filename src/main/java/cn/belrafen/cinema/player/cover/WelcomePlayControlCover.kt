/*
 * Lets the user toggle play and pause with a single tap, and shows a large icon only after a pause
 * that a tap started. A tap sets pausedByUser before requesting the pause, and the next -99005
 * event uses up that flag to show the icon; a play event hides it again. While attached to a
 * window, the cover listens for network changes. Losing the network pauses playback and records
 * whether the player was in state 3. The next change after that calls onNetConnectedResume if so,
 * and playEvent also hears about every tap toggle that goes through.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.base.player.touch.OnTouchGestureListener

class WelcomePlayControlCover(context: Context): BaseCover(context), OnTouchGestureListener, NetworkUtil.OnNetWorkStateChange {

	val TAG = "WelcomePlayControlCover"

	/**
	 * Only a pause that follows a tap shows the icon. Other pause events leave it hidden, and the
	 * flag is cleared as soon as it is used.
	 */
	private var pausedByUser = false
	private var bigIconView: ImageView? = null

	private var networkLost = false
	private var resumeOnReconnect = false

	var playEvent: OnPlayEvent? = null

	interface OnPlayEvent {
		fun onPlayStatus(isPlay: Boolean)
		fun onNetConnectedResume()
	}

	override fun onCreateCoverView(context: Context?): View {
		val view = LayoutInflater.from(context).inflate(R.layout.view_welcome_play_control, null)
		bigIconView = view.findViewById(R.id.view_welcome_play_big_icon)
		return view
	}

	override fun onCoverAttachedToWindow() {
		super.onCoverAttachedToWindow()
		bigIconView?.visibility = View.GONE
		LogUtil.d(TAG, "onCoverAttachedToWindow:GONE" )
		NetworkUtil.addNetWorkStateChangeListener(this)
	}

	override fun onCoverDetachedToWindow() {
		super.onCoverDetachedToWindow()
		NetworkUtil.removeNetWorkStateChangeListener(this)
	}

	override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
		if (eventCode == -99006) { //play
			bigIconView?.visibility = View.GONE
			LogUtil.d(TAG, "resume :GONE")
		} else if (eventCode == -99005) { //pause - 结束时event也是pause
			if (pausedByUser) {
				bigIconView?.visibility = View.VISIBLE
				LogUtil.d(TAG, "pause or stop :VISIBLE")
				pausedByUser = false
			}
		}
	}

	override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
	}

	override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
	}

	override fun onDown(e: MotionEvent?) {
	}

	override fun onLongPress(e: MotionEvent?) {
	}

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
	}

	override fun onSingleTapUp(e: MotionEvent?) {
		val state = getPlayerStateGetter()?.state
		// Taps do nothing unless the state getter reports 3 or 4. A missing getter gives null,
		// which is ignored as well.
		if (state == 4 || state == 3) {
			val playing = SinglePlayer.isPlaying()
			if (playing) {
				pausedByUser = true
				requestPause(null)
			} else {
				if (!NetworkUtil.isNetWorkConnected()) {
					ToastUtil.showToast("当前无网络")
					// Returning here skips onPlayStatus, so listeners hear only about toggles that
					// were actually requested.
					return
				}
				requestResume(null)
			}
			// The value sent is the state the tap asked for. It is reported before the player
			// confirms the change.
			playEvent?.onPlayStatus(!playing)
		}
	}

	override fun onDoubleTap(e: MotionEvent?) {
	}

	override fun onSingleTapConfirm(e: MotionEvent?) {
	}

	override fun onEndGesture() {
	}

	override fun onNetWorkStateChanged(netWorkState: Int) {
		when {
			netWorkState == 2 -> {
				networkLost = true
				// This is read before the pause request, so it reflects the player's state at the
				// moment the network was lost.
				resumeOnReconnect = SinglePlayer.state == 3
				requestPause(null)
				ToastUtil.showToast("当前无网络")
			}
			// After a loss, any state other than 2 counts as reconnection. States other than 2
			// with no earlier loss fall through to the empty branch.
			networkLost -> {
				networkLost = false
				if (resumeOnReconnect) {
					playEvent?.onNetConnectedResume()
				}
			}
			else -> //当不是因为无网络而导致的网络切换 do nothing
			{
			}
		}
	}
}
