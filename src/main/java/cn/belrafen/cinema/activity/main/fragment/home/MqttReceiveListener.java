/*
 * MQTT client listener for the home page that only logs successful sends under the page's tag and
 * ignores all incoming messages.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.PkLog;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttReceiveListener implements MQTTClient.MQTTReceiveListener {

    final FragmentHomePage page;


    MqttReceiveListener(FragmentHomePage page) { this.page = page; }

    @Override
    public void sendMessageSuccess(int messageId, MQTT.message_type type) { PkLog.i(FragmentHomePage.TAG,"sendMessageSuccess"); }

    /**
     * Received messages are dropped without reading the topic or the payload.
     */
    @Override
    public void receiveMessage(String topic, MqttMessage message) { }
}
