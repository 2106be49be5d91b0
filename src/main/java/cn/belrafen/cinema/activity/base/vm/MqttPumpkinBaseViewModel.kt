/*
 * A ViewModel base that listens to live-room MQTT messages through the BulletMsgObserver interface
 * and gives every message handler an empty body, so a subclass overrides only the messages it
 * cares about. registerObserverMqtt subscribes an optional channel on the shared
 * LiveMQTTMsgObserved instance and adds this object as an observer. unRegisterObserverMqtt undoes
 * both steps. The two calls are meant to be paired with the same channel id, so that the
 * subscription and the observer entry are removed together. Every handler argument is nullable, so
 * any override must handle a null message.
 */
package cn.belrafen.cinema.activity.base.vm

import android.text.TextUtils
import cn.belrafen.cinema.mqtt.LiveMQTTMsgObserved
import com.belrafen.vcinemalibrary.entity.AudienceNumBean
import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.BulletDetailReplaceOthers
import com.belrafen.vcinemalibrary.entity.DissolveMsg
import com.belrafen.vcinemalibrary.entity.DoubleTapNumBean
import com.belrafen.vcinemalibrary.entity.GiftNumBean
import com.belrafen.vcinemalibrary.entity.LiveFocusChangeBean
import com.belrafen.vcinemalibrary.entity.LiveHelperRemindBean
import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean
import com.belrafen.vcinemalibrary.entity.LiveVoteBean
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppEntity
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppStopEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendChangeSeatEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendDissolutionEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendExtrudedDeviceChannelEntity
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendRemoveRelationshipEntity
import com.belrafen.vcinemalibrary.entity.MqttReportReceiveEntity
import com.belrafen.vcinemalibrary.entity.MqttUpdateTemplateEntity
import com.belrafen.vcinemalibrary.entity.OwnerChangeMovieMsg
import com.belrafen.vcinemalibrary.entity.PlayerPauseMsg
import com.belrafen.vcinemalibrary.entity.PlayerResumeMsg
import com.belrafen.vcinemalibrary.entity.PopularNumBean
import com.belrafen.vcinemalibrary.entity.PositionMsg
import com.belrafen.vcinemalibrary.entity.PumpkinVodTimeOutBean
import com.belrafen.vcinemalibrary.entity.RecallMessageBean
import com.belrafen.vcinemalibrary.entity.ReceiveRedPacketBean
import com.belrafen.vcinemalibrary.entity.ReceiveVoiceMessageBean
import com.belrafen.vcinemalibrary.entity.RedPacketHaveReceivedBean
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg
import com.belrafen.vcinemalibrary.entity.RestartUrl
import com.belrafen.vcinemalibrary.entity.ThanksGiftBean
import com.belrafen.vcinemalibrary.entity.ThanksRedPackageBean
import com.belrafen.vcinemalibrary.entity.UpdateSettingBean
import com.belrafen.vcinemalibrary.entity.UserWarnInfo
import com.belrafen.vcinemalibrary.entity.WelcomeDetail
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * MQTT 消息通知
 */
abstract class MqttPumpkinBaseViewModel : PumpkinBaseViewModel(), BulletMsgObserver {

    /**
     * Used only as the log tag for the register and unregister traces.
     */
    private val TAG = MqttPumpkinBaseViewModel::class.java.simpleName

    /**
     * Passing no channel only adds this observer, which then gets messages from channels that are
     * already subscribed.
     */
    fun registerObserverMqtt(channelId: String? = null) {
        PkLog.d(TAG, "registerObserverMqtt channelId: $channelId")
        // TextUtils.isEmpty is true for both null and "", so neither value causes a subscribe
        // call.
        if (!TextUtils.isEmpty(channelId)) {
            LiveMQTTMsgObserved.getInstance().subscribeChannelId(channelId)
        }
        // The observer is added even when no channel was subscribed, so handlers can fire for any
        // channel the shared instance already follows.
        LiveMQTTMsgObserved.getInstance().addObserver(this)
    }

