/*
 * Hosts the horizontal lover-friends menu and swaps child panels in and out through the base
 * manager's startView, show and dismiss calls. Each show method starts one child view class,
 * stores the returned instance in its field, attaches any callback and then shows the layout. The
 * progress, seat and episode panels are started inside the block passed to dismiss, while the
 * friend-info, settings and volume panels are started directly. The fields keep the last started
 * instance, which is how actionSwitchAudioToText reaches the settings panel.
 */
package cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnSeatCountSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.FriendInfoView
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.PlayProgressView
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.SeatSettingView
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.SelectEpisodesView
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.SettingsView
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.child.VolumeSettingView
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.view.comments.base.BaseChildViewManagerLayout

class HorizontalMenuManagerLayout constructor(mContext: Context, attrs: AttributeSet? = null) : BaseChildViewManagerLayout(mContext, attrs) {

    /**
     * This is read only when showSettings runs, so a panel already started keeps the callback it
     * was given and does not see a later reassignment.
     */
    var onEventCallback: OnControlSettingEventCallback? = null
    /**
     * Each panel field takes the cast result of startView. A null result leaves the field null, so
     * the safe calls that follow are skipped, while a view of another class would make the cast
     * throw.
     */
    private var mFriendInfoView: FriendInfoView? = null
    private var mPlayProgressView: PlayProgressView? = null
    private var mSeatSettingView: SeatSettingView? = null
    private var mSelectEpisodesView: SelectEpisodesView? = null
    private var mSettingsView: SettingsView? = null
    private var mVolumeSettingView: VolumeSettingView? = null

    override fun initData() {

    }

    override fun initDirectionType(): Int {
        return 1002
    }

    override fun initLayoutId(): Int {
        return R.layout.view_lover_menu_manager_horizontal
    }

    override fun initTransparency(): Float {
        return 1F
    }

    override fun View.initView() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 对外公开的方法
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 开始字幕(二级菜单状态)
     */
    fun actionSwitchAudioToText(isOpen: Boolean) {
        // While the layout is hidden the toggle is dropped, and no later call replays it.
        if (!isShowing()) {
            return
        }
        // This reaches the SettingsView from the latest showSettings call, because nothing here
        // clears the field; if showSettings has never run, the call is skipped.
        mSettingsView?.actionSwitchAudioToText(isOpen)
    }

    ///////////////////////////////////////////////////////////////////////////
    // View的展示
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 退出关闭
     */
    override fun onDestroy() {
        super.onDestroy()
        // The base teardown runs first, then finishViewAll is asked to finish the child panels.
        finishViewAll()
    }

    /**
     * 显示好友信息
     */
    fun showFriendInfoView(
        userInfoEntity: RtcJoinChannelResultEntity?,
        onFriendInfoViewEventCallback: OnFriendInfoViewEventCallback? = null
    ) {
        // The entity goes to startView as the panel's data. The callback can only be attached
        // after the view exists, and a null callback leaves the exit and replace-seat buttons
        // doing nothing.
        mFriendInfoView = startView(FriendInfoView::class.java, userInfoEntity) as FriendInfoView?
        mFriendInfoView?.onFriendInfoViewEventCallback = onFriendInfoViewEventCallback
        show()
    }

    /**
     * 显示播放进度
     */
    fun showPlayProgress(
        coverViewModel: CoverViewModel,
        iLoverFriendsVideo: ILoverFriendsVideo,
        isSupportThumbnail: Boolean
    ) {
        dismiss {
            // setData has to follow startView, because PlayProgressView ignores data handed to
            // show and gets its content only from this call.
            mPlayProgressView = startView(PlayProgressView::class.java) as PlayProgressView?
            mPlayProgressView?.setData(coverViewModel, iLoverFriendsVideo, isSupportThumbnail)
            show()
        }
    }

    /**
     * 展示席位设置
     */
    fun showSeatSetting(
        data: ChannelSeatCountEntity,
        onSeatCountSettingEventCallback: OnSeatCountSettingEventCallback? = null
    ) {
        dismiss {
            // The seat-count entity travels as panel data, and the callback is set after creation,
            // still inside the dismiss block.
            mSeatSettingView = startView(SeatSettingView::class.java, data) as SeatSettingView?
            mSeatSettingView?.onSeatCountSettingEventCallback = onSeatCountSettingEventCallback
            show()
        }
    }

    /**
     * 显示选择分集
     */
    fun showSelectEpisodes() {
        dismiss {
            mSelectEpisodesView = startView(SelectEpisodesView::class.java) as SelectEpisodesView?
            show()
        }
    }

    /**
     * 显示和音频设置
     */
    fun showSettings(isOpen: Boolean) {
        // Unlike the three panels above, this one is started without going through dismiss first,
        // and the flag is passed as its data.
        mSettingsView = startView(SettingsView::class.java, isOpen) as SettingsView?
        mSettingsView?.onEventCallback = onEventCallback
        show()
    }

    /**
     * 显示音量设置
     */
    fun showVolumeSetting() {
        mVolumeSettingView = startView(VolumeSettingView::class.java) as VolumeSettingView?
        show()
    }

}
