/*
 * Declares the callbacks through which room and live-hall messages reach a screen, one method per
 * message kind with its parsed entity. Several kinds have two overloads, an older form with no
 * payload or a legacy payload and a newer form taking a detail entity. Overriding one overload
 * leaves the other one empty.
 */
package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.entity.BulletResultBean;
import com.belrafen.vcinemalibrary.entity.AudienceNumBean;
import com.belrafen.vcinemalibrary.entity.BulletDetail;
import com.belrafen.vcinemalibrary.entity.BulletDetailReplaceOthers;
import com.belrafen.vcinemalibrary.entity.DoubleTapNumBean;
import com.belrafen.vcinemalibrary.entity.GiftNumBean;
import com.belrafen.vcinemalibrary.entity.LiveFocusChangeBean;
import com.belrafen.vcinemalibrary.entity.LiveHelperRemindBean;
import com.belrafen.vcinemalibrary.entity.LivePriceStatusBean;
import com.belrafen.vcinemalibrary.entity.LiveVoteBean;
import com.belrafen.vcinemalibrary.entity.LiveVoteStatusEnum;
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppEntity;
import com.belrafen.vcinemalibrary.entity.MqttForHimExitAppStopEntity;
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendChangeSeatEntity;
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendDissolutionEntity;
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendExtrudedDeviceChannelEntity;
import com.belrafen.vcinemalibrary.entity.MqttLoverFriendRemoveRelationshipEntity;
import com.belrafen.vcinemalibrary.entity.MqttReportReceiveEntity;
import com.belrafen.vcinemalibrary.entity.MqttUpdateTemplateEntity;
import com.belrafen.vcinemalibrary.entity.OwnerChangeMovieMsg;
import com.belrafen.vcinemalibrary.entity.PlayerPauseMsg;
import com.belrafen.vcinemalibrary.entity.PlayerResumeMsg;
import com.belrafen.vcinemalibrary.entity.PopularNumBean;
import com.belrafen.vcinemalibrary.entity.PumpkinVodTimeOutBean;
import com.belrafen.vcinemalibrary.entity.RecallMessageBean;
import com.belrafen.vcinemalibrary.entity.ReceiveRedPacketBean;
import com.belrafen.vcinemalibrary.entity.ReceiveVoiceMessageBean;
import com.belrafen.vcinemalibrary.entity.RedPacketHaveReceivedBean;
import com.belrafen.vcinemalibrary.entity.ThanksGiftBean;
import com.belrafen.vcinemalibrary.entity.ThanksRedPackageBean;
import com.belrafen.vcinemalibrary.entity.UpdateSettingBean;
import com.belrafen.vcinemalibrary.entity.WelcomeDetail;
import com.belrafen.vcinemalibrary.entity.DissolveMsg;
import com.belrafen.vcinemalibrary.entity.EmojiResultBean;
import com.belrafen.vcinemalibrary.entity.PositionMsg;
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg;
import com.belrafen.vcinemalibrary.entity.RestartUrl;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean;

/**
 * Callbacks for room messages, one method per message kind. The room's own messages (removal,
 * dissolution, seeking, warnings, reports) must be handled by every implementer; the others are
 * empty unless overridden.
 */
public interface BulletMsgObserver {


    /**
     * This overload takes no payload. The OwnerChangeMovieMsg overload further down is a distinct
     * method.
     */
    default void actionChangedMovie() {
    }
    /**
     * Receives bullet messages in the BulletResultBean form, apart from the BulletDetail overload.
     */
    default void actionBulletMessage(BulletResultBean msg) {
    }
    /**
     * This is one of the six abstract methods here. Adding another abstract method breaks every
     * implementer, while adding a default method does not.
     */
    void  actionUserRemoved(RemoveUserMsg user);  //用户被移除
    default void actionEmojiMsg(EmojiResultBean emoji) {
    }    //表情动图
    void actionRoomDissolve(DissolveMsg msg);
    void actionLiveReportedByOther();
    default void actionPlayerPause() {
    }
    default void actionPlayerResume() {
    }
    /**
     * Forward and backward seeks use separate methods that both carry a PositionMsg. A handler
     * that treats them alike must implement both.
     */
    void actionPlayerForward(PositionMsg msg);
    void actionPlayerBackward(PositionMsg msg);
    /**
     * Receives the WelcomeResultBean form. The WelcomeDetail overload is separate and has its own
     * empty default.
     */
    default void actionWelcomeMsg(WelcomeResultBean msg) {
    }
    /**
     * actionRestart and updatePlayUrl both take a RestartUrl, but they are distinct callbacks, and
     * overriding one does not route the other.
     */
    default void actionRestart(RestartUrl url) {
    }
    void actionUserWarnInfo(UserWarnInfo msg);

