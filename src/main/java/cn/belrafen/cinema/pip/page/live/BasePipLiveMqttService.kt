/*
 * Adds live-room message handling to the picture-in-picture service from BasePipService. A
 * subclass passes a channel id to registerObserverMqtt, which subscribes that channel on the
 * shared LiveMQTTMsgObserved instance and adds this service as an observer. Later it passes the
 * same id to unRegisterObserverMqtt to undo both steps. Every BulletMsgObserver callback here has
 * an empty body, so a message of any kind is dropped unless a subclass overrides its callback.
 */
package cn.belrafen.cinema.pip.page.live

import android.text.TextUtils

import cn.belrafen.cinema.mqtt.LiveMQTTMsgObserved
import cn.belrafen.cinema.pip.base.BasePipService

import com.belrafen.vcinemalibrary.entity.AudienceNumBean
import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.DissolveMsg
import com.belrafen.vcinemalibrary.entity.DoubleTapNumBean
import com.belrafen.vcinemalibrary.entity.GiftNumBean
import com.belrafen.vcinemalibrary.entity.LiveFocusChangeBean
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

abstract class BasePipLiveMqttService : BasePipService(), BulletMsgObserver {


    /**
     * 注册
     */
    fun registerObserverMqtt(channelId: String?) {

        // The id is logged before the empty check, so a null or empty id still appears in the log
        // even though nothing is subscribed.
        PkLog.d("nihao_dev", "Pip channelId: $channelId")

        // TextUtils.isEmpty is true for both null and "", so either value leaves the subscription
        // and the observer list untouched.
        if (TextUtils.isEmpty(channelId)) {
            return
        }
        // The let call supplies a non-null String for the subscription, and the observer is added
        // only after the channel is subscribed.
        channelId?.let { LiveMQTTMsgObserved.getInstance().subscribeChannelId(it) }
        LiveMQTTMsgObserved.getInstance().addObserver(this)
    }

    /**
     * 解绑
     */
    fun unRegisterObserverMqtt(channelId: String?) {
        if (TextUtils.isEmpty(channelId)) {
            return
        }
        // The not-null assertion cannot throw because the check above has already returned on
        // null. The id is wrapped in a one-item list because the unsubscribe call takes a list.
        val channelIdList = mutableListOf(channelId!!)
        LiveMQTTMsgObserved.getInstance().unSubscribeChannelIds(channelIdList)
        // Registration runs channel first, then observer, and this method keeps that same order.
        LiveMQTTMsgObserved.getInstance().removeObserver(this)
    }


    /**
     * Room, chat and moderation callbacks are empty, and a subclass overrides the ones it needs.
     */
    override fun actionWelcomeMsg(msg: WelcomeDetail?) {}

    override fun actionRoomDissolve(msg: DissolveMsg) {}

    override fun actionUserRemoved(msg: RemoveUserMsg?) {}

    override fun actionBulletMessage(msg: BulletDetail?) {}

    override fun pumpkinVodTimeOut(bean: PumpkinVodTimeOutBean?) {}

    override fun recallMessage(bean: RecallMessageBean?) {}
    override fun receiveVoiceMessage(bean: ReceiveVoiceMessageBean?) {}
    override fun actionUserWarnInfo(info: UserWarnInfo?) {}
    override fun actionLiveReportedByOther() {}
    override fun onFocusChanged(bean: LiveFocusChangeBean?) {}

    /**
     * The playback sync callbacks (resume, pause, seek, movie change and new play URL) also do
     * nothing at this level.
     */
    override fun actionPlayerResume(data: PlayerResumeMsg?) {

    }

    override fun actionPlayerPause(data: PlayerPauseMsg?) {

    }

    override fun actionPlayerForward(bean: PositionMsg?) {

    }

    override fun actionPlayerBackward(bean: PositionMsg?) {

    }

    override fun actionChangedMovie(bean: OwnerChangeMovieMsg?) {

    }


    override fun updatePlayUrl(info: RestartUrl?) {

    }




    /**
     * Counter and gift callbacks are no-ops, so counts received over MQTT go unused unless a
     * subclass handles them.
     */
    override fun refreshGiftNum(bean: GiftNumBean?) {

    }

    override fun refreshDoubleTapNum(bean: DoubleTapNumBean?) {}

    override fun refreshPopularNum(bean: PopularNumBean?) {}

    override fun refreshAudienceNum(bean: AudienceNumBean?) {

    }



    override fun receiveRedPacket(bean: ReceiveRedPacketBean?) {}

    override fun peopleHaveReceivedRedPacket(bean: RedPacketHaveReceivedBean?) {}

    override fun refreshThanksGift(bean: ThanksGiftBean?) {}

    override fun refreshThanksRedPackage(bean: ThanksRedPackageBean?) {}




    /**
     * The hall-setting and paired-viewer callbacks below are all empty, so messages of these kinds
     * are ignored by this class.
     */
    override fun updateHallSetting(bean: UpdateSettingBean?) {}

    override fun onLoverFriendExtrudedChannelDevice(entity: MqttLoverFriendExtrudedDeviceChannelEntity?) {}

    override fun onLoverFriendRemoveRelationship(entity: MqttLoverFriendRemoveRelationshipEntity?) {}

    override fun onLoverFriendDissolution(entity: MqttLoverFriendDissolutionEntity?) {}

    override fun onLoverFriendForHimExitApp(entity: MqttForHimExitAppEntity?) {}

    override fun onLoverFriendForHimExitAppStop(entity: MqttForHimExitAppStopEntity?) {}

    override fun onLoverFriendChangeSeat(entity: MqttLoverFriendChangeSeatEntity?) {}

    override fun onLoverFriendUpdateTemplate(entity: MqttUpdateTemplateEntity?) {}
}
