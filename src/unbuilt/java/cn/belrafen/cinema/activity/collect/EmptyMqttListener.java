/*
 * MQTT listener whose methods are empty, so neither incoming messages nor send confirmations have
 * any effect when it is attached.
 */
package cn.belrafen.cinema.activity.collect;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class EmptyMqttListener implements MQTTClient.MQTTReceiveListener {
    final MovieCollectActivity.MqttTask owner;

    EmptyMqttListener(MovieCollectActivity.MqttTask owner) {
        this.owner = owner;
    }

    @Override
    public void receiveMessage(String serialNumber, MqttMessage message) {
    }

    @Override
    public void sendMessageSuccess(int serialNumber, MQTT.message_type type) {
    }
}
