package cn.belrafen.cinema.activity.history;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Listener of the delete-all-records MQTT message. The page has already cleared its list and the
 * local table, so neither answer changes anything.
 */
class MqttDeleteCallback implements MQTTClient.MQTTReceiveListener {

    final MovieHistoryActivity.MovieHistoryHandler handler;

    MqttDeleteCallback(MovieHistoryActivity.MovieHistoryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void receiveMessage(String serialNumber, MqttMessage message) {
    }

    @Override
    public void sendMessageSuccess(int serialNumber, MQTT.message_type type) {
    }
}
