package com.belrafen.vcinemalibrary.notice.observer;

import com.belrafen.vcinemalibrary.entity.BulletResultBean;
import com.belrafen.vcinemalibrary.entity.DissolveMsg;
import com.belrafen.vcinemalibrary.entity.EmojiResultBean;
import com.belrafen.vcinemalibrary.entity.PositionMsg;
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg;
import com.belrafen.vcinemalibrary.entity.RestartUrl;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean;

/**
 * Callbacks for room messages, one method per message kind. Every implementer must define all
 * thirteen, even if some are empty.
 */
public interface BulletMsgObserver {


    void  actionChangedMovie();
    void  actionBulletMessage(BulletResultBean msg);
    void  actionUserRemoved(RemoveUserMsg user);  //用户被移除
    void  actionEmojiMsg(EmojiResultBean emoji);    //表情动图
    void actionRoomDissolve(DissolveMsg msg);
    void actionLiveReportedByOther();
    void actionPlayerPause();
    void actionPlayerResume();
    void actionPlayerForward(PositionMsg msg);
    void actionPlayerBackward(PositionMsg msg);
    void actionWelcomeMsg(WelcomeResultBean msg);
    void actionRestart(RestartUrl url);
    void actionUserWarnInfo(UserWarnInfo msg);
}
