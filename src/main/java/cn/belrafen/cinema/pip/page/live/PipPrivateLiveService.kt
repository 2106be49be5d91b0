/*
 * Runs a private screening-room stream in a floating picture-in-picture window on the shared
 * SinglePlayer, kept in step with the room through MQTT messages. onCreate attaches a control
 * cover, a message-tip cover, a loading cover and a player event listener to the player.
 * onStartCommand then reads the launch parameters, subscribes to MQTT for the room's channel id
 * and starts the timing log. Incoming MQTT callbacks seek, update the control cover's play state,
 * or end the service when the room is dissolved, the movie changes or this member is removed.
 * stopSelfService clears the window-open flag and drops the subscription.
 */
package cn.belrafen.cinema.pip.page.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.pip.PipPrivateLiveParams
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.pip.base.startServiceCompatibility
import cn.belrafen.cinema.pip.cover.PipLoadingCover
import cn.belrafen.cinema.pip.cover.PipMsgTypeCover
import cn.belrafen.cinema.pip.function.PipPrivateLiveFunction
import cn.belrafen.cinema.pip.page.PipPlayerWindowHelper
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.pip.base.BasePipWindowHelper

import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.BulletDetailReplaceOthers
import com.belrafen.vcinemalibrary.entity.DissolveMsg
import com.belrafen.vcinemalibrary.entity.LiveHelperRemindBean
import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.entity.MqttReportReceiveEntity
import com.belrafen.vcinemalibrary.entity.OwnerChangeMovieMsg
import com.belrafen.vcinemalibrary.entity.PlayerPauseMsg
import com.belrafen.vcinemalibrary.entity.PlayerResumeMsg
import com.belrafen.vcinemalibrary.entity.PositionMsg
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg
import com.belrafen.vcinemalibrary.utils.AphClientIdManager
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * The room owner and members differ: the owner ignores pause, resume and seek messages carrying
 * its own device id, while members follow every message for the channel.
 */
class PipPrivateLiveService : BasePipLiveMqttService() {

    /**
     * Set from the intent extra on each start command; if the extra is absent it stays null, so
     * roomOwner falls back to false and playing to null.
     */
    private var liveParams: PipPrivateLiveParams? = null

    // loading窗
    private var loadingCover: PipLoadingCover? = null

    // 消息提示窗
    private var msgTypeCover: PipMsgTypeCover? = null

    // 功能控制窗
    private var liveCover: PipPrivateLiveCover? = null

    // 放映厅id
    private var channelId: String? = null

    // 是否是主持人
    private var roomOwner: Boolean = false

    // 放映厅功能控制窗key
    private val controlCoverKey = "cover_window_control"

    // loading窗
    private val loadingCoverKey = "cover_window_loading"

    // 消息类型提示窗
    private val msgTypeCoverKey = "cover_window_msg_type"

    // 本地设备唯一标识
    private var deviceId = ""

    // 播放状态
    private var playing: Boolean? = true

    /**
     * Closing asks the server to leave the room, passing the owner flag, and then stops the
     * service. Play/pause only uploads the action and does not change the player or the cover
     * here.
     */
    private val coverListener = object : PipPrivateLiveCoverListener {
        override fun onClickClosePip() {
            PipPrivateLiveFunction.INSTANCE.requestExitRoom(channelId, roomOwner)
            stopSelfService()
        }

        override fun onClickEnlarge() {
            enlargePlayPage()
        }

        override fun onClickPlayState(isClickPlay: Boolean) {
            PipPrivateLiveFunction.INSTANCE.requestUploadPlayControlAction(channelId, isClickPlay)
        }
    }

