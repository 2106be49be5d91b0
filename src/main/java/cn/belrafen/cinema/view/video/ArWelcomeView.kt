/*
 * Plays a locally stored welcome video full-width in the static SinglePlayerLibrary and reports
 * when it is dismissed. startPlay builds a DataSource from a file path, registers eventListener,
 * starts playback and attaches the player to mContainer. Either event -99016 or an explicit
 * stopPlay then saves the DEVICE_WELCOME_VIDEO flag, sets the aspect ratio back to FIT_PARENT,
 * releases the player and calls the hide listener. mContainer is lateinit and filled by the
 * constructors, so startPlay is safe to call only after construction.
 */
package cn.belrafen.cinema.view.video

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile

import java.io.File

/**
 * ar 首次进入提示
 */
class ArWelcomeView : ConstraintLayout {
	/**
	 * Called after the player is released, from either dismissal path; if it stays null, dismissal
	 * is silent.
	 */
	var mARWelcomeViewHideListener: ARWelcomeViewHideListener? = null
	lateinit var mContainer: FrameLayout

	constructor(context: Context): this(context, null)

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
		init(context)
	}

	private fun init(context: Context) {
		LayoutInflater.from(context).inflate(R.layout.layout_ar_device_welcome, this)
		//根布局
		mContainer = findViewById(R.id.fl_container)
	}

	fun startPlay() {
		val url = ConstantsFile.PATH_LOCAL_VIDEO + "ar_welcome_local.mp4"
		// Only logs the file size; File.length gives 0 for a missing file, and playback is still
		// attempted.
		PkLog.d("zmq_debug", "本地欢迎视频长度:" + File(url).length())
		val dateSource = DataSource()
		dateSource.setPlayUrlFromP2p(url)
		// The aspect ratio is set on the static player, so both dismissal paths set FIT_PARENT
		// back.
		SinglePlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FILL_WIDTH)
		SinglePlayerLibrary.addEventListener(eventListener)
		SinglePlayerLibrary.play(dateSource, null)
		SinglePlayerLibrary.attachContainer(mContainer)
		SinglePlayerLibrary.requestFocus()
	}

	private val eventListener = object : SinglePlayerEventListenerLibrary() {
		override fun onPlayerEvent(type: Int, bundle: Bundle?) {
			// Only event type -99016 is handled; it runs the same steps as stopPlay.
			when (type) {
				-99016 -> {
					//标记设备欢迎视频播放完成
					SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_VIDEO", true)
					SinglePlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
					SinglePlayerLibrary.releasePointer()
					mARWelcomeViewHideListener?.onWelcomeViewHide()
				}
			}
		}
	}

	fun stopPlay() {
		SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_VIDEO", true)
		SinglePlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
		SinglePlayerLibrary.releasePointer()
		mARWelcomeViewHideListener?.onWelcomeViewHide()
	}

	interface ARWelcomeViewHideListener{
		fun onWelcomeViewHide()
	}
}
