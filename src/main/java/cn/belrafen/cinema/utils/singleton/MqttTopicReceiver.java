/*
 * Listens on the MQTT client. For each incoming message only the topic name is logged under
 * PumpkinAppGlobal.TAG; the payload is not read and send confirmations are ignored.
 */
package cn.belrafen.cinema.utils.singleton;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.PkLog;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttTopicReceiver implements MQTTClient.MQTTReceiveListener {
    final PumpkinAppGlobal appGlobal;

    MqttTopicReceiver(PumpkinAppGlobal global) {
        this.appGlobal = global;
    }

    @Override
    public void receiveMessage(String topic, MqttMessage msg) {
        PkLog.i(PumpkinAppGlobal.TAG, "topic:" + topic);
    }

    @Override
    public void sendMessageSuccess(int message_type, MQTT.message_type messageType) {
    }
}
