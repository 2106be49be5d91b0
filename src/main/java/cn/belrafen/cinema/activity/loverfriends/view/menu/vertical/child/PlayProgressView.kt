/*
 * Shows a playback progress bar in the menu. setData hands the cover view model and the video
 * handle to the inner progress view and listens for user drags, printing the current and total
 * time. dismiss() destroys that progress view. Data arrives only through setData, and show()
 * ignores its argument.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.view.LoverFriendsPureProgressView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import java.io.Serializable

/**
 * 双人观影菜单视频播放进度视图
 */
class PlayProgressView : BaseChildViewLayout, View.OnClickListener {
	
	private var mProgressView: LoverFriendsPureProgressView? = null
	private var mBtnTitleClose: ImageView? = null
	private var mProgressTextView: TextView? = null
	
	constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
	
	init {
		LayoutInflater.from(context).inflate(R.layout.view_lover_friend_menu_play_progress, this)
		initView()
	}
	
	private fun initView() {
		mBtnTitleClose = findViewById(R.id.iv_close)
		mProgressTextView = findViewById(R.id.view_lover_friend_menu_play_progress_text)
		mProgressView = findViewById(R.id.view_lover_friend_menu_play_progress)
		
		mBtnTitleClose?.setOnClickListener(this)
	}
	
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.iv_close -> {
				LoverLogManager.reportPlayProgressClickFinish()
				dismissParent()
			}
		}
	}
	
	/**
	 * 绑定进度视图，用户拖动时显示 当前时间 / 总时长
	 */
	@SuppressLint("SetTextI18n")
	fun setData(coverViewModel: CoverViewModel, iLoverFriendsVideo: ILoverFriendsVideo) {
		mProgressView?.setLoverFriendsVideoHandle(
			coverViewModel,
			iLoverFriendsVideo,
			object : LoverFriendsPureProgressView.OnProgressCallback {
				// Only user-driven progress updates the label. For example, the texts "01:00" and
				// "10:00" produce "01:00 / 10:00".
				override fun onProgressFromUser(currTimeText: String, totalTimeText: String, currTime: Long, progress: Int) {
					mProgressTextView?.text = "$currTimeText / $totalTimeText"
				}
			}
		)
	}
	
	override fun dismiss() {
		// The reference is set to null after onDestroy and is never looked up again. As a result,
		// calling setData on this instance after dismiss does nothing.
		mProgressView?.onDestroy()
		mProgressView = null
	}
	
	override fun show(data: Serializable?) {
	}
}
