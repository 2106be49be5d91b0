/*
 * Callbacks for a connection made or lost, a message arrived and a delivery completed, as sent out
 * by MQTTClient.
 */
package com.belrafen.vcinemalibrary.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT连接状态及消息回调
 */
public interface MQTTListener {
    /** 连接成功 */
    void connected();

    /** 断开连接 */
    void connectLost();

    void receiverMessage(String topic, MqttMessage message);

    void deliveryComplete(IMqttDeliveryToken token);

}