    // 播放状态监听
    private val playerEventListener = object : SinglePlayerEventListener() {
        // Any player error closes the timing log and stops the whole PiP service; there is no
        // retry.
        override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
            super.onErrorEvent(eventCode, bundle)
            closeTimeLog()
            stopSelfService()
        }

        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            // Screen-on is toggled on the window layout for the listed event codes; the safe call
            // skips this when the layout is absent.
            when (eventCode) {
                // 保持屏幕常亮
                -99018, -99006, -99004 -> {
                    mPipWindowHelper.mWindowLayout?.keepScreenOn = true
                }

                // 取消屏幕常亮
                -99007, -99005 -> {
                    mPipWindowHelper.mWindowLayout?.keepScreenOn = false
                }

                // 播放完毕
                -99016 -> {
                    // Completion stops with a tip and isComplete set to true, unlike the error
                    // path.
                    stopSelfService("播放完毕", true)
                }
            }
        }
    }

    /**
     * Covers are registered under fixed keys before any command arrives, so onStartCommand can
     * configure liveCover right away.
     */
    override fun onCreate() {
        super.onCreate()
        // Cached once; syncPosition and updateCoverPlayStatus compare message device ids against
        // it to detect messages sent by this device.
        deviceId = AphClientIdManager.getInstance().clientId
        val player = SinglePlayer
        // 添加播放状态监听
        player.addEventListener(playerEventListener)
        val cover = PipPrivateLiveCover(this)
        cover.setPipPrivateLiveCoverListener(coverListener)
        // 添加功能控制窗
        player.addReceiver(controlCoverKey, cover)
        liveCover = cover

        val msgCover = PipMsgTypeCover(this)
        player.addReceiver(msgTypeCoverKey, msgCover)
        msgTypeCover = msgCover
        val loading = PipLoadingCover(this)
        player.addReceiver(loadingCoverKey, loading)
        // Mirrors the loading cover's visibility into the control cover.
        loading.loadingStateListener = { visibility ->
            liveCover?.updateLoadingState(visibility)
        }
        loadingCover = loading
    }

    /**
     * Logs a back action with the current position and duration before the base class handles the
     * intent. If the base leaves mDataSourcePhone null, the service stops and returns the base
     * flag without subscribing to MQTT.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PlayerActionLoggerNewPlayer.getInstance().onBack(
            0,
            0,
            (SinglePlayer.get().getCurrentPosition()).toLong(),
            (SinglePlayer.get().getDuration()).toLong()
        )
        PlayerActionLoggerNewPlayer.getInstance().setLog_type("9")
        val flag: Int = super.onStartCommand(intent, flags, startId)
        if (mDataSourcePhone == null) {
            stopSelfService()
            return flag
        }
        // 解析pip参数
        liveParams = intent?.getSerializableExtra("pipPrivateLiveParams") as PipPrivateLiveParams?
        channelId = mDataSourcePhone?.sid
        roomOwner = liveParams?.isRoomOwner ?: false
        // Kept for openSystemScreen, which uses it to choose resume or pause; the cover's initial
        // state is taken from the live player instead.
        playing = liveParams?.isPlaying
        // 监听mqtt消息
        registerObserverMqtt(channelId)
        (mPipWindowHelper as PipPlayerWindowHelper).isRoomOwner = roomOwner
        // 是否是主持人
        liveCover?.setMode(roomOwner)
        // 是否暂停
        liveCover?.setPlayStatus(SinglePlayer.isPlaying())
        // 开启计时日志
        openTimeLog(1)
        // 首次开播回调
        if (mDataSourcePhone != null) {
            // Reports the first start with the data source's start position, the player duration,
            // movie id and play URL.
            PlayerActionLoggerNewPlayer.getInstance().onFirstStart(
                mDataSourcePhone?.startPos!!.toLong(),
                SinglePlayer.getDuration(),
                mDataSourcePhone?.movieId.toString(),
                "",
                "",
                mDataSourcePhone?.playUrlFromService
            )
        }
        return flag
    }

    /**
     * Seeks only for messages naming this channel. The owner skips messages from its own device:
     * with deviceId A, a message from B seeks and one from A is ignored. Members always seek.
     * Exceptions thrown while seeking are printed and swallowed.
     */
    private fun syncPosition(bean: PositionMsg?) {
        if (bean == null) {
            return
        }
        try {
            val channelId: String? = bean.channel_id
            // 同厅
            if (!TextUtils.equals(channelId, this.channelId)) {
                return
            }
            // 是主播，自己设备不更新
            if (roomOwner) {
                // 判断是否是本地设备发出
                if (!TextUtils.equals(bean.device_id, deviceId)) {
                    SinglePlayer.seekTo(bean.start_play_timestamp.toInt())
                }
            } else {
                // 成员更新
                SinglePlayer.seekTo(bean.start_play_timestamp.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Members always take the new state. For the owner the cover changes only when device_id is
     * non-empty and differs from this device, so a null or empty id leaves the cover unchanged.
     */
    private fun updateCoverPlayStatus(isPlay: Boolean, device_id: String?) {
        // 是成员
        if (!roomOwner) {
            liveCover?.setPlayStatus(isPlay)
            return
        }
        // 不是本地设备发出
        if (!TextUtils.isEmpty(device_id) && !TextUtils.equals(device_id, deviceId)) {
            liveCover?.setPlayStatus(isPlay)
        }
    }

    /**
     * onStartCommand casts this helper to PipPlayerWindowHelper, so it must stay that type.
     */
    override fun initWindowHelper(): BasePipWindowHelper {
        return PipPlayerWindowHelper(1001)
    }

    /**
     * Blacklist messages have no effect in this window.
     */
    override fun onReceiveBlack(msg: RemoveUserMsg?) {}

    /**
     * Only a dissolve for this channel ends the service, closing the timing log first.
     */
    override fun actionRoomDissolve(msg: DissolveMsg) {
        if (!TextUtils.equals(msg.channel_id, channelId)) {
            return
        }
        closeTimeLog()
        stopSelfService()
    }

    /**
     * Owners are never removed here. A member matched by user id and channel stops playback at
     * once; the service is stopped from the tip's callback.
     */
    override fun actionUserRemoved(msg: RemoveUserMsg?) {
        super.actionUserRemoved(msg)
        // 主播不受影响
        if (roomOwner) {
            return
        }
        if (msg?.user_id == UserInfoGlobal.getInstance().getUserId().toString()) {
            if (msg.channel_id == channelId) {
                closeTimeLog()
                // 停止播放
                SinglePlayer.stop("PipPrivateLiveService_actionUserRemoved")
                msgTypeCover?.showMsgTip("您已被厅主移出该放映厅") {
                    stopSelfService()
                }
            }
        }
    }

    /**
     * Report, price, bullet, help-tip and vote messages have no effect in the PiP window.
     */
    override fun onReceiveReportMsg(reportReceiveEntity: MqttReportReceiveEntity?) {}

    override fun notifyPriceResultArrived(bean: LivePriceStatusBean?) {}

    override fun actionBulletMessageBySelf(msg: BulletDetail?) {}

    override fun actionBulletMessageReplaceOthers(msg: BulletDetailReplaceOthers?) {}

    override fun onHelpTipsMsg(liveHelperRemindBean: LiveHelperRemindBean?) {}

    override fun notifyVoteStatusUpdate(status: LiveVoteStatusEnum?, bean: LiveVoteBean?) {}

    /**
     * After the base handler runs, a movie change in this channel closes the timing log and ends
     * the PiP service.
     */
    override fun actionChangedMovie(bean: OwnerChangeMovieMsg?) {
        super.actionChangedMovie(bean)
        PkLog.d("nihao_pip", "是否正在换片")
        if (!TextUtils.equals(bean?.channel_id, channelId)) {
            return
        }
        closeTimeLog()
        stopSelfService()
    }

    /**
     * Records the state for openSystemScreen and passes the sender's device id so the owner
     * ignores its own pause.
     */
    override fun actionPlayerPause(data: PlayerPauseMsg?) {
        super.actionPlayerPause(data)
        playing = false
        updateCoverPlayStatus(false, data?.device_id)
    }

    /**
     * Same as pause, with the state set to playing.
     */
    override fun actionPlayerResume(data: PlayerResumeMsg?) {
        super.actionPlayerResume(data)
        playing = true
        updateCoverPlayStatus(true, data?.device_id)
    }

    override fun actionPlayerBackward(bean: PositionMsg?) {
        super.actionPlayerBackward(bean)
        syncPosition(bean)
    }

    override fun actionPlayerForward(bean: PositionMsg?) {
        super.actionPlayerForward(bean)
        syncPosition(bean)
    }

    /**
     * 打开系统悬浮窗
     */
    override fun openSystemScreen() {
        // After the base opens the overlay, fetches the room's current play time, seeks to it,
        // then resumes or pauses from the last known state; a null state counts as paused. A
        // failed request closes the timing log and stops the service.
        super.openSystemScreen()
        // 查询最新播放进度
        PipPrivateLiveFunction.INSTANCE.requestGetCurrentPlayTime(
            channelId,
            mDataSourcePhone?.movieId,
            { time ->
                PkLog.d("nihao_pip", "放映厅pip，同一部影片同步更新进度：$time , isPlaying : $playing")
                SinglePlayer.seekTo(time.toInt())
                // 设置播放状态
                liveCover?.setPlayStatus(playing ?: false)
                if (playing == true) {
                    SinglePlayer.resume()
                } else {
                    SinglePlayer.pause("PipPrivateLiveService_openSystemScreen")
                }
            }) {
            // 错误
            closeTimeLog()
            stopSelfService()
        }
    }

    /**
     * 放大返回界面
     */
    fun enlargePlayPage() {
        // Without a network only a toast is shown and nothing else happens.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast(R.string.play_no_network, 3000)
            return
        }
        // A passing check opens the private live activity in a new task; a failing one toasts the
        // returned message.
        PipPrivateLiveFunction.INSTANCE.requestEnlargePlayPageCheck(channelId, {
            IntentUtil.jumpPrivateLiveActivity(
                this,
                channelId,
                "",
                null,
                null,
                Intent.FLAG_ACTIVITY_NEW_TASK,
                true
            )
        }, { ToastUtil.showToast(it) })
        // Runs right after the check is sent, before its result arrives.
        SinglePlayer.clearListener()
    }

    /**
     * After the base stop, always clears the global open flag and unsubscribes from the channel;
     * the shared player is released only when isReleasePointerPlayer is true.
     */
    override fun stopSelfService(tipMsg: String, isComplete: Boolean, isReleasePointerPlayer: Boolean) {
        super.stopSelfService(tipMsg, isComplete, isReleasePointerPlayer)

        BelrafenPipWindow.pipWindowIsOpen =false
        unRegisterObserverMqtt(channelId)
        if (isReleasePointerPlayer) {
            SinglePlayer.releasePointer("PipPrivateLiveService_stopSelfService")
        }
    }

    /**
     * While the network is lost both covers show loading; countDownTime is only passed to the
     * base.
     */
    override fun noNetState(countDownTime: Long) {
        super.noNetState(countDownTime)
        loadingCover?.setLoadingState(true)
        liveCover?.updateLoadingState(true)
    }

    /**
     * Hides loading on both covers once the network is back.
     */
    override fun noNetStateCancel() {
        super.noNetStateCancel()
        loadingCover?.setLoadingState(false)
        liveCover?.updateLoadingState(false)
    }

    companion object {
        const val G_ENLARGE_PIP_LIVE_KEY = "g_enlarge_pip_live_key"

        /**
         * 开启pip服务
         */
        fun openPipWindow(context: Context?, pipPrivateLiveParams: PipPrivateLiveParams): Intent? {
            // Returns null without starting anything when context is null; otherwise returns the
            // started intent, which carries the params under the key onStartCommand reads.
            if (context == null) {
                return null
            }
            val intent = Intent(context, PipPrivateLiveService::class.java)
            intent.putExtra("pipPrivateLiveParams", pipPrivateLiveParams)
            context.startServiceCompatibility(intent)
            return intent
        }
    }
}
