package cn.belrafen.terminal.net;

import cn.belrafen.terminal.RunMode;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One connection to the message broker of the run mode, over the Eclipse Paho client.
 * The client id is "&lt;app type&gt;_&lt;device id&gt;_&lt;n&gt;" (n counts the connections the app
 * makes, so that its two clients, the message library's and the notices', do not take each other's
 * session over), the user name the user id and the password the MQTT token. Once connected it listens on the device's and the user's topics
 * ("device/&lt;device id&gt;", "user/&lt;user id&gt;") and on the live rooms subscribed; messages go out
 * on "&lt;message type&gt;/&lt;app type&gt;", e.g. "operate/APH".
 */
public class MQTT {

    /**
     * The channel an outgoing message belongs to.
     */
    public enum message_type {
        OPERATE, PLAY, SCREEN, MESSAGE
    }

    private static final int QOS = 1;

    private final RunMode runMode;
    private final String userId;
    private final String appType;
    private final String mqttToken;
    private String deviceId;
    private final List<String> liveBroadcastTopics = new ArrayList<>();
    private static final AtomicInteger CONNECTIONS = new AtomicInteger();
    private final int serial = CONNECTIONS.incrementAndGet();
    private MqttClient client;

    public MQTT(RunMode runMode, String deviceId, String userId, String sessionId, String appType,
                String appVersion, String mqttToken, long systemTimeMillis, long serverVerifyTimeMillis) {
        this.runMode = runMode == null ? RunMode.PRODUCTION : runMode;
        this.deviceId = deviceId;
        this.userId = userId;
        this.appType = appType;
        this.mqttToken = mqttToken;
        connect();
    }

    /**
     * Creates the client and connects it. A failure leaves the client created but not connected
     * (or null when it cannot even be created).
     */
    private void connect() {
        try {
            client = new MqttClient(runMode.getMqttServerUri(), appType + "_" + deviceId + "_" + serial, new MemoryPersistence());
            client.connect(options());
            reSub(client);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private MqttConnectOptions options() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(60);
        if (userId != null) {
            options.setUserName(userId);
        }
        if (mqttToken != null) {
            options.setPassword(mqttToken.toCharArray());
        }
        return options;
    }

    public MqttClient getClient() {
        return client;
    }

    public void disConnect() throws MqttException {
        if (client != null && client.isConnected()) {
            client.disconnect();
        }
    }

    /**
     * Connects again as the given device (the session travels with the token).
     */
    public void reConnection(String deviceId, String sessionId) {
        this.deviceId = deviceId;
        try {
            if (client != null) {
                if (client.isConnected()) {
                    return;
                }
                client.connect(options());
                reSub(client);
                return;
            }
        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }
        connect();
    }

    /**
     * Subscribes the given client to this device's and user's topics and to the live rooms.
     */
    public void reSub(MqttClient mqttClient) {
        if (mqttClient == null || !mqttClient.isConnected()) {
            return;
        }
        try {
            mqttClient.subscribe("device/" + deviceId, QOS);
            if (userId != null && !userId.isEmpty()) {
                mqttClient.subscribe("user/" + userId, QOS);
            }
            for (String topic : liveBroadcastTopics) {
                mqttClient.subscribe(topic, QOS);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes the message on the topic of its type.
     *
     * @return the message id of the delivery
     */
    public int sendMqttMessageToServer(message_type type, String message) throws MqttException {
        if (client == null || !client.isConnected()) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        MqttMessage mqttMessage = new MqttMessage(message == null ? new byte[0] : message.getBytes());
        mqttMessage.setQos(QOS);
        MqttDeliveryToken token = client.getTopic(type.name().toLowerCase() + "/" + appType).publish(mqttMessage);
        return token.getMessageId();
    }

    /**
     * Listens to the bullet chat of a live room.
     */
    public void subscribeLiveBroadcast(String channelId) throws MqttException {
        String topic = "live_broadcast/" + channelId;
        if (!liveBroadcastTopics.contains(topic)) {
            liveBroadcastTopics.add(topic);
        }
        if (client != null && client.isConnected()) {
            client.subscribe(topic, QOS);
        }
    }

    public void unsubscribeLiveBroadcast(List<String> channelIds) throws MqttException {
        if (channelIds == null) {
            return;
        }
        for (String channelId : channelIds) {
            String topic = "live_broadcast/" + channelId;
            liveBroadcastTopics.remove(topic);
            if (client != null && client.isConnected()) {
                client.unsubscribe(topic);
            }
        }
    }
}
