/*
 * Wraps one shared MQTT connection and sends its connection, delivery and message callbacks to
 * weakly held listeners. The constructor registers a built-in default listener first. Then
 * initMQTT builds the connection and installs a Paho callback that passes every event through
 * notice to each live listener. The default listener resubscribes on connect and asks for
 * reconnection on loss when the network is up. It also forwards messages and deliveries to the
 * receive listener set by sendMqttMessage, and hands every message to messageRouting. Reconnect,
 * subscribe and unsubscribe tasks run in order on one background thread.
 */
package com.belrafen.vcinemalibrary.mqtt;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.belrafen.terminal.RunMode;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.notice.observed.LiveMQTTMsgObserved;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.JsonUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTClient implements MQTTListenHandler {

    private static final String TAG = "MQTTClient";

    /**
     * Static, so every MQTTClient instance shares the same connection, and each initMQTT call
     * replaces it.
     */
    public static MQTT mqtt;

    /**
     * One worker thread runs reconnect, subscribe and unsubscribe tasks one at a time, in the
     * order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Arguments from the last initMQTT call, kept so that reConnect can rebuild the connection
     * with them.
     */
    private MQTTConnectionParameter parameter;
    /**
     * Scratch list reused by notice to collect the keys of cleared references; it is touched only
     * under the instance lock.
     */
    private final List<Integer> mAllNullKeys = new ArrayList<>();
    /**
     * Listeners are keyed by hashCode and held weakly, so registering does not keep a listener
     * alive. A second listener with an equal hash code replaces the first.
     */
    private final SparseArray<WeakReference<MQTTListener>> mListeners = new SparseArray<>();

    /**
     * Held strongly here so that its weak entry in mListeners is never cleared while this client
     * lives.
     */
    private final DefaultMQTTListener mDefaultListener = new DefaultMQTTListener();

    public MQTTClient(RunMode runMode, String deviceId, String userId, String sessionId, String mqttToken) {
        // 首先添加缺省监听器
        this.registerMQTTListener(mDefaultListener);
        // The callbacks that initMQTT installs notify only registered listeners, so the default
        // listener is registered before it to see the first events.
        initMQTT(runMode, deviceId, userId, sessionId, mqttToken);
    }

    /**
     * Decodes the payload with the platform default charset and reads its message code. A known
     * code goes to the live-broadcast observers with the raw text, and any other non-empty code
     * goes to the notice manager. A payload with an empty or missing code is only logged. Example:
     * "101" maps to MQTT_TYPE_BULLET_MESSAGE, while "999" has no match and goes to NoticeManager.
     */
    private void messageRouting(String topic, MqttMessage message) {
        String s_message = new String(message.getPayload());
        /**
         * 解析数据
         */
        String msg_code = JsonUtils.getMQTTMessageCode(s_message);
        PkLog.d(TAG, " receiving mqtt msg , topic = " + topic + " >>>> data  = " + s_message);
        if (!TextUtils.isEmpty(msg_code)) {
            try {
                MsgType msgType = MsgType.codeOf(msg_code);
                if (null != msgType)
                    LiveMQTTMsgObserved.getInstance().notifyObservers(msgType, s_message);
                else {
                    NoticeManager.getInstance().receiveNoticeBean(s_message);
                }
            } catch (IllegalArgumentException e) {
                NoticeManager.getInstance().receiveNoticeBean(s_message);
            }
        }
    }

    /**
     * Runs performer on each listener whose reference is still live, then drops the entries whose
     * referent was collected. It is synchronized with register and unregister so the array does
     * not change during the walk. Removal waits until the loop ends so that valueAt and keyAt keep
     * stepping over the same positions.
     */
    private synchronized void notice(Performer performer) {
        // 清空数据
        mAllNullKeys.clear();
        int mListenerSize = mListeners.size();
        if (mListenerSize > 0) {
            for (int i = 0; i < mListenerSize; i++) {
                WeakReference<MQTTListener> mMQTTListenerReference = mListeners.valueAt(i);
                MQTTListener mMQTTListener;
                if (null != mMQTTListenerReference && null != (mMQTTListener = mMQTTListenerReference.get())) {
                    performer.perform(mMQTTListener);
                } else {
                    // 记录key而非下标，删除时下标会移动
                    mAllNullKeys.add(mListeners.keyAt(i));
                }
            }

            if (mAllNullKeys.size() > 0) {
                for (Integer hascode : mAllNullKeys) {
                    mListeners.remove(hascode);
                }
            }
        }
    }

    /**
     * 断开mqtt
     */
    public void disConnectMqtt() {
        // The outer catch covers failures in the checks, and the inner one covers disconnect. Both
        // only log and report, so callers never see an exception.
        try {
            if (mqtt != null && mqtt.getClient() != null) {
                try {
                    mqtt.disConnect();
                } catch (Exception e) {
                    PkLog.e(TAG, "disConnectMqtt disconnect " + e);
                    ExceptionErrorCollectManager.getInstance().collectError(new Exception("断开MQTT(disconnect)异常:" + e));
                }
            }
        } catch (Exception e) {
            PkLog.e(TAG, "disConnectMqtt " + e);
            ExceptionErrorCollectManager.getInstance().collectError(new Exception("断开MQTT(disConnectMqtt)异常:" + e));
        }
    }

    /**
     * 获取mqttClient
     */
    public MqttClient getMqttClient() {
        return mqtt != null && mqtt.getClient() != null ? mqtt.getClient() : null;
    }

    /**
     * Replaces the shared connection with a new MQTT built from these arguments plus the app
     * version, the system time and the server-verified time. It saves the arguments for reConnect.
     * The new client's callback forwards each Paho event through notice. If the client is already
     * connected when the callback is set, the default listener's connected runs directly, so
     * resubscription does not wait for a connectComplete event.
     */
    public void initMQTT(RunMode runMode, String deviceId, String userId, String sessionId, String mqttToken) {
        this.parameter = new MQTTConnectionParameter(runMode, deviceId, userId, sessionId, mqttToken);
        PkLog.d(TAG, "initMQTT..." + runMode);
        mqtt = new MQTT(runMode, deviceId, userId, sessionId, "APH",
                AppUtil.getVersion(PumpkinManager.mContext), mqttToken, DateTools.getSystemTimeMillis(),
                DateTools.getServerVerifyTimeMillis());

        MqttClient client = mqtt.getClient();
        PkLog.d(TAG, "initMQTT...end");
        // A null client is left without callbacks, and a later reConnect builds the connection
        // again.
        if (null != client) {
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    notice(MQTTListener::connected);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    cause.printStackTrace();
                    notice(MQTTListener::connectLost);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    notice(mqttListener -> mqttListener.deliveryComplete(token));
                }

                @Override
                public void messageArrived(String topic, MqttMessage data) throws Exception {

                    // Each arrival reaches every live listener, and the default one also routes it
                    // by message code.
                    notice(mqttListener -> mqttListener.receiverMessage(topic, data));
                }
            });
            if (client.isConnected()) {
                mDefaultListener.connected();
            }
        }
    }

    /**
     * Queued on the worker thread. It does nothing without a network or while the client is
     * connected. Otherwise it detaches and closes the old client, then rebuilds from the saved
     * parameters. Exceptions are printed and swallowed, so a failed attempt needs another call.
     */
    public void reConnect() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!NetworkUtil.isConnectNetwork(PumpkinManager.mContext)) {
                        return;
                    }
                    MqttClient client = mqtt.getClient();

                    if (null != client) {
                        if (!client.isConnected()) {
                            // The callback is cleared before close so the old client can no longer
                            // reach the listeners through it.
                            client.setCallback(null);
                            client.close();

                            PkLog.d("devlog", " param.mqttToken = " + parameter.toString());
                            initMQTT(MQTTClient.this.parameter.runMode,
                                    MQTTClient.this.parameter.deviceId,
                                    MQTTClient.this.parameter.userId,
                                    MQTTClient.this.parameter.sessionId,
                                    MQTTClient.this.parameter.mqttToken);

                        }
                    } else {
                        initMQTT(MQTTClient.this.parameter.runMode,
                                MQTTClient.this.parameter.deviceId,
                                MQTTClient.this.parameter.userId,
                                MQTTClient.this.parameter.sessionId,
                                MQTTClient.this.parameter.mqttToken);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public synchronized void registerMQTTListener(MQTTListener mListener) {
        if (null != mListener) {
            int hashCode = mListener.hashCode();
            mListeners.put(hashCode, new WeakReference<>(mListener));
        }
    }

    /**
     * Sends only when a client exists and otherwise does nothing. Unlike sendMqttMessage, send
     * errors reach the caller.
     */
    public void sendMessage(String message, MQTT.message_type messageType) throws Exception {
        if (mqtt != null && mqtt.getClient() != null) {
            int i = mqtt.sendMqttMessageToServer(messageType, message);
            PkLog.d("PlayRecordManager", "mqtt send result:" + i);
        }
    }

    /**
     * Receives every incoming message and every delivery result while it is the listener set
     * through sendMqttMessage.
     */
    public interface MQTTReceiveListener {
        void receiveMessage(String topic, MqttMessage message);

        void sendMessageSuccess(int messageId, MQTT.message_type messageType);
    }

    /**
     * Makes receiveListener the single target for later messages and deliveries, replacing any
     * earlier one, and tags deliveries with messageType. The listener stays set even if the send
     * then fails. Errors are logged and reported, not thrown. With no client, nothing is set or
     * sent.
     */
    public void sendMqttMessage(String message, MQTT.message_type messageType, MQTTReceiveListener receiveListener) {
        if (mqtt != null && mqtt.getClient() != null) {
            try {
                mDefaultListener.setMQTTReceiverListener(messageType, receiveListener);
                mqtt.sendMqttMessageToServer(messageType, message);
            } catch (Exception e) {
                PkLog.v(TAG, String.valueOf(e.getLocalizedMessage()));
                ExceptionErrorCollectManager.getInstance().collectError(new Exception("发送消息到服务器(sendMqttMessage)异常:" + e));
                e.printStackTrace();
            }
        }
    }

    /**
     * 订阅某直播间的弹幕
     */
    public void subscribeLiveBroadCast(final String channel_id) {
        // Runs on the worker thread, so it comes after any reconnect already queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mqtt.subscribeLiveBroadcast(channel_id);
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(new Exception("订阅弹幕异常:" + e));
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public synchronized void unRegisterMQTTListener(MQTTListener mListener) {
        if (null != mListener) {
            int hashCode = mListener.hashCode();
            mListeners.remove(hashCode);
        }
    }

    /**
     * 取消订阅聊天室
     */
    public void unSubscribeLiveBroadCasts(final List<String> topicLists) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mqtt.unsubscribeLiveBroadcast(topicLists);
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(new Exception("取消订阅弹幕异常:" + e));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built-in listener that keeps the connection in use: it resubscribes on connect, requests
     * reconnection on loss and feeds messages to routing.
     */
    class DefaultMQTTListener implements MQTTListener {

        /**
         * The single receive listener and the type it was set with; each sendMqttMessage call
         * overwrites both.
         */
        private MQTTReceiveListener listener;
        private MQTT.message_type type;

        public void setMQTTReceiverListener(MQTT.message_type type, MQTTReceiveListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void connected() {
            // Restores subscriptions on the current client, then lets the broadcast observers
            // subscribe again through this client.
            mqtt.reSub(mqtt.getClient());
            // 开启发生mqtt通知事件
            LiveMQTTMsgObserved.getInstance().reSub(MQTTClient.this);
        }

        @Override
        public void connectLost() {
            // With no network, no reconnection is tried here; reConnect can be called later.
            if (!NetworkUtil.isConnectNetwork(PumpkinManager.mContext)) {
                return;
            }
            mqtt.reConnection(parameter.deviceId, parameter.sessionId);
        }

        @Override
        public void receiverMessage(String topic, MqttMessage message) {
            // 如果存在，则通知
            if (null != listener) {
                // The receive listener sees every message, whatever its topic, before routing.
                listener.receiveMessage(topic, message);
            }
            // 消息路由
            messageRouting(topic, message);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // 如果存在，则通知
            if (null != listener) {
                // Every delivery is reported with the type from the last sendMqttMessage call,
                // including messages sent through sendMessage.
                listener.sendMessageSuccess(token.getMessageId(), type);
            }
        }
    }

    /**
     * mqtt client connection parameters
     */
    static class MQTTConnectionParameter {
        RunMode runMode;
        String deviceId;
        String userId;
        String mqttToken;
        String sessionId;

        public MQTTConnectionParameter(RunMode runMode, String deviceId, String userId, String sessionId, String mqttToken) {
            this.runMode = runMode;
            this.deviceId = deviceId;
            this.sessionId = sessionId;
            this.userId = userId;
            this.mqttToken = mqttToken;
        }

        @Override
        public String toString() {
            // Masks the token so that logging the parameters, as reConnect does, never prints it.
            return "MqttClientOptions{" +
                    "runMode=" + runMode +
                    ", deviceId='" + deviceId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", mqttToken='***'" +
                    '}';
        }
    }

    /**
     * Action that notice applies to each live listener; the Paho callbacks pass method references
     * or lambdas.
     */
    interface Performer {
        void perform(MQTTListener mListener);
    }
}
