/*
 * Holds the state behind a shared-viewing room screen. Setting mChannelId starts initChannelData,
 * which publishes the id, subscribes MQTT for the channel, fetches the room detail, loads friend
 * remark names and requests an RTC token before joining the call. Overridden MQTT handlers and the
 * inner OpenRtcEventCallBack turn incoming events into LiveData values for the UI and ICoverIntent
 * values on intentFlow for the player. requestSeatListInfo rebuilds the member list in
 * channelFriendManagerLiveData by merging the RTC user list with server seat data. Lifecycle,
 * foreground and network callbacks either stop RTC media, leave the channel, or run initialization
 * again.
 */
package cn.belrafen.cinema.activity.loverfriends.vm

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.belrafen.cinema.activity.base.vm.MqttPumpkinBaseViewModel
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.loverfriends.callback.SeasonDataListCallback
import cn.belrafen.cinema.activity.loverfriends.core.ReplaceMovieSeriesIntent
import cn.belrafen.cinema.activity.loverfriends.core.StartOrPauseIntent
import cn.belrafen.cinema.activity.loverfriends.helper.SeasonHelper
import cn.belrafen.cinema.activity.loverfriends.vm.actionChangedMovie as actionChangedMovieBlock
import cn.belrafen.cinema.activity.loverfriends.vm.actionPlayerBackward as actionPlayerBackwardBlock
import cn.belrafen.cinema.activity.loverfriends.vm.actionPlayerForward as actionPlayerForwardBlock
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.LoverFriendsDetailEntity
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.entity.rtc.ChannelFriendTokenApplyEntity
import cn.belrafen.cinema.entity.rtc.ChannelSeatCountEntity
import cn.belrafen.cinema.entity.rtc.LoverFriendCloseOffline
import cn.belrafen.cinema.entity.rtc.LoverFriendGetTemplatesEntity
import cn.belrafen.cinema.entity.rtc.QueryFriendRemarkNameEntity
import cn.belrafen.cinema.entity.rtc.SeatInfoEntity
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.countDownTime
import cn.belrafen.cinema.utils.livechannel.RtcManager
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import cn.belrafen.cinema.utils.livechannel.interfaces.OnOpenRtcEventCallback
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeChangeCallback
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeMonitorUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController
import com.welrafen.api.utils.LogUtil
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppEntity
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppStopEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendChangeSeatEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendDissolutionEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendExtrudedDeviceChannelEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendRemoveRelationshipEntity
import com.belrafen.vcinemalibrary.entity.MqttUpdateTemplateEntity
import com.belrafen.vcinemalibrary.entity.OwnerChangeMovieMsg
import com.belrafen.vcinemalibrary.entity.PlayerPauseMsg
import com.belrafen.vcinemalibrary.entity.PlayerResumeMsg
import com.belrafen.vcinemalibrary.entity.PositionMsg
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import android.app.Activity
import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity

/**
 * Reports whether the foreground activity is one of the two screens named here. It returns false
 * when BaseApplication has no current activity. The match is on the simple class name only, so a
 * different class with the same simple name also counts.
 */
fun getKeepStopChannelPageState(): Boolean {
    val curActivity: Activity = BaseApplication.getCurrentActivity() ?: return false
    val clsName = curActivity.javaClass.simpleName
    // Both comparisons use simple names from Class.simpleName, so this holds only while the
    // activity is shown as exactly ChoiceMovieNewActivity or LoverFriendsActivity.
    return clsName == ChoiceMovieNewActivity::class.java.simpleName
            || clsName == LoverFriendsActivity::class.java.simpleName
}

class LoverFriendsViewModel : MqttPumpkinBaseViewModel() {

    /**
     * Starts with a CoverViewModel instance rather than null, so observers always get a value on
     * their first subscription.
     */
    private val _coverViewModelLiveData = MutableLiveData(CoverViewModel())
    val coverViewModelLiveData: LiveData<CoverViewModel>
        get() = _coverViewModelLiveData

    private val _movieDetailLiveData = MutableLiveData<LoverFriendsDetailEntity>()
    val movieDetailLiveData: LiveData<LoverFriendsDetailEntity> get() = _movieDetailLiveData

    /**
     * replay = 1 lets a collector that subscribes after the channel id was set still receive the
     * latest id.
     */
    private val _channelIdChangedFlow: MutableSharedFlow<String> = MutableSharedFlow(replay = 1)
    val channelIdChangedFlow: Flow<String> get() = _channelIdChangedFlow

    /**
     * Also replays the last value, so a source set before the UI starts collecting is not lost,
     * and null is a legal value.
     */
    private val _viewSourceFlow: MutableSharedFlow<String?> = MutableSharedFlow(replay = 1)
    val viewSourceFlow: Flow<String?> get() = _viewSourceFlow

    /**
     * Has no replay, so an emission that happens while nobody is collecting is dropped rather than
     * queued for later collectors.
     */
    private val _shouldResetPlayFlow: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val shouldResetPlayFlow: Flow<Boolean> get() = _shouldResetPlayFlow


    private val TAG = LoverFriendsViewModel::class.java.simpleName

    /**
     * Handle of the running countdown for the exit-on-behalf dialog. It is cancelled before a new
     * one starts and whenever actionStopForHimDialogCountDown is called.
     */
    private var mForHimCountDownJob: Job? = null
    /**
     * Its volumeChangeCallback is set in initChannelData, and it is released in onDestroy.
     */
    private var mVolumeMonitorUtil = VolumeMonitorUtil()

    /**
     * Fire-and-forget signals. Unit is set only to wake observers, and the value carries no data.
     */
    val switchScreenDirectionLiveData = MutableLiveData<Unit>()
    val exitChannelLiveData = MutableLiveData<Unit>()


    /**** rtc start****/
    private var mOpenRtcEventCallBack: OnOpenRtcEventCallback = OpenRtcEventCallBack()

    //通话频道的管理者
    val channelFriendManagerLiveData = MutableLiveData(mutableListOf<RtcJoinChannelResultEntity>())
    //某个频道人员状态更新，通知界面统一更新一下状态
    val channelFriendStateUpdateLiveData = MutableLiveData<RtcJoinChannelResultEntity>()

    /**
     * Once true, initChannelData returns immediately, so reconnect and foreground recovery no
     * longer rejoin this channel. In the shown code nothing sets it back to false.
     */
    private var mIsLoverFriendExtrudedChannelDevice = false

    /**** rtc end****/

    /**** 配合房间的相关信息 start****/
    var currSceneTemplateLiveData: MutableLiveData<TemplateInfo> = MutableLiveData()
    /**
     * Cache for requestSceneListData. While it holds a non-empty list, no template request is
     * made.
     */
    var sceneTemplateListLiveData: MutableLiveData<List<TemplateInfo>> = MutableLiveData(ArrayList())


    /**** 配合房间的相关信息 end****/

    /**** 听障模式 start ****/
    var channelAudioToTextNewDataLiveData = MutableLiveData<String>()
    /**
     * Default on. requestLiveRelevantSdkInfo applies this value to the RTC audio-to-text switch
     * after the SDK is initialised.
     */
    var isOpenAudioToTextLiveData = MutableLiveData(true)
    /**** 听障模式 end ****/

