/*
 * Maps each message code in a live-room MQTT payload to a handler that calls the matching
 * BulletMsgObserver action. codeOf finds the constant by exact string match. Most constants parse
 * the raw JSON with Gson into a bean or into a BaseMqttMsgBean whose content is passed on. Pause,
 * resume, movie change and report call their action without parsing. Parse failures and observer
 * exceptions propagate to the caller of perform.
 */
package com.belrafen.vcinemalibrary.mqtt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrafen.vcinemalibrary.entity.BaseMqttMsgBean;
import com.belrafen.vcinemalibrary.entity.BulletResultBean;
import com.belrafen.vcinemalibrary.entity.DissolveMsg;
import com.belrafen.vcinemalibrary.entity.EmojiResultBean;
import com.belrafen.vcinemalibrary.entity.PositionMsg;
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg;
import com.belrafen.vcinemalibrary.entity.RestartUrl;
import com.belrafen.vcinemalibrary.entity.UserWarnInfo;
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean;
import com.belrafen.vcinemalibrary.notice.observer.BulletMsgObserver;
import com.belrafen.vcinemalibrary.utils.JsonUtils;

import java.lang.reflect.Type;

/**
 * MQTT消息类型
 */
public enum MsgType {

    /**
     * 弹幕信息
     */
    MQTT_TYPE_BULLET_MESSAGE("101") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) {
            // The whole message is parsed as a BulletResultBean, unlike the wrapped types below,
            // which pass only the content of a BaseMqttMsgBean.
            BulletResultBean bulletResultBean = gson.fromJson(message, BulletResultBean.class);
            mObserver.actionBulletMessage(bulletResultBean);
        }
    },

    /**
     * 地址变化
     */
    MQTT_TYPE_RESTART_URL("100") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) {
            // An anonymous TypeToken subclass keeps the generic argument RestartUrl, which a plain
            // class literal would lose to erasure, so Gson builds the content as RestartUrl.
            Type type = new TypeToken<BaseMqttMsgBean<RestartUrl>>() {
            }.getType();
            BaseMqttMsgBean<RestartUrl> urlBaseMqttMsgBean = gson.fromJson(message, type);
            // Only the content part reaches the observer; the wrapper's other fields are dropped.
            mObserver.actionRestart(urlBaseMqttMsgBean.getContent());
        }
    },
    /**
     * 弹幕解散前预警信息
     */
    MQTT_TYPE_USER_WARN_INFO("102") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            Type type = new TypeToken<BaseMqttMsgBean<UserWarnInfo>>() {
            }.getType();
            BaseMqttMsgBean<UserWarnInfo> bean = gson.fromJson(message, type);
            mObserver.actionUserWarnInfo(bean.getContent());
        }
    },

    /**
     * 弹幕欢迎消息
     */
    MQTT_TYPE_USER_WELCOME("103") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            WelcomeResultBean welcomeResultBean = gson.fromJson(message, WelcomeResultBean.class);
            mObserver.actionWelcomeMsg(welcomeResultBean);
        }

    },
    /**
     * 弹幕快捷消息
     */
    MQTT_TYPE_QUICK_BULLET("104") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            // Parsed through JsonUtils instead of this constant's Gson instance.
            mObserver.actionEmojiMsg(JsonUtils.parseJson(message, EmojiResultBean.class));
        }
    },



    // 以下为直播间新增通知消息分类或者批量

    /**
     * 直播间解散
     */
    LIVE_BROADCAST_DISSOLUTION("105") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            Type type = new TypeToken<BaseMqttMsgBean<DissolveMsg>>() {
            }.getType();
            BaseMqttMsgBean<DissolveMsg> bean = gson.fromJson(message, type);
            mObserver.actionRoomDissolve(bean.getContent());
        }
    },

    /**
     * 直播快进播放视频
     */
    LIVE_BROADCAST_FAST_FORWARD_PLAY("106") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            // Forward and backward both carry PositionMsg content; only the observer action
            // differs.
            Type type = new TypeToken<BaseMqttMsgBean<PositionMsg>>() {
            }.getType();
            BaseMqttMsgBean<PositionMsg> bean = gson.fromJson(message, type);
            mObserver.actionPlayerForward(bean.getContent());
        }
    },

    /**
     * 直播后退播放视频
     */
    LIVE_BROADCAST_GO_BACK_PLAY("107") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            Type type = new TypeToken<BaseMqttMsgBean<PositionMsg>>() {
            }.getType();
            BaseMqttMsgBean<PositionMsg>  bean = gson.fromJson(message, type);
            mObserver.actionPlayerBackward(bean.getContent());
        }
    },

    /**
     * 直播暂停播放视频
     */
    LIVE_BROADCAST_SUSPEND_PLAY("108") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            // The payload is ignored; the code alone triggers the pause.
            mObserver.actionPlayerPause();
        }
    },

    /**
     * 直播重新播放视频
     */
    LIVE_BROADCAST_REPLAY("109") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            // As with pause, only the code matters, not the payload.
            mObserver.actionPlayerResume();
        }
    },

    /**
     * 直播间主动切换电影
     */
    LIVE_BROADCAST_CHANGE_MOVIE("110") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            mObserver.actionChangedMovie();
        }
    },

    /**
     * 直播间已移除客户端
     */
    LIVE_BROADCAST_REMOVE_USER_NOTICE_TO_USER("111") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {
            Type type = new TypeToken<BaseMqttMsgBean<RemoveUserMsg>>() {
            }.getType();
            BaseMqttMsgBean<RemoveUserMsg> bean = gson.fromJson(message, type);
            mObserver.actionUserRemoved(bean.getContent());
        }
    },

    /**
     * 直播间已被举报的通知
     */
    LIVE_BROADCAST_REPORT_NOTICE_TO_USER("112") {
        @Override
        public void perform(BulletMsgObserver mObserver, String message) throws Exception {

            // No content is read; the code alone carries the notice.
            mObserver.actionLiveReportedByOther();
        }
    };

    private String code;
    /**
     * Each constant gets its own Gson instance when the enum initializes, and its handler reuses
     * it for every message.
     */
    protected Gson gson = new Gson();

    /**
     * Scans all constants and compares exact strings. It returns null for a null, empty or
     * unmatched code, so callers must check. Example: "105" gives LIVE_BROADCAST_DISSOLUTION,
     * while " 105" with a leading space gives null.
     */
    public static MsgType codeOf(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (MsgType msgType : MsgType.values()) {
                if (msgType.getCode().equals(code)) return msgType;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }


    MsgType(String code) {
        this.code = code;
    }

    /**
     * The default does nothing; every constant here overrides it.
     */
    public void perform(BulletMsgObserver mObserver, String message) throws Exception {

    }
}