    // Messages of the newer live rooms (screening halls, gifts, votes, lover-friend rooms); an
    // observer overrides the ones it shows.
    default void actionBulletMessage(BulletDetail msg) {
    }

    /**
     * Takes the same BulletDetail as actionBulletMessage but is a separate callback, so the two
     * paths can be handled differently.
     */
    default void actionBulletMessageBySelf(BulletDetail msg) {
    }

    /**
     * Takes BulletDetailReplaceOthers, which is a payload type separate from BulletDetail.
     */
    default void actionBulletMessageReplaceOthers(BulletDetailReplaceOthers msg) {
    }

    default void actionChangedMovie(OwnerChangeMovieMsg bean) {
    }

    /**
     * The pause and resume overloads with PlayerPauseMsg and PlayerResumeMsg are distinct from the
     * parameterless ones above.
     */
    default void actionPlayerPause(PlayerPauseMsg data) {
    }

    default void actionPlayerResume(PlayerResumeMsg data) {
    }

    default void actionWelcomeMsg(WelcomeDetail msg) {
    }

    default void notifyPriceResultArrived(LivePriceStatusBean bean) {
    }

    /**
     * Passes the vote status as a LiveVoteStatusEnum beside the vote bean, so one callback covers
     * every status value.
     */
    default void notifyVoteStatusUpdate(LiveVoteStatusEnum status, LiveVoteBean bean) {
    }

    default void onFocusChanged(LiveFocusChangeBean bean) {
    }

    default void onHelpTipsMsg(LiveHelperRemindBean liveHelperRemindBean) {
    }

    /**
     * The lover-friend callbacks each take their own entity type, so each kind must be overridden
     * one by one to be seen.
     */
    default void onLoverFriendChangeSeat(MqttLoverFriendChangeSeatEntity entity) {
    }

    default void onLoverFriendDissolution(MqttLoverFriendDissolutionEntity entity) {
    }

    default void onLoverFriendExtrudedChannelDevice(MqttLoverFriendExtrudedDeviceChannelEntity entity) {
    }

    default void onLoverFriendForHimExitApp(MqttForHimExitAppEntity entity) {
    }

    default void onLoverFriendForHimExitAppStop(MqttForHimExitAppStopEntity entity) {
    }

    default void onLoverFriendRemoveRelationship(MqttLoverFriendRemoveRelationshipEntity entity) {
    }

    default void onLoverFriendUpdateTemplate(MqttUpdateTemplateEntity entity) {
    }

    /**
     * Takes the same RemoveUserMsg as the abstract actionUserRemoved but has an empty default. It
     * is a separate, optional path.
     */
    default void onReceiveBlack(RemoveUserMsg msg) {
    }

    /**
     * This is optional, unlike actionLiveReportedByOther, which is abstract and carries no
     * payload.
     */
    default void onReceiveReportMsg(MqttReportReceiveEntity reportReceiveEntity) {
    }

    default void peopleHaveReceivedRedPacket(RedPacketHaveReceivedBean bean) {
    }

    default void pumpkinVodTimeOut(PumpkinVodTimeOutBean bean) {
    }

    default void recallMessage(RecallMessageBean bean) {
    }

    default void receiveRedPacket(ReceiveRedPacketBean bean) {
    }

    default void receiveVoiceMessage(ReceiveVoiceMessageBean bean) {
    }

    /**
     * refreshAudienceNum through refreshThanksRedPackage each take a bean of their own type and
     * share no payload.
     */
    default void refreshAudienceNum(AudienceNumBean bean) {
    }

    default void refreshDoubleTapNum(DoubleTapNumBean bean) {
    }

    default void refreshGiftNum(GiftNumBean bean) {
    }

    default void refreshPopularNum(PopularNumBean bean) {
    }

    default void refreshThanksGift(ThanksGiftBean bean) {
    }

    default void refreshThanksRedPackage(ThanksRedPackageBean bean) {
    }

    default void updateHallSetting(UpdateSettingBean bean) {
    }

    /**
     * Shares the RestartUrl type with actionRestart but is a separate callback.
     */
    default void updatePlayUrl(RestartUrl info) {
    }
}