    /**** 麦克风和视频权限 start****/
    var isOpenCameraLiveData = MutableLiveData(false)
    /**
     * Camera and mic wishes are kept here so actionRecoveryRtcState and onJoinChannel can re-apply
     * them after a rejoin. The defaults are camera off and mic on.
     */
    var isOpenAudioLiveData = MutableLiveData(true)
    /**** 麦克风和视频权限 end****/

    /**** 好友神带朋友离开App start****/
    var actionForHimExitApp =
        MutableLiveData<Pair<MqttForHimExitAppEntity?, String>>(null)
    /**
     * Holds the live countdown text. It is updated through postValue, so it can be written from
     * any thread.
     */
    var actionForHimExitAppUpdateContentLiveData = MutableLiveData("")
    /**
     * Starts as null rather than Unit, so observers see nothing until a real close request is
     * posted.
     */
    var actionStopForHimExitAppDialog = MutableLiveData<Unit>(null)
    /**** 好友神带朋友离开App end****/

    /**** 通话弱网的时候强制所有人显示图片 start****/
    var forceAllUserShowPhotoLiveData = MutableLiveData(false)
    /**** 通话弱网的时候强制所有人显示图片 end****/

    /**** 账号同频道同设备不允许进行频道 start****/
    var actionSameAccountNumberExtrudedDialogLiveData = MutableLiveData(false)
    /**** 账号同频道同设备不允许进行频道 end****/

    /**** 关闭消息面板 start****/
    val actionCloseMenuView = MutableLiveData<Unit>(null)
    /**** 关闭消息面板 end****/

    /**** 监听声音 start****/
    val volumeCallLiveData = MutableLiveData(0)
    /**
     * Forwards only call-stream volume changes, as the 0–100 scaled value. Music-stream changes
     * are ignored.
     */
    private val mVolumeChanCallback = object : VolumeChangeCallback {
        override fun onChangeCall(streamVolume: Int, streamVolume100: Int) {
            // This uses setValue, so the callback must run on the main thread.
            volumeCallLiveData.value = streamVolume100
        }

        // The empty body is there because the interface requires the method. Music-stream volume
        // is not used on this screen.
        override fun onChangeMusic(streamVolume: Int, streamVolume100: Int) {}
    }
    /**** 监听声音 end****/

    //房间好友的备注名称集合
    private var mFriendRemarkNameManager: List<QueryFriendRemarkNameEntity.QueryFriendRemarkNameContent> = ArrayList()
    //是否请求了新的备注名称列表
    private var mIsRequestFriendRemarkNameListAgain = false
    //标记频道已结束，不再重复弹出提示
    private var isEnd = false

    //为 true 时页面 onPause 不停止 rtc，进入后台才停止，回到前台且本页在最上层时恢复
    var keepStopChannelPageState = true

    //是否支持进度条预览图
    var isSupportThumbnail = true

    /**
     * 当前的channelId
     */
    var mChannelId: String? = null
        set(value) {
            // The old id is captured before assignment so updateChannel can leave it.
            val beforeChannel = field
            // Null or empty input is ignored entirely, and the previous channel id stays in place.
            if (value == null || value.isEmpty()) {
                return
            }
            // The field is assigned even when the value equals the old one. updateChannel then
            // sees the two ids are equal and does nothing. For example, after setting "a", setting
            // "a" again is a no-op, while setting "b" leaves "a" and initialises "b".
            field = value
            // Runs on every non-empty assignment. Leaving the old channel and initialising the new
            // one happen synchronously inside the setter.
            updateChannel(beforeChannel, value)
        }

    /**
     * 恢复rtc的状态
     */
    private fun actionRecoveryRtcState() {
        // Logs the stored camera and mic wishes before they are re-applied.
        LogUtil.d(
            TAG,
            "user检测 - actionRecoveryRtcState - 是否开启了摄像头：" + isOpenCameraLiveData.value.toString() + " , 是否开启了语音：" + isOpenAudioLiveData.value.toString()
        )
        // Re-applies the remembered camera and mic wishes. Each switch checks network availability
        // first and may force its flag to false.
        actionSwitchCamera(isOpenCameraLiveData.value == true)
        // Audio is switched on an IO coroutine, so the mic may change after this method has
        // returned.
        actionSwitchAudio(isOpenAudioLiveData.value == true)
        // 重新接收远端流
        RtcManager.instance.actionSwitchReceiveRemoteAudio(true)
        // Runs the full channel start again: it re-emits the id, re-registers MQTT, refetches
        // detail and requests a new token to rejoin. Nothing happens if the device was extruded or
        // the id is empty.
        initChannelData()
    }

    /**
     * 停止rtc服务
     */
    private fun actionStopRtc() {
        //取消通知回调
        RtcManager.instance.unRegisterRtcEventCallback(mOpenRtcEventCallBack)
        // Only media is turned off here. The channel is not left and MQTT stays subscribed, so
        // actionRecoveryRtcState can bring media back. It also unregisters this view model's RTC
        // callback, which the next token success registers again.
        RtcManager.instance.actionSwitchSelfVideo(false)
        // Mutes the mic without changing isOpenAudioLiveData, so the user's wish survives for
        // recovery.
        RtcManager.instance.actionSwitchMic(false)
        // 停止接收远端流
        RtcManager.instance.actionSwitchReceiveRemoteAudio(false)
    }

    /**
     * 别人踢我：提示并关闭页面
     */
    private fun dealLoverFriendForHimExitAppMqttOne(operateUserId: String?, offlineUserId: String?, selfUserId: String?): Boolean {
        // An operator id of "0", compared without case, marks a kick, as opposed to a friend's
        // request.
        val isOtherKickedMe = operateUserId.equals("0", true)
        // Only the kicked user's own device shows the toast and closes. Other members return true
        // without removing anyone.
        if (isOtherKickedMe && offlineUserId.equals(selfUserId)) {
            ToastUtil.showToast("您已被踢出该厅！")
            // The caller returns as soon as this reports a kick, so no countdown starts.
            finish()
        }
        // Returns true for every kick, even when the kicked user is someone else, so
        // onLoverFriendForHimExitApp stops there.
        return isOtherKickedMe
    }

    /**
     * 用户主动离开了频道：移除该用户
     */
    private fun dealLoverFriendForHimExitAppMqttTwo(operateUserId: String?, offlineUserId: String?, selfUserId: String?): Boolean {
        // Equal ids mean the user left of their own accord. In that case the user is removed
        // locally and the countdown is skipped.
        val isSelfLeaveChannel = offlineUserId.equals(operateUserId)
        // Note that equals on a nullable String treats two nulls as equal. The caller passes ""
        // for missing ids, so two empty ids also match.
        if (isSelfLeaveChannel) {
            actionRemoveLocalUser(offlineUserId)
        }
        return isSelfLeaveChannel
    }

