/*
 * Shows another viewer's name and avatar in the menu and turns taps into actions. show() stores
 * the user entity and fills the views. onClick either closes the parent menu or passes the stored
 * user and seat ids to the registered callback, and dismiss() drops that callback. The callback
 * must be set before the buttons are tapped, since the exit and replace taps are forwarded only
 * through it.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import cn.belrafen.cinema.view.comments.base.BaseChildViewLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

import java.io.Serializable

/**
 * 双人观影点击他人信息，菜单用户操作区
 */
class FriendInfoView : BaseChildViewLayout, View.OnClickListener {
	private var mLayout: RelativeLayout? = null
	private var mBtnTitleClose: ImageView? = null
	private var mBtnExitForHim: TextView? = null
	private var mBtnReplaceSeat: TextView? = null
	private var mTextUsername: TextView? = null
	private var mAvatarView: WidgetAvatarCopyView? = null
	
	private var mUserInfoEntity: RtcJoinChannelResultEntity? = null
	
	constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
	
	/**
	 * This runs after the super constructor. The layout must be inflated before initView,
	 * otherwise every findViewById below returns null and no listener is attached.
	 */
	init {
		inflate(context, R.layout.view_lover_friend_menu_info, this)
		initView()
	}
	
	private fun initView() {
		mLayout = findViewById(R.id.view_lover_friend_menu_info_layout)
		mBtnTitleClose = findViewById(R.id.view_lover_friend_menu_info_close)
		mBtnExitForHim = findViewById(R.id.view_lover_friend_menu_info_btn_exit)
		mBtnReplaceSeat = findViewById(R.id.view_lover_friend_menu_info_btn_replace)
		mTextUsername = findViewById(R.id.view_lover_friend_menu_info_username)
		mAvatarView = findViewById(R.id.view_lover_friend_menu_info_avater)
		
		mLayout?.setOnClickListener(this)
		mBtnTitleClose?.setOnClickListener(this)
		mBtnExitForHim?.setOnClickListener(this)
		mBtnReplaceSeat?.setOnClickListener(this)
	}
	
	override fun onClick(v: View?) {
		when (v?.id) {
			// Tapping the root layout behaves like the close button: both report the finish event
			// and close the parent menu.
			R.id.view_lover_friend_menu_info_layout, R.id.view_lover_friend_menu_info_close -> {
				LoverLogManager.reportFriendInfoClickFinish()
				dismissParent()
			}
			// The ids are read from the entity stored by show(). If show() never received an
			// entity, they are passed as null.
			R.id.view_lover_friend_menu_info_btn_exit -> onFriendInfoViewEventCallback?.onClickExitForHim(mUserInfoEntity?.userId)
			R.id.view_lover_friend_menu_info_btn_replace -> onFriendInfoViewEventCallback?.onClickReplaceSeat(mUserInfoEntity?.userId, mUserInfoEntity?.seatId)
		}
	}
	
	override fun dismiss() {
		/** 取消监听 */
		onFriendInfoViewEventCallback = null
	}
	
	override fun show(data: Serializable?) {
		// Null or data of any other type is ignored, and the previously stored user is kept.
		if (data !is RtcJoinChannelResultEntity) return
		mUserInfoEntity = data
		
		mTextUsername?.text = mUserInfoEntity?.userName ?: ""
		mAvatarView?.apply {
			loadImage(
				url = mUserInfoEntity?.userHeadPortraitUrl,
				userGender = mUserInfoEntity?.userGender,
				widgetUrl = mUserInfoEntity?.userHeadPortraitWidgetUrl
			)
		}
	}
	////////////////////// 点击事件映射 ////////////////////////
	var onFriendInfoViewEventCallback: OnFriendInfoViewEventCallback? = null
	//////////////////////////////////////////////////
}
