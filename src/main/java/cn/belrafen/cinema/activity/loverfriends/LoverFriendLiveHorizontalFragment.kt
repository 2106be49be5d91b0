/*
 * Landscape screen of a shared live viewing room: initView finds the child views, and initListener
 * wires their callbacks and observes LiveData on the activity-level LoverFriendsViewModel. Changes
 * to the scene template, the channel member list, camera and audio state, and speech-to-text
 * output are pushed into the template layout, the hover control bar and the menu manager. User
 * actions from the control bar and the menu go back to the view model, or to the activity's video
 * manager as intents. Camera and microphone are switched on only after the runtime permission
 * result arrives. Between onCreate and onDestroy the fragment is also registered on the default
 * EventBus, so it can show join requests and watch reminders while the screen is landscape.
 */
package cn.belrafen.cinema.activity.loverfriends

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseFragmentVM
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.loverfriends.core.CoverChangeVideoIntent
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.dialog.ForHimExitAppFirstDialog
import cn.belrafen.cinema.activity.loverfriends.dialog.SceneSwitchHorizontalScreenViewDialog
import cn.belrafen.cinema.activity.loverfriends.view.AudioToTextListView
import cn.belrafen.cinema.activity.loverfriends.view.menu.HoverMenuView
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnHoverMenuViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnSeatCountSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.horizontal.HorizontalMenuManagerLayout
import cn.belrafen.cinema.activity.loverfriends.view.template.RtcItemEventInterface
import cn.belrafen.cinema.activity.loverfriends.view.template.v3.PercentTemplateLayout
import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsViewModel
import cn.belrafen.cinema.entity.NearByPeopleWatchTogegherEntity
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.view.nearby_people.WatchLongRemindView
import cn.belrafen.cinema.view.nearby_people.WatchTogetherDialogView
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoverFriendLiveHorizontalFragment : PumpkinBaseFragmentVM<PumpkinBaseViewModel, LoverFriendsViewModel>(){

    private val TAG = LoverFriendLiveHorizontalFragment::class.java.simpleName

    /**
     * Bottom hover control bar: tapping the fragment's root view toggles it, and its camera and
     * audio checkboxes mirror the view model's LiveData.
     */
    private var mControlBottomView: HoverMenuView? = null
    private var mTemplateLayout: PercentTemplateLayout? = null
    private var mAudioToTextListView: AudioToTextListView? = null
    /**
     * Not private; onBackPressed also checks it so that an open menu panel is closed before the
     * page itself handles back.
     */
    var mMenuManagerLayout: HorizontalMenuManagerLayout? = null
    private var mSwitchSceneDialog: SceneSwitchHorizontalScreenViewDialog? = null
    /**
     * Both lateinit views are assigned with !! in initView; Event reads them, and reading a
     * lateinit before it is assigned throws.
     */
    lateinit var view_lover_hall_watch_long_remind_horizontal: WatchLongRemindView
    lateinit var view_lover_hall_watch_together_dialog_horizontal: WatchTogetherDialogView

    override fun initData() {

    }

    /**
     * Both calls go to the same template layout; the scene is switched first and the member list
     * is handed over second.
     */
    private fun actionSwitchSceneTemplate(templateInfo: TemplateInfo?, videoManagerEntities: List<RtcJoinChannelResultEntity>) {
        LogUtil.d(TAG, "更新数据：" + templateInfo?.backgroundUrlH)
        mTemplateLayout?.actionSwitchScene(templateInfo)
        mTemplateLayout?.actionUpdateRtcUserList(videoManagerEntities as MutableList<RtcJoinChannelResultEntity>)
    }

    /**
     * Returns null when the fragment is detached or hosted by any activity other than
     * LoverFriendsActivity; the callers below treat null as not ready.
     */
    private fun getVideoManager(): ILoverFriendsVideo? {
        val activity = activity
        if (activity !is LoverFriendsActivity) {
            return null
        }
        return activity.loverFriendsVideoManager.videoManager
    }

    /**
     * Must run after initView, because every listener and observer here goes through the view
     * fields; the observers use this fragment as lifecycle owner.
     */
    private fun initListener() {

        // view的点击事件
        view?.setOnClickListener {
            mControlBottomView?.switchShowState()
        }
        mControlBottomView?.onEventListener = OnHoverControlEventListener()
        mMenuManagerLayout?.onEventCallback = MyOnControlSettingEventCallback()

        // 场景切换
        mSwitchSceneDialog?.setOnItemClickListener {
            LoverLogManager.reportChooseScenePageChoose()
            it?.let {
                mActivityViewModel?.actionSwitchScene(it)
            }
        }

        // 语音转成文字的监听
        mActivityViewModel?.channelAudioToTextNewDataLiveData?.observe(this, Observer {
            mAudioToTextListView?.addData(it)
        })

        // 视频信息的变化
        mActivityViewModel?.movieDetailLiveData?.observe(this, Observer {
            val userList = mActivityViewModel?.channelFriendManagerLiveData?.value ?: arrayListOf()
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let {
                actionSwitchSceneTemplate(it, userList)
            }
        })

       // 场景切换
        mActivityViewModel?.currSceneTemplateLiveData?.observe(this, Observer {
            val userList = mActivityViewModel?.channelFriendManagerLiveData?.value ?: arrayListOf()
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let {
                actionSwitchSceneTemplate(it, userList)
            }
        })

        // 频道人员信息的变化
        mActivityViewModel?.channelFriendManagerLiveData?.observe(this, Observer {
            LogUtil.d(TAG, "接收到了几个人：" + it.size)
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let { template ->
                actionSwitchSceneTemplate(template, it)
            }
        })

        // 人员状态的变化
        mActivityViewModel?.channelFriendStateUpdateLiveData?.observe(this, Observer {
            val camera = it?.isOpenCamera ?: false
            mTemplateLayout?.actionSwitchUserPhotoShowState(it?.userId, !camera)
        })

        // 操作栏上的开关的状态改变
        mActivityViewModel?.isOpenAudioToTextLiveData?.observe(this, Observer {
            mMenuManagerLayout?.actionSwitchAudioToText(it)
            if (it) {
                mAudioToTextListView?.show()
            } else {
                mAudioToTextListView?.hide()
            }
        })
        // These observers only reflect state on the checkboxes; switching on goes through the
        // permission path in OnHoverControlEventListener.
        mActivityViewModel?.isOpenCameraLiveData?.observe(this, Observer {
            mControlBottomView?.setCameraCheckBox(it)
        })
        mActivityViewModel?.isOpenAudioLiveData?.observe(this, Observer {
            mControlBottomView?.setAudioCheckBox(it)
        })

        // 强制更新头像
        mActivityViewModel?.forceAllUserShowPhotoLiveData?.observe(this, Observer {
            if (it == true) {
                mTemplateLayout?.actionForceShowAllUserPhoto()
            }
        })

        // 通知关闭操作栏上的所有显示view
        mActivityViewModel?.actionCloseMenuView?.observe(this, Observer {
            mMenuManagerLayout?.dismiss()
        })


        // 设置view的点击事件
        mTemplateLayout?.onRtcItemEventListener = object : RtcItemEventInterface {
            override fun onClickUser(userId: String?, userInfoEntity: RtcJoinChannelResultEntity?) {
                LoverLogManager.reportClickToFriendInfo(userId)
                mMenuManagerLayout?.showFriendInfoView(userInfoEntity, object : OnFriendInfoViewEventCallback{
                    override fun onClickExitForHim(userId: String?) {
                        showForHimExitAppConfirm(userId)
                        mMenuManagerLayout?.dismiss()
                    }

                    override fun onClickReplaceSeat(userId: String?, seatId: String?) {
                        LoverLogManager.reportClickForHimReplaceSeat(userId)
                        mActivityViewModel?.actionReplaceSeatForUser(userId, seatId)
                        mMenuManagerLayout?.dismiss()
                    }
                })
            }
        }
    }

    /**
     * The exit request is sent only from the dialog's confirm callback, so cancelling sends
     * nothing.
     */
    fun showForHimExitAppConfirm(userId: String?){
        LoverLogManager.reportClickForHimExitApp()
        ForHimExitAppFirstDialog(context).showDialog {
            mActivityViewModel?.requestForHimExitApp(userId)
        }
    }

    /**
     * The dialog is filled and shown inside the view model's callback, after the scene list has
     * loaded, together with the current template.
     */
    private fun showSwitchSceneBottomDialog() {
        this.mActivityViewModel?.requestSceneListData {
            mSwitchSceneDialog?.setNewData(it as MutableList<TemplateInfo>, mActivityViewModel?.currSceneTemplateLiveData?.value)
            mSwitchSceneDialog?.show()
        }
    }

    /**
     * A granted CAMERA or RECORD_AUDIO switches on the matching device; other permission names are
     * ignored. Both can arrive in the same list.
     */
    override fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        permissionNameList.forEach {
            // 打开相机
            if (it == Manifest.permission.CAMERA) {
                mActivityViewModel?.actionSwitchCamera(true)
            }
            // 打开音频
            if (it == Manifest.permission.RECORD_AUDIO) {
                mActivityViewModel?.actionSwitchAudio(true)
            }
        }
    }

    /**
     * On denial the device is switched off and a dialog asks the user to enable the permission in
     * system settings; each denied permission gets its own dialog.
     */
    override fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        permissionNameList.forEach {
            // 相机权限被拒绝
            if (it == Manifest.permission.CAMERA) {
                mActivityViewModel?.actionSwitchCamera(false)
                showNoAskPermissionsDialog(context, false, "请前往“设置-应用-南瓜电影-权限“中打开相机权限")
            }
            // 录音权限被拒绝
            if (it == Manifest.permission.RECORD_AUDIO) {
                mActivityViewModel?.actionSwitchAudio(false)
                showNoAskPermissionsDialog(context, false, "请前往“设置-应用-南瓜电影-权限“中打开录音权限")
            }
        }
    }


    /**
     * The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
     * rejects with an exception.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread because every branch touches views; dispatch is by the message
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        when (messageEvent.getMessage()) {
            "USER_CANCEL_JOIN" -> {
                view_lover_hall_watch_together_dialog_horizontal?.setVisibility(View.GONE);
            }
            "LOVER_HALL_PEOPLE_WANT_TO_JOIN" -> {
                // Join requests are shown only in landscape; the payload is cast to
                // NearByPeopleWatchTogegherEntity, so any other object type throws
                // ClassCastException.
                if (ScreenUtils.isScreenLandscape(activity)) {
                    val data = messageEvent.`object` as NearByPeopleWatchTogegherEntity
                    view_lover_hall_watch_together_dialog_horizontal?.setVisibility(View.VISIBLE);
                    view_lover_hall_watch_together_dialog_horizontal?.setData(data, "P0322", true)
                }
            }
            "LOVER_HALL_SHOW_ALL_FOLLOW" -> {
                // Runs only in landscape and only when the channel has at least two members.
                if (ScreenUtils.isScreenLandscape(activity) && view_lover_hall_watch_long_remind_horizontal != null) {
                    val watchLongRemindUserList =
                        mActivityViewModel?.channelFriendManagerLiveData?.value
                            ?: mutableListOf()
                    // With zero or one member there is no one besides the current user, so nothing
                    // is shown.
                    if (watchLongRemindUserList.size <= 1) {
                        return
                    }
                    // Collects the ids of every member except the current user, each followed by a
                    // comma. Example: members a, me, b with current user me give "a,b,", which is
                    // trimmed to "a,b".
                    var userID = ""
                    for (watchLongRemindUserEntity in watchLongRemindUserList) {
                        if (!watchLongRemindUserEntity.userId.equals(UserInfoGlobal.getInstance().userId.toString())) {
                            userID = userID + watchLongRemindUserEntity.userId;
                            userID = "$userID,"
                        }
                    }
                    // Drops the trailing comma; the reminder view then receives only the channel
                    // id, or an empty string when none is set.
                    userID = userID.substring(0, userID.length - 1)
                    view_lover_hall_watch_long_remind_horizontal?.setData(
                        mActivityViewModel?.mChannelId ?: ""
                    )
                }

            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lover_friend_live_horizontal
    }

    /**
     * All view fields are assigned first, then the template is set to landscape, and initListener
     * runs last because it depends on those fields.
     */
    override fun initView(view: View?) {

        mControlBottomView = view?.findViewById(R.id.fragment_lover_friend_live_horizontal_control_view)
        mTemplateLayout = view?.findViewById(R.id.fragment_lover_friend_live_horizontal_template_layout)
        mAudioToTextListView = view?.findViewById(R.id.fragment_lover_friend_live_horizontal_autio_text_list)
        mMenuManagerLayout = view?.findViewById(R.id.fragment_lover_friend_live_horizontal_control_dialog)
        mSwitchSceneDialog = view?.findViewById(R.id.fragment_lover_friend_live_horizontal_switch_scene_dialog)
        view_lover_hall_watch_long_remind_horizontal = view?.findViewById(R.id.view_lover_hall_watch_long_remind_horizontal)!!
        view_lover_hall_watch_together_dialog_horizontal = view?.findViewById(R.id.view_lover_hall_watch_together_dialog_horizontal)!!
        mTemplateLayout?.setScreenDirection(isVertical = false)
        initListener()
    }

    /**
     * An open menu consumes the back press by closing; otherwise the base class decides.
     */
    override fun onBackPressed(): Boolean {
        if (mMenuManagerLayout?.isShowing() == true) {
            mMenuManagerLayout?.dismiss()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Control bar events: opening camera or audio requests permission first, while closing acts on
     * the view model directly.
     */
    private inner class OnHoverControlEventListener : OnHoverMenuViewEventCallback {

        override fun onSwitchCamera(view: View, isOpen: Boolean) {
            LoverLogManager.reportSwitchCamera(isOpen)
            // The actual switch happens in onGrantedForRequestPermissionEnd or
            // onDeniedForRequestPermissionEnd.
            if (isOpen) {
                // 需要先打开摄像机的权限
                requestPermissionsForPage(arrayOf(Manifest.permission.CAMERA))
            } else {
                mActivityViewModel?.actionSwitchCamera(false)
            }
        }

        override fun onSwitchAudio(view: View, isOpen: Boolean) {
            LoverLogManager.reportSwitchAudio(isOpen)
            if (isOpen) {
                // 需要先打开录音的权限
                requestPermissionsForPage(arrayOf(Manifest.permission.RECORD_AUDIO))
            } else {
                mActivityViewModel?.actionSwitchAudio(false)
            }
        }

        override fun onClickSettings(view: View) {
            LoverLogManager.reportClickToSettingPage()
            // When no value has been posted yet, the settings panel opens with speech-to-text
            // shown as on.
            val openAudioToText = mActivityViewModel?.isOpenAudioToTextLiveData?.value ?: true
            mMenuManagerLayout?.showSettings(openAudioToText)
        }

        override fun onClickVolumeSettings(view: View) {
            LoverLogManager.reportClickToVolumeSettingPage()
            mMenuManagerLayout?.showVolumeSetting()
        }
    }

    /**
     * Menu events; most actions close the menu after acting.
     */
    inner class MyOnControlSettingEventCallback : OnControlSettingEventCallback {
        override fun onClickScene() {
            LoverLogManager.reportClickToChooseScenePage()
            showSwitchSceneBottomDialog()
            mMenuManagerLayout?.dismiss()
        }

        override fun onClickSeat() {
            LoverLogManager.reportClickToSeatPage()
            // The seat panel opens only after the view model returns the current seat count;
            // saving sends the new count and closes the menu.
            mActivityViewModel?.requestSeatCount {
                mMenuManagerLayout?.showSeatSetting(it, object : OnSeatCountSettingEventCallback{
                    override fun onClickSave(seatCount: Int) {
                        mActivityViewModel?.actionSaveSeatCount(seatCount)
                        mMenuManagerLayout?.dismiss()
                    }
                })
            }
        }

        override fun onSwitchAudioToText(view: CompoundButton, isOpen: Boolean) {
            LoverLogManager.reportSwitchAudioToText(isOpen)
            mActivityViewModel?.actionSwitchAudioToText(isOpen)
        }

        /**
         * The progress panel needs both the cover view model and the video manager; if either is
         * missing, a toast says initialisation failed and to retry later.
         */
        override fun onClickPlayProgress() {
            LoverLogManager.reportClickToPlayProgressPage()
            val coverViewModel = mActivityViewModel?.coverViewModelLiveData?.value
            val videoManager = getVideoManager()
            if (coverViewModel == null || videoManager == null) {
                ToastUtil.showToast("初始化失败，稍后重试")
                return
            }
            // Thumbnail support defaults to false when the view model is absent.
            mMenuManagerLayout?.showPlayProgress(coverViewModel, videoManager, mActivityViewModel?.isSupportThumbnail ?: false)
        }

        override fun onClickSwitchSeries() {
            LoverLogManager.reportClickToChangeSeriesPage()
            // 展示选集的dialog
            mMenuManagerLayout?.showSelectEpisodes()
        }

        /**
         * Sends CoverChangeVideoIntent with type 4 to the video manager; nothing is sent when no
         * video manager is available, but the menu still closes.
         */
        override fun onClickSwitchMovie() {
            // 切换电影
            getVideoManager()?.sendIntent(CoverChangeVideoIntent(type = 4))
            mMenuManagerLayout?.dismiss()
        }

        /**
         * Leaving the channel is delegated to the view model, and the menu is closed right after.
         */
        override fun onClickExit() {
            mActivityViewModel?.actionExitChannel()
            mMenuManagerLayout?.dismiss()
        }
    }

}
