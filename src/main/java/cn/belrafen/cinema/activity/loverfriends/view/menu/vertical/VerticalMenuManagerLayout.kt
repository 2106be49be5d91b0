/*
 * Hosts the vertical menu and swaps in one child panel at a time. Each show method asks the base
 * class to start a child view of a given class, sometimes with a data argument, and keeps the
 * returned instance in a field. It then attaches callbacks or data to that panel and calls show().
 * The progress, episode and seat panels are opened inside a dismiss { } block, while the settings,
 * volume and friend-info panels are started directly. This class replaces the child fields but
 * never clears them, so each points at the last panel of its kind that was started.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.vertical

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnSeatCountSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.FriendInfoView
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.PlayProgressView
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.SeatSettingView
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.SelectEpisodesView
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.SettingsView
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.child.VolumeSettingView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.view.comments.base.BaseChildViewManagerLayout

/**
 * 主屏的视图内容
 */
class VerticalMenuManagerLayout : BaseChildViewManagerLayout {
	/**
	 * Only showSettings sets this field. actionSwitchAudioToText forwards to it and does nothing
	 * while it is null.
	 */
	private var mSettingsView: SettingsView? = null
	private var mFriendInfoView: FriendInfoView? = null
	private var mPlayProgressView: PlayProgressView? = null
	private var mSelectEpisodesView: SelectEpisodesView? = null
	private var mSeatSettingView: SeatSettingView? = null
	private var mVolumeSettingView: VolumeSettingView? = null
	
	constructor(mContext: Context, attrs: AttributeSet? = null) : super(mContext, attrs)
	
	override fun initLayoutId() = R.layout.view_lover_menu_manager
	
	override fun View.initView() {
	
	}
	
	override fun initData() {
	}
	
	override fun initDirectionType() = 1003
	override fun initTransparency() = 1F
	
	fun actionSwitchAudioToText(isOpen: Boolean) {
		// The switch is dropped while the menu is hidden, and also when no settings panel has been
		// started, because the call below is null-safe.
		if (!isShowing()) return
		mSettingsView?.actionSwitchAudioToText(isOpen)
	}
	
	/**
	 * 显示视频播放进度视图
	 */
	fun showPlayProgress(coverViewModel: CoverViewModel, iLoverFriendsVideo: ILoverFriendsVideo) {
		dismiss {
			// Because the cast is to a nullable type, a null result leaves the field null and
			// skips setData below. A result of any other class would throw ClassCastException.
			mPlayProgressView = startView(PlayProgressView::class.java) as PlayProgressView?
			mPlayProgressView?.setData(coverViewModel, iLoverFriendsVideo)
			show()
		}
	}
	
	/**
	 * 显示选集视图
	 */
	fun showSelectEpisodes() {
		dismiss {
			mSelectEpisodesView = startView(SelectEpisodesView::class.java) as SelectEpisodesView?
			show()
		}
	}
	
	/**
	 * 显示座位数设置视图
	 */
	fun showSeatSetting(data: ChannelSeatCountEntity, onSeatCountSettingEventCallback: OnSeatCountSettingEventCallback? = null) {
		dismiss {
			// The seat data reaches the child through startView, and the callback is set
			// afterwards. The callback defaults to null, in which case seat events are not
			// reported.
			mSeatSettingView = startView(SeatSettingView::class.java, data) as SeatSettingView?
			mSeatSettingView?.onSeatCountSettingEventCallback = onSeatCountSettingEventCallback
			show()
		}
	}
	
	/**
	 * 显示双人观影播放设置
	 */
	fun showSettings(isOpen: Boolean) {
		// onEventCallback is copied at this moment, so it must be assigned before showSettings is
		// called. A later assignment does not reach the panel that is already started.
		mSettingsView = startView(SettingsView::class.java, isOpen) as SettingsView?
		mSettingsView?.onEventCallback = onEventCallback
		show()
	}
	
	/**
	 * 声音设置
	 */
	fun showVolumeSetting() {
		mVolumeSettingView = startView(VolumeSettingView::class.java) as VolumeSettingView?
		show()
	}
	
	fun showFriendInfoView(userInfoEntity: RtcJoinChannelResultEntity?, onFriendInfoViewEventCallback: OnFriendInfoViewEventCallback? = null) {
		mFriendInfoView = startView(FriendInfoView::class.java, userInfoEntity) as FriendInfoView?
		mFriendInfoView?.onFriendInfoViewEventCallback = onFriendInfoViewEventCallback
		show()
	}
	
	////////////////////// 点击事件映射 ////////////////////////
	var onEventCallback: OnControlSettingEventCallback? = null
	//////////////////////////////////////////////////
}
