/*
 * Drives the portrait screen of a shared viewing room. It binds layout views, observes LiveData on
 * mActivityViewModel and pushes each change into the seat template, the speech-to-text list, the
 * bottom control bar and the menu layout. Taps on the control bar, the menu and the template flow
 * back through inner callback classes into view-model actions. Camera and microphone switches go
 * through a permission request first, and the granted or denied result callbacks decide the final
 * state. EventBus messages, registered between onCreate and onDestroy, show or hide the
 * watch-together and watch-long reminder views.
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
import cn.belrafen.cinema.activity.loverfriends.dialog.SceneSwitchVerticalScreenBottomDialog
import cn.belrafen.cinema.activity.loverfriends.view.AudioToTextListView
import cn.belrafen.cinema.activity.loverfriends.view.menu.HoverMenuView
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnControlSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnFriendInfoViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnHoverMenuViewEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.callback.OnSeatCountSettingEventCallback
import cn.belrafen.cinema.activity.loverfriends.view.menu.vertical.VerticalMenuManagerLayout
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
import com.airbnb.mvrx.MavericksView
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements MavericksView, but invalidate is empty, so every UI update here comes from the
 * LiveData observers attached in initListener.
 */
class LoverFriendLiveVerticalFragment : PumpkinBaseFragmentVM<PumpkinBaseViewModel, LoverFriendsViewModel>(),
    MavericksView {
    private val TAG = LoverFriendLiveVerticalFragment::class.java.simpleName
    /**
     * Bottom hover control bar. A tap anywhere on the root view toggles its visibility, and its
     * checkboxes mirror the camera and audio LiveData.
     */
    private var mControlBottomView: HoverMenuView? = null
    /**
     * Menu container that hosts the settings, seat, progress, episode, volume and friend info
     * panels; a back press closes it before anything else.
     */
    var mMenuManagerLayout: VerticalMenuManagerLayout? = null
    private var mAudioToTextListView: AudioToTextListView? = null//自动识别列表View

    /**
     * Created on the first scene-list response and reused afterwards, so its item-click listener
     * is set again on every open.
     */
    var mSceneSwitchVerticalScreenBottomDialog: SceneSwitchVerticalScreenBottomDialog? = null
    /**
     * Seat template that shows the scene and the user tiles; it is redrawn whenever the scene, the
     * movie detail or the friend list changes.
     */
    private var mTemplateLayout: PercentTemplateLayout? = null

    /**
     * Both reminder views are bound in initView with a non-null assertion, so the layout must
     * contain them or initView throws.
     */
    lateinit var view_lover_hall_watch_long_remind_vertical: WatchLongRemindView
    lateinit var view_lover_hall_watch_together_dialog_vertical: WatchTogetherDialogView

    override fun getLayoutId(): Int = R.layout.fragment_lover_friend_live_vertical

    /**
     * Nothing is loaded here; all data arrives through the observers attached in initListener.
     */
    override fun initData() {

    }

    /**
     * Looks up the child views by id and calls initListener last, because the listeners and
     * observers are attached to these references. Passes true to setScreenDirection for this
     * portrait layout.
     */
    override fun initView(view: View?) {
        mControlBottomView = view?.findViewById(R.id.fragment_lover_friend_live_vertical_control_view)
        mTemplateLayout = view?.findViewById(R.id.fragment_lover_friend_live_vertical_template_layout)
        mAudioToTextListView = view?.findViewById(R.id.fragment_lover_friend_live_vertical_autio_text_list)
        mMenuManagerLayout = view?.findViewById(R.id.fragment_lover_friend_live_vertical_control_dialog)

        view_lover_hall_watch_long_remind_vertical =
            view?.findViewById<WatchLongRemindView>(R.id.view_lover_hall_watch_long_remind_vertical)!!
        view_lover_hall_watch_together_dialog_vertical =
            view?.findViewById<WatchTogetherDialogView>(R.id.view_lover_hall_watch_together_dialog_vertical)!!

        mTemplateLayout?.setScreenDirection(true)

        initListener()
    }

    /**
     * Returns the video manager only when the host is LoverFriendsActivity. Any other host, or a
     * null activity, yields null: onClickPlayProgress then shows a toast, and onClickSwitchMovie
     * sends nothing.
     */
    private fun getVideoManager(): ILoverFriendsVideo? {
        if (activity is LoverFriendsActivity) {
            return (activity as LoverFriendsActivity).loverFriendsVideoManager.videoManager
        }
        return null
    }

    /**
     * 初始化监听事件（页面中监听获取直播间回调的数据）
     */
    private fun initListener() {
        //点击页面时切换底部控制view的显示状态
        view?.setOnClickListener {
            mControlBottomView?.switchShowState()
        }

        mControlBottomView?.onEventListener = OnHoverControlEventListener()

        mMenuManagerLayout?.onEventCallback = MyOnControlSettingEventCallback()

        //数据处理--》自动识别，时间监听
        mActivityViewModel?.channelAudioToTextNewDataLiveData?.observe(this, Observer {
            mAudioToTextListView?.addData(it)
        })

        //数据处理--》当获取到影片信息时
        mActivityViewModel?.movieDetailLiveData?.observe(this, Observer {
            // The movie detail value itself is not read. A new movie only redraws the current
            // scene with the current friend list, or with an empty list if none has arrived yet,
            // and does nothing while no scene is set.
            val channelFriendList = mActivityViewModel?.channelFriendManagerLiveData?.value ?: ArrayList()
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let { sceneTemplate ->
                actionSwitchSceneTemplate(
                    sceneTemplate, channelFriendList
                )
            }
        })

        //数据处理--》设置当期场景
        mActivityViewModel?.currSceneTemplateLiveData?.observe(this, Observer {
            // Reads the scene from the LiveData's current value, not from the observer argument;
            // the redraw is the same as in the movie-detail observer.
            val channelFriendList = mActivityViewModel?.channelFriendManagerLiveData?.value ?: ArrayList()
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let { sceneTemplate ->
                actionSwitchSceneTemplate(
                    sceneTemplate, channelFriendList
                )
            }
        })

        //数据处理--》在直播间中，接收到用户变化列表
        mActivityViewModel?.channelFriendManagerLiveData?.observe(this, Observer {
            // The emitted list is used directly. If no scene is set yet, nothing is drawn until
            // the scene or movie observer fires with the stored list.
            LogUtil.d(TAG, "接收到了几个人：" + it.size)
            mActivityViewModel?.currSceneTemplateLiveData?.value?.let { sceneTemplate -> actionSwitchSceneTemplate(sceneTemplate, it) }
        })

        //直播间中，用户开关摄像头时,触发摄像头状态
        mActivityViewModel?.channelFriendStateUpdateLiveData?.observe(this, Observer {

            // A null update or a missing flag counts as camera closed, so the photo is shown. For
            // example, isOpenCamera=true passes false, which hides the photo for that user.
            val isCameraOpen = it?.isOpenCamera ?: false

            mTemplateLayout?.actionSwitchUserPhotoShowState(it?.userId, !isCameraOpen)
        })

        //自动识别文字
        mActivityViewModel?.isOpenAudioToTextLiveData?.observe(this, Observer {
            // Keeps the settings switch in step with the value and shows or hides the text list to
            // match.
            mMenuManagerLayout?.actionSwitchAudioToText(it)

            if (it) {
                mAudioToTextListView?.show()
            } else {
                mAudioToTextListView?.hide()
            }
        })

        // These observers only mirror state into the control bar checkboxes; user toggles come
        // back through OnHoverControlEventListener.
        mActivityViewModel?.isOpenCameraLiveData?.observe(this, Observer {
            mControlBottomView?.setCameraCheckBox(it)
        })
        mActivityViewModel?.isOpenAudioLiveData?.observe(this, Observer {
            mControlBottomView?.setAudioCheckBox(it)
        })

        //顶栏开关摄像头，所有人显示头像时，触发强制显示照片时候
        mActivityViewModel?.forceAllUserShowPhotoLiveData?.observe(this, Observer {
            // Only true triggers the forced photo display. False or null leaves the template
            // unchanged, since no reverse call exists here.
            if (it == true) {
                mTemplateLayout?.actionForceShowAllUserPhoto()
            }
        })

        // Any emission closes the menu, whatever its value.
        mActivityViewModel?.actionCloseMenuView?.observe(this, Observer {
            mMenuManagerLayout?.dismiss()
        })

        //在模板上的点击人的监听
        //点击用户事件
        mTemplateLayout?.onRtcItemEventListener = object : RtcItemEventInterface {
            // Logs the click, then opens the friend info panel; each of its two actions closes the
            // menu after acting.
            override fun onClickUser(userId: String?, userInfoEntity: RtcJoinChannelResultEntity?) {
                LoverLogManager.reportClickToFriendInfo(userId)
                mMenuManagerLayout?.showFriendInfoView(userInfoEntity, object : OnFriendInfoViewEventCallback {
                    override fun onClickExitForHim(userId: String?) {
                        // The exit request is sent only if the user confirms in the dialog; the
                        // menu is dismissed right away either way.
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
     * 切换场景时候，对场景界面的更新操作
     * 1,同时对聊天人列表，和场景背景的更新
     */
    private fun actionSwitchSceneTemplate(
        templateInfo: TemplateInfo, rtcUserList: List<RtcJoinChannelResultEntity>
    ) {
        LogUtil.d(TAG, "更新数据：" + templateInfo.backgroundUrlV)
        // Applies the scene first and then the user list, so the users are placed on the new
        // template. The list is cast to MutableList, which succeeds for the ArrayList fallback
        // that callers pass when no list exists yet.
        mTemplateLayout?.actionSwitchScene(templateInfo)

        mTemplateLayout?.actionUpdateRtcUserList(rtcUserList as MutableList<RtcJoinChannelResultEntity>)
    }

    /**
     * The report is logged before the dialog opens, even if the user later cancels.
     * requestForHimExitApp runs only from the confirm callback.
     */
    fun showForHimExitAppConfirm(userId: String?) {
        LoverLogManager.reportClickForHimExitApp()
        ForHimExitAppFirstDialog(context).showDialog {
            mActivityViewModel?.requestForHimExitApp(userId)
        }
    }

    /**
     * 弹出底部切换场景的弹框
     */
    private fun showSwitchSceneBottomDialog() {
        // The dialog is built and shown only inside the scene-list callback; if that request never
        // calls back, nothing appears.
        mActivityViewModel?.requestSceneListData {
            if (mSceneSwitchVerticalScreenBottomDialog == null) {
                mSceneSwitchVerticalScreenBottomDialog = SceneSwitchVerticalScreenBottomDialog()
            }

            // Passes the current scene along with the list, so the dialog can mark which scene is
            // active.
            mSceneSwitchVerticalScreenBottomDialog?.setNewData(
                it as MutableList<TemplateInfo>,
                mActivityViewModel?.currSceneTemplateLiveData?.value
            )

            mSceneSwitchVerticalScreenBottomDialog?.showDialog(childFragmentManager)

            // Set after showDialog and replaced on each open. A pick closes the dialog and hands
            // the chosen scene to actionSwitchScene.
            mSceneSwitchVerticalScreenBottomDialog?.setOnItemClickListener {
                LoverLogManager.reportChooseScenePageChoose()
                mSceneSwitchVerticalScreenBottomDialog?.dismiss()

                mActivityViewModel?.actionSwitchScene(it)
            }
        }
    }

    /**
     * 返回键
     */
    override fun onBackPressed(): Boolean {
        // Consumes the back press and returns true only while the menu is showing; otherwise the
        // base class decides.
        if (mMenuManagerLayout != null && mMenuManagerLayout!!.isShowing()) {
            mMenuManagerLayout!!.dismiss()
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The isRegistered guard keeps this instance from registering twice; the matching
        // unregister is in onDestroy.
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
     * Runs on the main thread because every branch touches views. Unknown messages fall through to
     * the empty else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        val message = messageEvent.message
        when (message) {

            "USER_CANCEL_JOIN" -> {
                // Hides the watch-together prompt in either orientation.
                view_lover_hall_watch_together_dialog_vertical.visibility = View.GONE
            }

            "LOVER_HALL_SHOW_ALL_FOLLOW" -> {
                if (view_lover_hall_watch_long_remind_vertical != null && !ScreenUtils.isScreenLandscape(activity)) {
                    val channelUsers = mActivityViewModel?.channelFriendManagerLiveData?.value ?: ArrayList()

                    if (channelUsers.size <= 1) {
                        return
                    }

                    // Reached only in portrait with at least two channel users. With users A
                    // (self), B and C, the loop gives "B,C,", and the substring drops the trailing
                    // comma to give "B,C". The view itself receives only the channel id, or an
                    // empty string when it is unset.
                    var friendIds = ""

                    for (rtcJoinChannelResultEntity in channelUsers) {
                        if (rtcJoinChannelResultEntity.userId != UserInfoGlobal.getInstance().userId.toString() + "") {
                            friendIds += rtcJoinChannelResultEntity.userId + ","
                        }
                    }
                    friendIds = friendIds.substring(0, friendIds.length - 1)
                    view_lover_hall_watch_long_remind_vertical.setData(
                        mActivityViewModel?.mChannelId ?: ""
                    )
                }

            }
            "LOVER_HALL_PEOPLE_WANT_TO_JOIN" -> {
                // Portrait only. The event's object must be a NearByPeopleWatchTogegherEntity or
                // the cast throws. The prompt is made visible before its data is set.
                if (!ScreenUtils.isScreenLandscape(activity)) {
                    val nearByPeopleWatchTogegherEntity: NearByPeopleWatchTogegherEntity =
                        messageEvent.`object` as NearByPeopleWatchTogegherEntity
                    view_lover_hall_watch_together_dialog_vertical.visibility = View.VISIBLE
                    view_lover_hall_watch_together_dialog_vertical.setData(
                        nearByPeopleWatchTogegherEntity, "P0322", true
                    )
                }
            }


            else -> {}
        }

    }


    /**
     * Menu actions. Most log first and then act. Exit, scene, movie switch and seat save close the
     * menu; play progress, seat, series and settings open another panel in the same layout
     * instead.
     */
    inner class MyOnControlSettingEventCallback : OnControlSettingEventCallback {
        override fun onClickExit() {
            mActivityViewModel?.actionExitChannel()
            mMenuManagerLayout?.dismiss()
        }

        override fun onClickPlayProgress() {
            LoverLogManager.reportClickToPlayProgressPage()

            val coverViewModel = mActivityViewModel?.coverViewModelLiveData?.value
            val video = getVideoManager()

            // The progress panel needs both the cover view model and the video manager. If either
            // is missing, the user gets a retry toast and the menu stays as it is.
            if (coverViewModel == null || video == null) {
                ToastUtil.showToast("初始化失败，稍后重试")
                return
            }

            mMenuManagerLayout?.showPlayProgress(coverViewModel, video)
        }


        override fun onClickScene() {
            LoverLogManager.reportClickToChooseScenePage()
            // The scene list is requested before the menu is dismissed; the dialog opens only when
            // that list returns.
            showSwitchSceneBottomDialog()
            mMenuManagerLayout?.dismiss()
        }

        override fun onClickSeat() {
            LoverLogManager.reportClickToSeatPage()

            // The count is fetched first and then shown in the seat panel. It reaches the view
            // model only when the user presses save, which also closes the menu.
            mActivityViewModel?.requestSeatCount {
                mMenuManagerLayout?.showSeatSetting(it, object : OnSeatCountSettingEventCallback {
                    override fun onClickSave(seatCount: Int) {
                        mActivityViewModel?.actionSaveSeatCount(seatCount)
                        mMenuManagerLayout?.dismiss()
                    }
                })
            }
        }

        override fun onClickSwitchSeries() {
            LoverLogManager.reportClickToChangeSeriesPage()
            mMenuManagerLayout?.showSelectEpisodes()
        }

        override fun onClickSwitchMovie() {
            val videoManager = getVideoManager()
            // With no video manager, the intent is skipped but the menu still closes.
            videoManager?.sendIntent(CoverChangeVideoIntent(type = 4))
            mMenuManagerLayout?.dismiss()
        }

        override fun onSwitchAudioToText(view: CompoundButton, isOpen: Boolean) {
            LoverLogManager.reportSwitchAudioToText(isOpen)

            // Only the view model is told here; the text list is shown or hidden by the
            // isOpenAudioToTextLiveData observer, not by this callback.
            mActivityViewModel?.actionSwitchAudioToText(isOpen)
        }
    }

    /**
     * 底部控制view事件
     */
    private inner class OnHoverControlEventListener : OnHoverMenuViewEventCallback {
        /**
         * Turning the camera on never calls the view model directly. It requests the permission,
         * and the granted or denied callback then switches the camera on or off. Turning it off
         * acts at once.
         */
        override fun onSwitchCamera(view: View, isOpen: Boolean) {
            LoverLogManager.reportSwitchCamera(isOpen)
            if (isOpen) {
                requestPermissionsForPage(arrayOf(Manifest.permission.CAMERA))
            } else {
                mActivityViewModel?.actionSwitchCamera(false)
            }
        }

        /**
         * Same permission-gated flow as the camera, using RECORD_AUDIO.
         */
        override fun onSwitchAudio(view: View, isOpen: Boolean) {
            LoverLogManager.reportSwitchAudio(isOpen)
            if (isOpen) {
                requestPermissionsForPage(arrayOf(Manifest.permission.RECORD_AUDIO))
            } else {
                mActivityViewModel?.actionSwitchAudio(false)
            }
        }

        override fun onClickSettings(view: View) {
            LoverLogManager.reportClickToSettingPage()
            // The text switch defaults to on while isOpenAudioToTextLiveData has no value yet.
            mMenuManagerLayout?.showSettings(mActivityViewModel?.isOpenAudioToTextLiveData?.value ?: true)
        }

        override fun onClickVolumeSettings(view: View) {
            LoverLogManager.reportClickToVolumeSettingPage()
            mMenuManagerLayout?.showVolumeSetting()
        }
    }

    /**
     * Handles each granted name on its own, so a list with both permissions switches on both
     * camera and audio; other permission names are ignored.
     */
    override fun onGrantedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        for (permissionName in permissionNameList) {
            when (permissionName) {
                Manifest.permission.CAMERA -> {
                    mActivityViewModel?.actionSwitchCamera(true)
                }

                Manifest.permission.RECORD_AUDIO -> {
                    mActivityViewModel?.actionSwitchAudio(true)
                }
            }
        }
    }

    /**
     * A denial turns the matching device off in the view model, then shows a dialog that points
     * the user to the system permission settings.
     */
    override fun onDeniedForRequestPermissionEnd(permissionNameList: MutableList<String>) {
        for (permissionName in permissionNameList) {
            when (permissionName) {
                Manifest.permission.CAMERA -> {
                    mActivityViewModel?.actionSwitchCamera(false)
                    showNoAskPermissionsDialog(context, false, "请前往“设置-应用-示例影院-权限“中打开相机权限")
                }

                Manifest.permission.RECORD_AUDIO -> {
                    mActivityViewModel?.actionSwitchAudio(false)
                    showNoAskPermissionsDialog(context, false, "请前往“设置-应用-示例影院-权限“中打开录音权限")
                }
            }
        }
    }

    /**
     * Left empty because no Mavericks state is rendered; the LiveData observers do all the
     * updating.
     */
    override fun invalidate() {}


}
