/*
 * Passes incoming chat notices to local observers and sends read receipts back over MQTT. The
 * singleton reads the app version once in its constructor, so PumpkinManager.mContext must be
 * ready before the first getInstance. Incoming JSON goes through receiveNoticeBean, which hands
 * matching beans to noticeLocalPush and so to NoticeObserved. init must supply an MQTTClient
 * before the four read-receipt methods send anything; until then they return silently.
 * MqttMessageFormat builds each receipt from the message id, this device's id and the cached app
 * version.
 */
package com.belrafen.vcinemalibrary.notice.control;

import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.notice.bean.NoticeBean;
import com.belrafen.vcinemalibrary.notice.observed.NoticeObserved;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.JsonUtils;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class NoticeManager {
    public static final String TAG = "MqttClient";
    private NoticeBean lastNotice;

    private MQTTClient mqttClient;
    private String appVersion;

    private Gson gson;

    /**
     * Built on the first getInstance call and never replaced afterwards.
     */
    private static NoticeManager instance;

    private NoticeManager(){
        appVersion = AppUtil.getVersion(PumpkinManager.mContext);
        gson = new Gson();
    }


    public static NoticeManager getInstance(){
        // The first call constructs the instance; every later call returns that same object.
        if(instance == null){
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * A null client is only logged. Any client stored earlier stays in place, so init(null) does
     * not stop the receipt methods.
     */
    public void init(MQTTClient mqttClient){
        if(mqttClient != null){
            PkLog.e(TAG,"初始化 NoticeManager Ok ："+mqttClient.hashCode());
            this.mqttClient = mqttClient;
            if (this.mqttClient != null) {
                PkLog.d(TAG, " setCallback, lastCallback on NoticeManager  ");
            }

        }else{
            PkLog.e(TAG,"PumpkinGlobal.mMQTT == NULL");
        }
    }

    /**
     * 本地通知实现
     */
    public void noticeLocalPush(NoticeBean bean){
        // Null beans are dropped; the rest go to the NoticeObserved singleton's update.
        if(bean != null){
            NoticeObserved.getInstance().update(bean);
        }
    }

    /**
     * 接受服务器发送过来的message
     */
    public void receiveNoticeBean(String message){
        // Bad JSON, a null result or a bean with no msg_code all end in the catch, which only
        // prints the stack trace.
        try{
            NoticeBean bean = JsonUtils.parseJson(message, NoticeBean.class);
            if(bean != null){
                // Only code "10" reaches the observers; beans with any other code are parsed and
                // then dropped.
                if(bean.getMsg_code().equals("10")){
                    //收到新消息推送
                    noticeLocalPush(bean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * mqtt连接监听
     */
    public interface MqttResultListener {
        void connectSuccess();
    }

    /**
     * 评论消息已读回报
     */
    public void setCommentMeMessageIsRead(String messageId){
        // Without a client from init the receipt is skipped, and nothing is logged.
        if(mqttClient == null){
            return;
        }
        try {
            // The payload is built twice, once for the log and once to send. An exception from
            // either call is logged and not rethrown.
            PkLog.e(TAG,"setMessageIsRead body"+MqttMessageFormat.commentMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion));
            mqttClient.sendMessage(MqttMessageFormat.commentMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion), MQTT.message_type.MESSAGE);
        } catch (Exception e) {
            PkLog.e(TAG,"setMessageIsRead "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 私聊的消息已读回报
     */
    public void setP2PMessageIsRead(String messageId,String sendDeviceId){
        if(mqttClient == null){
            return;
        }
        try {
            // Unlike the other receipts, this one also carries the sender's device id, which the
            // caller supplies.
            PkLog.e(TAG,"setMessageIsRead body"+MqttMessageFormat.pointToPointMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(), sendDeviceId, appVersion));
            mqttClient.sendMessage(MqttMessageFormat.pointToPointMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(), sendDeviceId, appVersion), MQTT.message_type.MESSAGE);
        } catch (Exception e) {
            PkLog.e(TAG,"setMessageIsRead "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 点赞消息已读回报
     */
    public void setSupportMeMessageIsRead(String messageId){
        if(mqttClient == null){
            return;
        }
        try {
            PkLog.e(TAG,"setMessageIsRead body"+MqttMessageFormat.likeCommentMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion));
            mqttClient.sendMessage(MqttMessageFormat.likeCommentMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion), MQTT.message_type.MESSAGE);
        } catch (Exception e) {
            PkLog.e(TAG,"setMessageIsRead "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * 系统消息已读回报
     */
    public void setSystemMessageIsRead(String messageId){

        // Same guard as the other receipts: no client, no receipt.
        if(mqttClient == null){
            return;
        }
        try {
            PkLog.e(TAG,"setMessageIsRead body"+MqttMessageFormat.systemMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion));
            mqttClient.sendMessage(MqttMessageFormat.systemMessageReadReceipt(messageId, UserInfoGlobal.getInstance().getmDeviceId(),  appVersion), MQTT.message_type.MESSAGE);
        } catch (Exception e) {
            PkLog.e(TAG,"setMessageIsRead "+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

}