    /**
     * Mirrors registerObserverMqtt; calling it with a different channel id than register leaves
     * the first subscription in place.
     */
    fun unRegisterObserverMqtt(channelId: String? = null) {
        PkLog.d(TAG, "unRegisterObserverMqtt channelId: $channelId")
        if (!TextUtils.isEmpty(channelId)) {
            // The unsubscribe API takes a list, so the single id is wrapped in a one-element list.
            LiveMQTTMsgObserved.getInstance().unSubscribeChannelIds(
                mutableListOf<String>().apply {
                    // The non-null assertion holds because the isEmpty check above has already
                    // excluded null, but Kotlin cannot smart-cast through that Java call.
                    add(channelId!!)
                }
            )
        }
        // Removal happens whether or not a channel was given, so after this call no handler in
        // this class receives messages.
        LiveMQTTMsgObserved.getInstance().removeObserver(this)
    }

    /**
     * 弹幕消息
     * @param msg BulletDetail?
     */
    open override fun actionBulletMessage(msg: BulletDetail?) {
    }

    /**
     * 自己的弹幕消息
     * @param msg BulletDetail?
     */
    open override fun actionBulletMessageBySelf(msg: BulletDetail?) {
    }

    /**
     * 等效的弹幕消息
     * @param msg BulletDetailReplaceOthers?
     */
    open override fun actionBulletMessageReplaceOthers(msg: BulletDetailReplaceOthers?) {
    }

    /**
     * 用户被举报了
     */
    override fun actionLiveReportedByOther() {
    }

    /**
     * 用户被移除了
     * @param msg RemoveUserMsg?
     */
    open override fun actionUserRemoved(msg: RemoveUserMsg?) {
    }

    /**
     * 欢迎消息
     */
    open override fun actionWelcomeMsg(msg: WelcomeDetail?) {
    }

    /**
     * 房间解散
     * @param msg DissolveMsg?
     */
    open override fun actionRoomDissolve(msg: DissolveMsg?) {
    }

    /**
     * 房主终止播放
     */
    open override fun actionChangedMovie(bean: OwnerChangeMovieMsg?) {
    }

    /**
     * 暂停播放
     * @param data PlayerPauseMsg?
     */
    open override fun actionPlayerPause(data: PlayerPauseMsg?) {
    }

    /**
     * 继续播放
     * @param data PlayerResumeMsg?
     */
    open override fun actionPlayerResume(data: PlayerResumeMsg?) {
    }

    /**
     * 更新播放源
     * @param info RestartUrl?
     */
    open override fun updatePlayUrl(info: RestartUrl?) {
    }

    /**
     * 快进
     */
    open override fun actionPlayerForward(bean: PositionMsg?) {
    }

    /**
     * 快退
     */
    open override fun actionPlayerBackward(bean: PositionMsg?) {
    }

    /**
     * 用户警告
     */
    open override fun actionUserWarnInfo(info: UserWarnInfo?) {
    }

    /**
     * 人气更新
     * @param bean PopularNumBean
     */
    override fun refreshPopularNum(bean: PopularNumBean?) {
    }

    /**
     * 观众数更新
     * @param bean AudienceNumBean
     */
    override fun refreshAudienceNum(bean: AudienceNumBean?) {
    }

    /**
     * 感谢礼物
     * @param bean ThanksGiftBean?
     */
    open override fun refreshThanksGift(bean: ThanksGiftBean?) {
    }

    /**
     * 感谢红包
     * @param bean ThanksRedPackageBean?
     */
    open override fun refreshThanksRedPackage(bean: ThanksRedPackageBean?) {
    }

    /**
     * 双击给心数量更新
     * @param bean DoubleTapNumBean?
     */
    open override fun refreshDoubleTapNum(bean: DoubleTapNumBean?) {
    }