    /**
     * 处理替他退出操作
     */
    private fun dealLoverFriendForHimExitAppMqttThree(operateUserId: String?, offlineUserId: String?, selfUserId: String?, lastUIEntity: MqttForHimExitAppEntity?) {
        // Falls back to 10 seconds when the payload gives no countdown.
        val dislineTime = lastUIEntity?.countdown ?: 10
        //拼接倒计时后显示的提示文案
        var whoExitPeopleName = ""
        // The text depends on which side this device is: the helper or the one being helped. If
        // the current user matches neither id, the suffix stays empty.
        if (selfUserId.equals(operateUserId)) {
            whoExitPeopleName = "后，你将帮" + getFriendNickname(
                offlineUserId,
                lastUIEntity?.offline_user_name
            ) + "退出示例App"
        }
        // Checked after the operator case, so if both ids equal the current user, this wording
        // wins.
        if (selfUserId.equals(offlineUserId)) {
            whoExitPeopleName = "后，" + getFriendNickname(
                operateUserId,
                lastUIEntity?.operate_user_name
            ) + "将帮你退出示例App"
        }

        // Posts the entity with its initial text, which is the seconds count plus "s" plus the
        // suffix. With no countdown in the payload and this user as the operator, the text starts
        // as "10s" followed by the helping wording and the friend's display name.
        actionForHimExitApp.postValue(
            Pair(
                lastUIEntity,
                dislineTime.toString() + "s" + whoExitPeopleName
            )
        )
        //通知要倒计时了
        mForHimCountDownJob?.cancel()
        // Any earlier countdown was cancelled just above, so only one dialog timer runs at a time.
        mForHimCountDownJob = countDownTime(dislineTime, {
            LogUtil.d(TAG, "倒计时：" + it)
            // The first block rebuilds the text from the count it is given, keeping the same
            // suffix as the initial text.
            actionForHimExitAppUpdateContentLiveData.postValue(it.toString() + "s" + whoExitPeopleName)
        }, {
            // The finishing work is wrapped so that a failure inside it only prints a stack trace.
            try {
                // A cancelled job means a stop message or a user action ended the flow, so nothing
                // further runs.
                if (mForHimCountDownJob?.isCancelled == true) {
                    return@countDownTime
                }
                // Closes the dialog on both sides before acting on the result.
                actionStopForHimExitAppDialog.postValue(Unit)
                // On the helped user's device, the device leaves the channel and the app is asked
                // to finish after 500 ms. Other devices only show a success toast.
                if (UserInfoGlobal.getInstance().userId.toString().equals(offlineUserId)) {
                    //被替退出的是自己：离开频道并退出App
                    actionLeaveChannel()
                    // The 500 ms delay posts to the main looper, so finishApp runs on the UI
                    // thread after the leave calls above.
                    Handler(Looper.getMainLooper()).postDelayed({
                        PumpkinApplication.getInstance().mainActivity?.finishApp()
                    }, 500)
                } else {
                    ToastUtil.showToast("替ta退出成功！")
                }
                //移除其中一个通话
                actionRemoveLocalUser(offlineUserId)
                // Refreshes seats so the removed user's seat disappears from the UI.
                requestSeatListInfo()
                // Uses setValue, which assumes this block runs on the main thread.
                actionForHimExitApp.value = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 获取放映厅详情
     */
    fun getMovieDetail(isShowLoading: Boolean = true) {
        // Without a channel id there is nothing to fetch, and loading is never shown.
        if (mChannelId == null) return
        // Background refreshes, such as the one from requestSceneListData, pass false to avoid a
        // loading indicator.
        if (isShowLoading) {
            showLoading()
        }
        // The request is asynchronous. Detail LiveData, the template and thumbnail support update
        // only when it succeeds.
        apiServiceInstance.getLoverFriendsChannelDetail(mChannelId)
            .enqueue(object : BaseRetrofitCallBack<LoverFriendsDetailEntity>() {

                // Handles transport or server failures reported with an error code.
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<LoverFriendsDetailEntity>,
                    throwable: Throwable
                ) {
                    // The base handling runs first, then loading is hidden for every failure.
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    dismissLoading()
                    // This one error code closes the page. Other codes leave the page open.
                    if (errorCode.equals("280610000000")) {
                        finish()
                    }
                }

                // The success path can still carry an error code in the body, which is checked
                // before anything is stored.
                override fun onSuccess(
                    call: Call<LoverFriendsDetailEntity>,
                    response: Response<LoverFriendsDetailEntity>,
                    movieDetailEntity: LoverFriendsDetailEntity
                ) {
                    dismissLoading()
                    // This code logs the user out. Nothing is stored and the page is not finished
                    // here.
                    if (movieDetailEntity.error_code.equals("180112000000")) {
                        exitLogin()
                        return
                    }

                    // Either code toasts the server message, or a default text when the message is
                    // empty, and closes the page.
                    if (movieDetailEntity.error_code.equals("280610000000") || movieDetailEntity.error_code.equals("262010000000")) {
                        // TextUtils.isEmpty covers both null and "" messages.
                        ToastUtil.showToast(if (!TextUtils.isEmpty(movieDetailEntity.message)) movieDetailEntity.message else "放映厅已关闭")
                        finish()
                        return
                    }
                    // Stores the raw response body, not the parsed movieDetailEntity parameter.
                    _movieDetailLiveData.value = response.body()

                    //每次获取到详情，需要清空已获取的剧集集合
                    mSeriesDataList.clear()
                    // A null content or template sets null here, which replaces any earlier
                    // template.
                    currSceneTemplateLiveData.value = movieDetailEntity.content?.template_info

                    // 这里需要在 UI 可用时，提前检查是否可以预览？否则首次播放进来 gif 判断为不可用，显示晚
                    val thumbnailUrl =
                        movieDetailEntity.content?.online_play_detail?.media_url_list?.firstOrNull()?.media_thumbnail
                            ?: ""
                    // Reset before the async check so a previous title's result does not stick.
                    // The callback below sets the real answer later.
                    isSupportThumbnail = true
                    // Dimensions are taken from the first media URL's thumbnail resolution. A
                    // missing list passes null.
                    PreviewImageController.getInstance()
                        .caclulatePreviewImageHeightAndWidth(movieDetailEntity.content?.online_play_detail?.media_url_list?.firstOrNull()?.media_thumbnail_resolution)
                    // An empty URL is passed when no thumbnail exists, and the controller's
                    // callback then decides support.
                    PreviewImageController.getInstance()
                        .startPreviewImage(thumbnailUrl) {
                            PkLog.d("PlayProgressView", "详情中，获取是否支持：$it")
                            // May run after the detail has already been shown, so readers of
                            // isSupportThumbnail can briefly see true.
                            isSupportThumbnail = it
                        }
                }
            })
    }

    /**
     * True when the message came from this device. A null message compares null with the device
     * id.
     */
    fun <T : BaseMqttContentEntity?> isMineMQTT(msg: T?): Boolean {
        return msg?.device_id == NetLibrary.getDeviceId()
    }

    private fun <T : BaseMqttContentEntity?> handleMessage(m: T?, func: suspend (T) -> Unit) {
        if (m == null) return
        //不是本设备发出的消息才处理
        if (m.device_id != NetLibrary.getDeviceId()) {
            viewModelScope.launch(Dispatchers.Main) {
                (func)(m)
            }
        }
    }

    /**
     * 前后台切换
     */
    override fun onAppForeground(isForeground: Boolean) {
        // Backgrounding always stops RTC media, whatever keepStopChannelPageState holds.
        super.onAppForeground(isForeground)
        LogUtil.d(TAG, "是否在前台：" + isForeground)
        if (!isForeground) {
            // Only media is stopped. The channel and MQTT subscription stay active, so returning
            // can recover.
            actionStopRtc()
            return
        }

        // With no current activity, nothing is recovered.
        val currActivity = BaseApplication.getCurrentActivity() ?: return
        val activityName = currActivity::class.java.simpleName

        // Recovery is allowed only when this room's own activity is on top. Coming back to the
        // choose-movie screen, for example, leaves media off.
        val isShouldRecoveryRtcState =
            activityName.equals(LoverFriendsActivity::class.java.simpleName)
        LogUtil.d(TAG, "$isShouldRecoveryRtcState : 前台的activity：" + activityName)
        // Both conditions are required. When keepStopChannelPageState is false, onPause has
        // already stopped RTC, and recovery here is skipped.
        if (keepStopChannelPageState && isShouldRecoveryRtcState) {
            //只允许在自己的页面才执行恢复rtc的操作
            actionRecoveryRtcState()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // With the flag true, pausing the page keeps the call running, and onAppForeground handles
        // background instead.
        if (keepStopChannelPageState) {
            return
        }
        // Reached only when the flag is false, for example when another screen covers this one and
        // the call should not continue.
        actionStopRtc()
    }

    /**
     * 网络是否可用
     */
    override fun onNetChange(netWorkState: Boolean) {
        // The base class is notified first, then the state is logged.
        super.onNetChange(netWorkState)

        LogUtil.d(TAG, "user检测 - onNetChange - 网络是否可用：" + netWorkState + " ，是否在厅内:" + RtcManager.instance.actionCheckSelfIsInChannel() + "， 厅内有几个人：" + channelFriendManagerLiveData.value?.size)

        // Regained connectivity runs the full rejoin through actionRecoveryRtcState.
        if (netWorkState) {
            actionRecoveryRtcState()
        } else {
            // Forces avatars in place of video. Nothing shown here sets it back to false.
            forceAllUserShowPhotoLiveData.postValue(true)
            // Also unsubscribes MQTT and clears RTC callbacks. Recovery re-registers both through
            // initChannelData.
            actionLeaveChannel()
        }
    }

    /**
     * The message carries only the new template id, so the full template comes from the template
     * list.
     */
    override fun onLoverFriendUpdateTemplate(entity: MqttUpdateTemplateEntity?) {
        super.onLoverFriendUpdateTemplate(entity)
        // Uses the cached list when present. Otherwise the fetch also triggers a silent detail
        // reload, which sets the template again from the detail.
        requestSceneListData { entityList ->
            entityList.firstOrNull {
                // When no template matches the id, the current template is kept.
                it.id.equals(entity?.id)
            }?.let { templateInfo ->
                LogUtil.d(TAG, "更新后的模板id: " + templateInfo.id)
                // Uses setValue, which assumes the callback is delivered on the main thread.
                currSceneTemplateLiveData.value = templateInfo
            }
        }
    }

    /**
     * Messages for other channels are ignored.
     */
    override fun onLoverFriendRemoveRelationship(entity: MqttLoverFriendRemoveRelationshipEntity?) {
        super.onLoverFriendRemoveRelationship(entity)
        // Compares the current channel id with the message's channel. A null id on both sides also
        // counts as a match.
        if (!mChannelId.equals(entity?.channel_id)) {
            return
        }
        // The server's reason is preferred when present.
        ToastUtil.showToast(entity?.reason ?: "你已被移出密友厅！")
        finish()
    }

    /**
     * Every member cancels its local countdown, but only the notified user's dialog is closed.
     */
    override fun onLoverFriendForHimExitAppStop(entity: MqttForHimExitAppStopEntity?) {
        super.onLoverFriendForHimExitAppStop(entity)
        // Cancelling the job makes the finishing block return early, so nobody is made to exit.
        actionStopForHimDialogCountDown()
        // A missing notice id becomes "", which never equals a real user id.
        val noticeUserId = entity?.notice_user_id ?: ""
        if (UserInfoGlobal.getInstance().userId.toString().equals(noticeUserId)) {
            actionStopForHimExitAppDialog.postValue(Unit)
        }
    }

    /**
     * Incoming exit-on-behalf requests are checked in a fixed order: kick, then self-leave, then
     * countdown.
     */
    override fun onLoverFriendForHimExitApp(entity: MqttForHimExitAppEntity?) {
        super.onLoverFriendForHimExitApp(entity)
        //==接收后，接收方需要展示倒计时，并且管理是否中断替ta退出流程
        val operateUserId = entity?.operate_user_id ?: ""
        val offlineUserId = entity?.offline_user_id ?: ""
        // The current user id is stringified once for all checks.
        val selfUserId = UserInfoGlobal.getInstance().userId.toString()
        //别人踢我
        if (dealLoverFriendForHimExitAppMqttOne(operateUserId, offlineUserId, selfUserId)) {
            // Any kick message ends handling, including kicks of other members.
            return
        }
        //用户主动离开了频道
        if (dealLoverFriendForHimExitAppMqttTwo(operateUserId, offlineUserId, selfUserId)) {
            // A self-leave is fully handled by removing that user, so no dialog is needed.
            return
        }
        //显示弹窗吐司，并且倒计时，判断后续是否触发退出软件的操作
        if (selfUserId.equals(offlineUserId) || selfUserId.equals(operateUserId)) {
            // Only the two users named in the message see the countdown. Other members ignore it.
            dealLoverFriendForHimExitAppMqttThree(operateUserId, offlineUserId, selfUserId, entity)
        }
    }

    /**
     * Every member refreshes seats. Only the user named as offline gets the tips toast.
     */
    override fun onLoverFriendChangeSeat(entity: MqttLoverFriendChangeSeatEntity?) {
        // Compares the stringified current user id with the message's offline user.
        if (entity?.offline_user_id.equals(UserInfoGlobal.getInstance().userId.toString())) {
            ToastUtil.showToast(entity?.tips)
        }
        // Always refreshes, even when the toast is skipped.
        requestSeatListInfo()
    }

    /**
     * Only the current channel's dissolution is handled.
     */
    override fun onLoverFriendDissolution(entity: MqttLoverFriendDissolutionEntity?) {
        super.onLoverFriendDissolution(entity)
        // Compares the channel ids the same way as the relationship-removal handler.
        if (!mChannelId.equals(entity?.channel_id)) {
            return
        }
        // Falls back to a default text when the reason is null or empty.
        val message = if (entity?.reason.isNullOrEmpty()) "放映厅已解散！" else entity?.reason
        // isEnd keeps repeated dissolution messages from showing the toast twice. It is reset when
        // switching channels in updateChannel.
        if (!isEnd) {
            isEnd = true
            ToastUtil.showToast(message)
        }
        // finish is called for every matching message, even when the toast was suppressed.
        finish()
    }

    /**
     * This device is affected only when the channel, this device's id and the current user all
     * match the payload.
     */
    override fun onLoverFriendExtrudedChannelDevice(entity: MqttLoverFriendExtrudedDeviceChannelEntity?) {
        super.onLoverFriendExtrudedChannelDevice(entity)
        //同一账号在其他设备进入了该频道，本设备被挤出：暂停播放并停止rtc服务
        val channelId = entity?.channel_id
        // Device id, offline user and channel must all match before anything happens.
        val deviceId = entity?.device_id
        val deviceUserId = entity?.offline_user_id
        // If any one of them differs, the message is ignored.
        if (mChannelId.equals(channelId) && NetLibrary.getDeviceId().equals(deviceId) && UserInfoGlobal.getInstance().userId.toString()
                .equals(deviceUserId)
        ) {
            // Blocks later initChannelData calls, so reconnect or foreground recovery will not
            // rejoin.
            mIsLoverFriendExtrudedChannelDevice = true
            // Pauses the player through the intent flow. With no collector the emission is
            // dropped.
            viewModelScope.launch {
                // Emits a pause with the default type, unlike the MQTT pause handler, which passes
                // type 8.
                intentFlow.emit(
                    StartOrPauseIntent(
                        isPause = true
                    )
                )
            }
            // Stops media but stays in the channel, leaving the dialog to decide what happens
            // next.
            actionStopRtc()
            // postValue makes this safe to call from a non-main delivery thread.
            actionSameAccountNumberExtrudedDialogLiveData.postValue(true)
        }
    }

    /**
     * Each bullet becomes one caption line: a display name followed by the content.
     */
    override fun actionBulletMessage(bulletDetailEntity: BulletDetail?) {
        super.actionBulletMessage(bulletDetailEntity)
        // A null detail list produces no lines.
        bulletDetailEntity?.detail?.forEach {
            //从备注名称集合中获得好友的名字
            var friendName: QueryFriendRemarkNameEntity.QueryFriendRemarkNameContent? = null
            // Looks up the sender in the cached remark list by user id.
            mFriendRemarkNameManager.firstOrNull { friend ->
                friend.user_id.equals(it.userId.toString())
            }?.also { friendModel -> friendName = friendModel }
            // The remark list is refreshed at most once per channel start. The flag is cleared in
            // initChannelData. The refresh is asynchronous, so the current line still uses the
            // sender's own name.
            if (friendName == null && !mIsRequestFriendRemarkNameListAgain) {
                //重新请求一次备注名称列表
                requestQueryFriendRemarkName()
                // Set right after the request, so later bullets in the same batch do not request
                // again.
                mIsRequestFriendRemarkNameListAgain = true
            }
            // The remark name wins when non-empty. Otherwise the sender's name is used. For
            // example, remark "R" with content "hi" gives "R: hi".
            val friendNameText = friendName?.let { friendNameModel ->
                if (friendNameModel.remark_nickname.isNullOrEmpty()) it.name else friendNameModel.remark_nickname
            } ?: it.name

            //拼接为 好友名称: 聊天内容 格式
            val newText = friendNameText + ": " + it.content
            // One main-thread post per bullet keeps setValue on the UI thread and keeps the order
            // of the batch.
            Handler(Looper.getMainLooper()).post { channelAudioToTextNewDataLiveData.value = newText }
        }
    }

    /**
     * The base handling runs first, then a null message is dropped.
     */
    override fun actionChangedMovie(ownerChangeMovieMsg: OwnerChangeMovieMsg?) {
        super.actionChangedMovie(ownerChangeMovieMsg)
        // A null message skips the block, but the base class was still called.
        if (ownerChangeMovieMsg == null) return
        // Runs the suspend handler in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            // Calls the imported extension through its alias. Inside this override the plain name
            // would resolve to the member itself, because Kotlin members take precedence over
            // extensions.
            this@LoverFriendsViewModel.actionChangedMovieBlock(ownerChangeMovieMsg)
        }
    }

    /**
     * Same aliasing as actionChangedMovie. A null message is passed straight through to the
     * extension.
     */
    override fun actionPlayerBackward(m: PositionMsg?) {
        super.actionPlayerBackward(m)
        // The work runs in viewModelScope.
        viewModelScope.launch {
            // Uses the alias so the call reaches the extension and not this override.
            this@LoverFriendsViewModel.actionPlayerBackwardBlock(m)
        }

    }

    /**
     * Mirrors actionPlayerBackward for forward seeks.
     */
    override fun actionPlayerForward(m: PositionMsg?) {
        super.actionPlayerForward(m)
        // The work runs in viewModelScope.
        viewModelScope.launch {
            this@LoverFriendsViewModel.actionPlayerForwardBlock(m)
        }

    }

    /**
     * Remote pause messages become a pause intent with type 8, as opposed to the untyped pause
     * emitted on extrusion.
     */
    override fun actionPlayerPause(m: PlayerPauseMsg?) {
        super.actionPlayerPause(m)
        viewModelScope.launch {
            // emit suspends until collectors receive the intent, and it is dropped when none are
            // collecting.
            intentFlow.emit(StartOrPauseIntent(isPause = true, type = 8))
        }
    }

    /**
     * Remote resume mirrors the pause handler with isPause false.
     */
    override fun actionPlayerResume(m: PlayerResumeMsg?) {
        super.actionPlayerResume(m)
        viewModelScope.launch {
            // Uses the same type as the pause handler.
            intentFlow.emit(StartOrPauseIntent(isPause = false, type = 8))
        }
    }

    /** 离开频道，并且关闭rtc的服务
     *
     */
    fun actionLeaveChannel(channelId: String? = mChannelId) {
        //取消mqtt的订阅
        this.unRegisterObserverMqtt(channelId)
        //取消通知回调
        RtcManager.instance.clearRtcEventCallback()
        // This leaves the channel fully, unlike actionStopRtc, which only mutes. All RTC callbacks
        // are cleared first, so no leave events reach this view model.
        RtcManager.instance.actionLeaveChannel()
    }

    /**
     * 移除本地频道中的某个用户
     */
    fun actionRemoveLocalUser(userId: String?) {
        // The user is removed from the RTC side first, then from the UI list.
        RtcManager.instance.actionRemoveUser(userId)
        // Only the first entry with a matching id is removed, and the list is changed in place
        // without setting a new LiveData value, so observers learn of it at the next set or post.
        channelFriendManagerLiveData.value?.firstOrNull {
            it.userId.equals(userId)
        }?.let { entity ->
            channelFriendManagerLiveData.value?.remove(entity)
        }
    }

    /** 替换视频番剧
     *
     */
    fun actionReplaceMovieSeries(seriesId: String?) {
        // A null series id is sent as "".
        viewModelScope.launch {
            // Emits a replace intent that the player side collects.
            intentFlow.emit(ReplaceMovieSeriesIntent(seriesId ?: ""))
        }
    }

    /**
     * Both ids must be non-empty, otherwise a failure toast is shown and no request is sent.
     */
    fun actionReplaceSeatForUser(userId: String?, seatId: String?) {
        // Checks for null and empty before building the request.
        if (userId.isNullOrEmpty() || seatId.isNullOrEmpty()) {
            ToastUtil.showToast("换座失败")
            return
        }
        // The request body is the current user id, channel id and target seat id. The result is
        // handled by ActionReplaceSeatForUserCallback.
        val map = HashMap<String, String>()
        // A null user id becomes "", and toString keeps the value a String.
        map["user_id"] = (UserInfoGlobal.getInstance().userId ?: "").toString()
        map["channel_id"] = mChannelId ?: ""
        map["seat_id"] = seatId ?: ""
        apiServiceInstance.requestLoverFriendChangeSeat(map)
            .enqueue(ActionReplaceSeatForUserCallback())
    }

    /**
     * Refuses a seat count below the number of users RTC currently knows. For example, 3 seats
     * with 4 users shows a toast and sends nothing.
     */
    fun actionSaveSeatCount(seatNum: Int) {
        // The RTC user list is the source of truth for the current headcount.
        val friendListCount = RtcManager.instance.actionFindAllUser().size
        // Equal counts are allowed. Only a strictly smaller number is rejected.
        if (seatNum < friendListCount) {
            ToastUtil.showToast("座位设置数量不能少于当前厅内人数")
            return
        }
        // Sends user, channel and the count as a string.
        val map = HashMap<String, String>()
        map["user_id"] = (UserInfoGlobal.getInstance()?.userId ?: "").toString()
        map["channel_id"] = mChannelId ?: ""
        map["num"] = seatNum.toString()
        apiServiceInstance.saveLoverFriendSeatCount(map)
            .enqueue(ActionSaveSeatCountCallback())
    }

    /**
     * Passes straight through to RtcManager without range checks.
     */
    fun actionSetPlayOutVolume(volume: Int) {
        RtcManager.instance.actionSetPlayOutVolume(volume)
    }

    /**
     * Cancels the dialog countdown only. The dialog itself stays until
     * actionStopForHimExitAppDialog is posted.
     */
    fun actionStopForHimDialogCountDown() {
        // After this, the countdown's finishing block sees the cancellation and returns early.
        mForHimCountDownJob?.cancel()
    }

    /**
     * Without network the camera flag is forced off and RTC is left untouched.
     */
    fun actionSwitchCamera(isOpen: Boolean) {
        // The network check decides whether RTC is touched at all.
        if (!isNetworkAvailable()) {
            ToastUtil.showToast("请检查网络连接")
            isOpenCameraLiveData.value = false
            return
        }
        // setValue requires the main thread, unlike actionSwitchAudio, which posts from IO.
        isOpenCameraLiveData.value = isOpen
        // Switches local video in the RTC layer.
        RtcManager.instance.actionSwitchSelfVideo(isOpen)
        // Finds the current user's entry so the local tile reflects the change at once.
        val selfInfoEntity = channelFriendManagerLiveData.value?.firstOrNull { entity ->
            entity.userId.equals(UserInfoGlobal.getInstance().userId.toString())
        }
        // If the user's entry is not in the list yet, only the RTC state changes.
        selfInfoEntity?.isOpenCamera = isOpen
        LogUtil.d(
            TAG,
            "user检测 - actionSwitchCamera - 这个人：" + selfInfoEntity?.userId + " , 有几个人：" + channelFriendManagerLiveData.value?.size
        )
        // Posts the same list instance back so observers are woken even though only an element
        // changed.
        channelFriendManagerLiveData.postValue(channelFriendManagerLiveData.value)
    }

    /**
     * Without network the audio flag is forced off and the mic is not touched.
     */
    fun actionSwitchAudio(isOpen: Boolean) {
        // The same network gate as the camera switch.
        if (!isNetworkAvailable()) {
            ToastUtil.showToast("请检查网络连接")
            isOpenAudioLiveData.value = false
            return
        }
        // The switch runs on Dispatchers.IO, so the flag must be posted and not set.
        viewModelScope.launch(Dispatchers.IO) {
            // The flag is posted before the RTC calls, so the UI may show the new state slightly
            // ahead of the mic.
            isOpenAudioLiveData.postValue(isOpen)
            RtcManager.instance.actionSwitchMic(isOpen)
            RtcManager.instance.actionSwitchSelfAudioText(isOpen)
        }
    }

    /**
     * This sets only the caption toggle and the RTC audio-to-text switch. The mic stays as it is.
     */
    fun actionSwitchAudioToText(toOpen: Boolean) {
        this.isOpenAudioToTextLiveData.value = toOpen
        RtcManager.instance.actionSwitchSelfAudioText(toOpen)
    }

    /**
     * The UI updates at once, before the server confirms the template choice.
     */
    fun actionSwitchScene(entity: TemplateInfo) {
        this.currSceneTemplateLiveData.value = entity
        // Uses the entity's id. A null id is sent as "".
        requestChooseTemplate(entity?.id)
    }

    /**
     * 切换屏幕横向
     */
    fun actionSwitchScreenDirection() {
        // Emits a signal. The observer decides what orientation to switch to.
        switchScreenDirectionLiveData.value = Unit
    }

    /**
     * Signals the UI to exit and records the exit tip.
     */
    fun actionExitChannel() {
        exitChannelLiveData.value = Unit
        // The report is made after the signal.
        LoverLogManager.reportExitChannelTip()
    }

    /**
     * Closes the exit-on-behalf flow on the server and notifies the other party.
     */
    fun requestFriendCloseOffline(offlineUserId: String?, operateUserId: String?) {
        // Current user as a string.
        val myUserId = UserInfoGlobal.getInstance().userId.toString()
        // Notifies whoever is not the current user. If this user is the one being helped, the
        // operator is told, otherwise the offline user is.
        val noticeUserId = if (myUserId == offlineUserId) operateUserId else offlineUserId
        val map = HashMap<String, String>()
        map["close_user_id"] = myUserId
        map["notice_user_id"] = noticeUserId ?: ""
        // The dialog closes only when the server reports success.
        apiServiceInstance.getFriendCloseOffline(map)
            .enqueue(object : BaseRetrofitCallBack<LoverFriendCloseOffline>() {
                override fun onSuccess(
                    call: Call<LoverFriendCloseOffline>,
                    response: Response<LoverFriendCloseOffline>,
                    baseEntity: LoverFriendCloseOffline
                ) {
                    // A false status leaves the dialog open.
                    if (baseEntity.status) {
                        actionStopForHimExitAppDialog.postValue(Unit)
                    }
                }
            })
    }

    /**
     * Sends the current user, channel and template id. Missing values become "".
     */
    fun requestChooseTemplate(templateId: String?) {
        val map = HashMap<String, String>()
        map["user_id"] = (UserInfoGlobal.getInstance().userId).toString()
        map["channel_id"] = mChannelId ?: ""
        map["template_id"] = templateId ?: ""
        apiServiceInstance.getChooseTemplate(map)
            .enqueue(RequestChooseTemplateCallback())
    }

    /**
     * 申请rtc的token并加入频道
     */
    fun requestLiveRelevantSdkInfo() {
        // Requests a token for this user and channel. Joining happens only on success.
        apiServiceInstance.channelFriendTokenApply(
            UserInfoGlobal.getInstance().userId.toString(),
            mChannelId
        )
            .enqueue(object : BaseRetrofitCallBack<ChannelFriendTokenApplyEntity>() {
                // The RTC join happens inside this success path.
                override fun onSuccess(
                    call: Call<ChannelFriendTokenApplyEntity>,
                    response: Response<ChannelFriendTokenApplyEntity>,
                    baseEntity: ChannelFriendTokenApplyEntity
                ) {
                    // Registered before joining so onJoinChannel reaches OpenRtcEventCallBack.
                    RtcManager.instance.setRtcEventCallback(mOpenRtcEventCallBack)
                    // Joins with an empty first argument and the logged-in nickname, or "" when
                    // none is known.
                    RtcManager.instance.actionJoinChannel(
                        "",
                        LoginUserManager.getInstance().getUserInfo()?.user_nickname ?: ""
                    )
                    //初始化听障模式服务
                    val mInitParam = baseEntity.toAliRtcAudioToTextParamEntity()
                    // The SDK is initialised from the token response before the audio-to-text
                    // switch below uses it.
                    RtcManager.instance.initAudioToTextSdk(mInitParam)
                    // Applies the stored caption toggle once the SDK is ready.
                    actionSwitchAudioToText(isOpenAudioToTextLiveData.value == true)
                    // Fetches seats right away. onJoinChannel asks again when the join completes.
                    requestSeatListInfo()
                }
            })
    }

    /**
     * Sends the friend to help, the current user and the channel. The result is handled by
     * RequestForHimExitAppCallback.
     */
    fun requestForHimExitApp(offlineUserId: String?) {
        apiServiceInstance.getLeaveFriend(
            offlineUserId,
            UserInfoGlobal.getInstance().userId.toString(),
            this.mChannelId
        )
            .enqueue(RequestForHimExitAppCallback())
    }

    /**
     * Replaces the whole remark cache on success. On failure the old list stays.
     */
    fun requestQueryFriendRemarkName() {
        apiServiceInstance.getQueryFriendRemarkName()
            .enqueue(object : BaseRetrofitCallBack<QueryFriendRemarkNameEntity>() {
                override fun onSuccess(
                    call: Call<QueryFriendRemarkNameEntity>,
                    response: Response<QueryFriendRemarkNameEntity>,
                    baseEntity: QueryFriendRemarkNameEntity
                ) {
                    // Replaced by assignment, not merged.
                    mFriendRemarkNameManager = baseEntity.content
                }
            })
    }

    /**
     * Serves the cached list when it is non-empty, calling onSuccess synchronously.
     */
    fun requestSceneListData(onSuccess: (List<TemplateInfo>) -> Unit) {
        // An empty list counts as no cache, so it triggers a fetch.
        if (!sceneTemplateListLiveData.value.isNullOrEmpty()) {
            // The double bang is safe only because the check just above saw a non-empty value.
            onSuccess(sceneTemplateListLiveData.value!!)
            return
        }
        // On failure onSuccess is never called.
        apiServiceInstance.getLoverFriendsTemplates()
            .enqueue(object : BaseRetrofitCallBack<LoverFriendGetTemplatesEntity>() {
                override fun onSuccess(
                    call: Call<LoverFriendGetTemplatesEntity>,
                    response: Response<LoverFriendGetTemplatesEntity>,
                    baseEntity: LoverFriendGetTemplatesEntity
                ) {
                    // Stores the list before calling back, so nested calls hit the cache.
                    sceneTemplateListLiveData.value = baseEntity.content
                    onSuccess(baseEntity.content)
                    // Every network fetch also reloads the detail silently, which resets the
                    // current template from the detail.
                    getMovieDetail(isShowLoading = false)
                }
            })
    }

    /**
     * 按季分页请求剧集列表
     */
    fun requestSeasonListInfo(
        isPullLoad: Boolean?,
        onResultCallback: SeasonDataListCallback?
    ) {
        // Seasons and the current season come from the last fetched detail. Empty values are used
        // when it is missing.
        val seasonList =
            _movieDetailLiveData.value?.content?.online_play_detail?.movie_season_list ?: ArrayList()
        // Current season id, or "" when the detail has none.
        val currentSeasonId =
            _movieDetailLiveData.value?.content?.online_play_detail?.season_id ?: ""
        // SeasonHelper picks which season to load from the direction and what is already loaded.
        val newSeasonId = SeasonHelper.obtainPagingSeasonId(
            currentSeasonId,
            seasonList,
            mSeriesDataList,
            isPullLoad
        )

        // Logs the chosen direction and season id.
        PkLog.d(
            TAG,
            "操作, isPullLoad：${isPullLoad} , 获取到的季id:" + newSeasonId
        )
        //没有传入翻页方向且已有数据时，直接返回已获取的列表
        if (isPullLoad == null && mSeriesDataList.isNotEmpty()) {
            // With no direction, the already loaded episodes are returned and nothing is fetched.
            // Fetching the detail again clears this list, which forces a reload.
            onResultCallback?.onResult(
                currentSeasonId,
                mSeriesDataList,
                mSeriesDataList,
                isPullLoad
            )
            // Returns early, so no request is made.
            return
        }

        // No season to load means no further page in that direction. The callback gets null ids
        // plus the current list.
        if (newSeasonId.isNullOrEmpty()) {
            // The current list is passed back unchanged.
            onResultCallback?.onResult(null, null, mSeriesDataList, isPullLoad)
        } else {
            // Loads the chosen season. The callback gets this view model so it can update
            // mSeriesDataList.
            RequestManager.get_movie_season_info(
                newSeasonId,
                RequestSeasonListInfoCallback(
                    isPullLoad,
                    this,
                    onResultCallback,
                    newSeasonId
                )
            )
        }
    }

    /**
     * Reports only the success result, through seatCountSuccess.
     */
    fun requestSeatCount(seatCountSuccess: (entity: ChannelSeatCountEntity) -> Unit) {
        apiServiceInstance.getLoverFriendSeatCount(mChannelId)
            .enqueue(RequestSeatCountCallback(seatCountSuccess))
    }

    /**
     * Rebuilds the member list from RTC users plus server seats.
     */
    fun requestSeatListInfo() {
        //获取放映厅内所有人信息
        apiServiceInstance.getSeatInfoData(mChannelId)
            .enqueue(object : BaseRetrofitCallBack<SeatInfoEntity>() {
                // On failure the RTC users are shown without seat data.
                override fun onFailure(call: Call<SeatInfoEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    // Uses RTC's own user list.
                    val allUserList = RtcManager.instance.actionFindAllUser()
                    // The cast assumes RtcManager returns a mutable list.
                    channelFriendManagerLiveData.value = allUserList as MutableList<RtcJoinChannelResultEntity>
                }

                // Merges server seat data into the RTC users on success.
                override fun onSuccess(
                    call: Call<SeatInfoEntity>,
                    response: Response<SeatInfoEntity>,
                    baseEntity: SeatInfoEntity
                ) {
                    LogUtil.d(
                        TAG,
                        "user检测 - requestSeatListInfo - vm中有几个人：" + channelFriendManagerLiveData.value?.size + " ， rtc用户集合： " + RtcManager.instance.actionFindAllUser().size + ", 接口返回几个人：" + baseEntity.content.size
                    )
                    // An empty seat list leaves the current member list untouched.
                    if (baseEntity.content.isEmpty()) return
                    // Builds a new list, so observers get a new value.
                    val listLiveDataNewValue =
                        ArrayList<RtcJoinChannelResultEntity>()
                    // Only users RTC knows about can appear in the list.
                    val allUserList = RtcManager.instance.actionFindAllUser()
                    // First pass: RTC users who hold seats, in server seat order, each updated
                    // with photo, name, widget, seat and gender. Seats whose user is not in RTC
                    // are dropped.
                    baseEntity.content.forEach {
                        val rtcFindCurrUser = allUserList.firstOrNull { user ->
                            user.userId.equals(it.user_id)
                        }
                        // The RTC entity objects are updated in place, so these fields also change
                        // in RtcManager's records.
                        if (rtcFindCurrUser != null) {
                            rtcFindCurrUser.userHeadPortraitUrl =
                                it.photo
                            rtcFindCurrUser.userName = it.user_name
                            rtcFindCurrUser.userHeadPortraitWidgetUrl =
                                it.widget_url
                            rtcFindCurrUser.seatId = it.id
                            rtcFindCurrUser.userGender = it.sex
                            listLiveDataNewValue.add(rtcFindCurrUser)
                        }
                    }
                    // Second pass: RTC users without a seat are added at the end. For example,
                    // with RTC users A, B and C and seats for B and D, the list is B then A then
                    // C.
                    allUserList.forEach { rtcUser ->
                        val find = baseEntity.content.firstOrNull { seat ->
                            seat.user_id.equals(rtcUser.userId)
                        }
                        // Users found in the seat data were already added in the first pass.
                        if (find == null) {
                            listLiveDataNewValue.add(rtcUser)
                        }
                    }

                    // setValue relies on the callback arriving on the main thread.
                    channelFriendManagerLiveData.value = listLiveDataNewValue
                }
            })
    }

    /**
     * Sends the content as a bullet for the current channel. The result is handled by
     * RequestSendBulletCallback.
     */
    fun requestSendBullet(bulletContent: String?) {
        // The request body is built as a map.
        val map = HashMap<String, String>()
        //=====传入参数
        map["user_id"] = (UserInfoGlobal.getInstance().userId).toString()
        // A null channel id is sent as "".
        map["channel_id"] = mChannelId ?: ""
        map["content"] = bulletContent ?: ""
        apiServiceInstance.getAddBulletScreenForEmojiV2(map)
            .enqueue(RequestSendBulletCallback())
    }

    /**
     * 通知观看来源
     */
    fun setViewSource(viewSource: String?) {
        // The value is replayed to later collectors.
        viewModelScope.launch {
            _viewSourceFlow.emit(viewSource)
        }
    }

    /**
     * 通知重新播放
     */
    fun tryResetPlay() {
        // Dropped if nothing is collecting, because this flow has no replay.
        viewModelScope.launch {
            _shouldResetPlayFlow.emit(true)
        }
    }

    /**
     * Called only from the mChannelId setter with the previous and new ids.
     */
    private fun updateChannel(beforeChannel: String?, curChannel: String?) {
        LogUtil.d(TAG, "当前channel: " + curChannel + " , 上次channel:" + beforeChannel)
        // The same empty guard as the setter.
        if (curChannel == null || curChannel.isEmpty()) {
            return
        }
        // Setting the same id again does nothing. Switching leaves the old channel first, and
        // clears the ended flag so the new channel's dissolution still shows its toast.
        if (curChannel == beforeChannel) return
        // A null old id means this is the first channel, so there is nothing to leave.
        if (beforeChannel != null) {
            isEnd = false
            actionLeaveChannel(beforeChannel)
        }
        // Initialises the new channel.
        initChannelData(curChannel)
    }

    /**
     * Defaults to the current channel. recovery calls it with no argument.
     */
    private fun initChannelData(channelId: String? = mChannelId) {
        // Blocks every start path after this device was extruded.
        if (mIsLoverFriendExtrudedChannelDevice) return
        // An empty or null id is ignored.
        if (TextUtils.isEmpty(channelId)) return
        // Emits asynchronously, so collectors may see the id after the requests below have
        // started.
        viewModelScope.launch {
            _channelIdChangedFlow.emit(channelId!!)
        }
        //关于mqtt的服务接入
        this.registerObserverMqtt(channelId)
        // Fetches the detail with a loading indicator.
        getMovieDetail()

        // The remark list is fetched again, and the bullet retry flag is reset so one more refresh
        // is allowed for this start.
        requestQueryFriendRemarkName()
        mIsRequestFriendRemarkNameListAgain = false
        // Token, join, audio-to-text and seats follow in that chain.
        requestLiveRelevantSdkInfo()
        //开启音量检测，通过回调获取音量的大小
        mVolumeMonitorUtil.volumeChangeCallback = mVolumeChanCallback
    }

    /**
     * Leaves the current channel and frees the volume monitor when the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Leaves mChannelId's channel, which also clears MQTT and RTC callbacks.
        this.actionLeaveChannel()
        // Releases the volume monitor.
        mVolumeMonitorUtil.release()
    }

    /**
     * The remark name wins when non-empty. Otherwise defValue, or "" when defValue is null.
     */
    fun getFriendNickname(userId: String?, defValue: String?): String {
        val findFriend = mFriendRemarkNameManager.firstOrNull { friend ->
            friend.user_id.equals(userId)
        }
        // Null when the friend is not in the cache.
        val remarkName = findFriend?.remark_nickname
        // TextUtils.isEmpty treats null and "" alike.
        val resultName = if (!TextUtils.isEmpty(remarkName)) {
            remarkName
        } else {
            defValue ?: ""
        }
        // The double bang cannot throw: either the remark name was non-empty or the else branch
        // gave a non-null String.
        return resultName!!
    }

    /**
     * Carries player intents from MQTT handlers and UI calls. With no replay, emissions while
     * nobody is collecting are lost.
     */
    val intentFlow: MutableSharedFlow<ICoverIntent> = MutableSharedFlow()

    /**
     * 当前已获取的剧集列表
     */
    var mSeriesDataList = mutableListOf<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>()

    /**
     * An inner class so it can touch this view model's LiveData and requests. A single instance is
     * registered on join and unregistered in actionStopRtc.
     */
    private inner class OpenRtcEventCallBack : OnOpenRtcEventCallback {
        /**
         * 加入频道后同步界面
         */
        override fun onJoinChannel(
            allUserList: MutableList<RtcJoinChannelResultEntity>,
            userResultEntity: RtcJoinChannelResultEntity
        ) {
            // Logs counts before syncing.
            LogUtil.d(
                TAG,
                "user检测 - onJoinChannel - vm中有几个人：" + channelFriendManagerLiveData.value?.size + " ， rtc返回几个人：" + allUserList
            )
            // A fresh join refreshes seats and re-applies the stored camera and mic wishes.
            requestSeatListInfo()
            // Each switch checks network first.
            actionSwitchCamera(isOpenCameraLiveData.value == true)
            actionSwitchAudio(isOpenAudioLiveData.value == true)
        }

        // Handles users leaving the channel, including this user.
        override fun onLeaveChannel(
            allUserList: MutableList<RtcJoinChannelResultEntity>,
            userResultEntity: RtcJoinChannelResultEntity?
        ) {
            // Logs who left.
            LogUtil.d(TAG, "退出成功 + " + userResultEntity?.userId + " , 自己的userId：" + UserInfoGlobal.getInstance().userId)
            // 自己被移出频道时关闭页面
            if (UserInfoGlobal.getInstance().userId.toString().equals(userResultEntity?.userId)) {
                // If the user who left is this user, the page shows a toast and closes.
                ToastUtil.showToast("你已被移出密友厅！")
                finish()
            } else {
                // For other users, seats are refreshed to drop their tile.
                requestSeatListInfo()
                LogUtil.d(
                    TAG,
                    "user检测 - onLeaveChannel - 有几个人：" + channelFriendManagerLiveData.value?.size + " ， 几个人：" + allUserList
                )
            }
        }

        /**
         * 用户画面变换
         */
        override fun onUserStateUpdate(
            allUserList: MutableList<RtcJoinChannelResultEntity>,
            userResultEntity: RtcJoinChannelResultEntity?
        ) {
            // Updates only the camera flag of the matching entry. Other fields wait for the seat
            // refresh.
            channelFriendManagerLiveData.value?.firstOrNull {
                it.userId.equals(userResultEntity?.userId)
            }?.also {
                // A missing value is treated as camera off.
                it.isOpenCamera = userResultEntity?.isOpenCamera ?: false
            }
            // postValue lets this callback arrive on any thread.
            channelFriendStateUpdateLiveData.postValue(userResultEntity)
            // Seats are refreshed after every state change.
            requestSeatListInfo()
        }

        // Recognised speech becomes a bullet that is posted to the channel.
        override fun onAudioToTextResult(
            historyResult: MutableList<String>,
            newResult: String
        ) {
            //将识别出的文字作为弹幕发送
            requestSendBullet(newResult)
        }
    }
}