    /**
     * 礼物数量更新
     * @param bean GiftNumBean?
     */
    open override fun refreshGiftNum(bean: GiftNumBean?) {
    }

    /**
     * 房间投票信息更新消息
     */
    open override fun notifyVoteStatusUpdate(
        status: LiveVoteStatusEnum?,
        bean: LiveVoteBean?
    ) {
    }

    /**
     * 竞猜价格更新消息
     */
    open override fun notifyPriceResultArrived(bean: LivePriceStatusBean?) {
    }

    /**
     * 收到红包提示
     * @param bean ReceiveRedPacketBean?
     */
    open override fun receiveRedPacket(bean: ReceiveRedPacketBean?) {
    }

    /**
     * 有人收到红包提示
     * @param bean RedPacketHaveReceivedBean?
     */
    open override fun peopleHaveReceivedRedPacket(bean: RedPacketHaveReceivedBean?) {
    }

    /**
     * 房间配置改变
     * @param bean UpdateSettingBean?
     */
    open override fun updateHallSetting(bean: UpdateSettingBean?) {
    }

    /**
     * 收到语音消息
     * @param bean ReceiveVoiceMessageBean?
     */
    open override fun receiveVoiceMessage(bean: ReceiveVoiceMessageBean?) {
    }

    /**
     * 视频播放超时
     * @param bean PumpkinVodTimeOutBean?
     */
    open override fun pumpkinVodTimeOut(bean: PumpkinVodTimeOutBean?) {
    }

    /**
     * 撤回消息
     * @param bean RecallMessageBean?
     */
    open override fun recallMessage(bean: RecallMessageBean?) {
    }

    /**
     * onFocusChanged参与信息
     * @param bean LiveFocusChangeBean
     */
    override fun onFocusChanged(bean: LiveFocusChangeBean?) {
    }

    /**
     * 收到举报信息
     */
    override fun onReceiveReportMsg(reportReceiveEntity: MqttReportReceiveEntity?) {
    }

    /**
     * 收到拉黑消息
     * @param msg RemoveUserMsg?
     */
    open override fun onReceiveBlack(msg: RemoveUserMsg?) {
    }

    /**
     * 小助手提示信息
     * @param liveHelperRemindBean LiveHelperRemindBean?
     */
    override fun onHelpTipsMsg(liveHelperRemindBean: LiveHelperRemindBean?) {
    }

    //********************************情侣空间START*********************************//

    open override fun onLoverFriendChangeSeat(entity: MqttLoverFriendChangeSeatEntity?) {
    }

    /**
     * A no-op by default like the other handlers; an override must allow a null entity.
     */
    open override fun onLoverFriendDissolution(entity: MqttLoverFriendDissolutionEntity?) {
    }

    /**
     * A no-op by default; an override receives a nullable entity and must null-check it before
     * use.
     */
    open override fun onLoverFriendExtrudedChannelDevice(entity: MqttLoverFriendExtrudedDeviceChannelEntity?) {
    }

    /**
     * A no-op by default; subclasses that need this message override it and must handle a null
     * entity.
     */
    open override fun onLoverFriendRemoveRelationship(entity: MqttLoverFriendRemoveRelationshipEntity?) {
    }

    /**
     * A no-op by default; pairs with onLoverFriendForHimExitAppStop below, which a subclass
     * handling one usually overrides as well.
     */
    open override fun onLoverFriendForHimExitApp(entity: MqttForHimExitAppEntity?) {
    }

    /**
     * A no-op by default; its entity may be null like every other handler argument here.
     */
    open override fun onLoverFriendForHimExitAppStop(entity: MqttForHimExitAppStopEntity?) {
    }

    /**
     * A no-op by default; an override must allow a null entity.
     */
    open override fun onLoverFriendUpdateTemplate(entity: MqttUpdateTemplateEntity?) {
    }
    //********************************情侣空间END*********************************//
}
