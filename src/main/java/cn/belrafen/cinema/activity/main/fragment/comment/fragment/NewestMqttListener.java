/*
 * Receives MQTT callbacks for the newest fragment: an incoming message on a topic, and a send
 * confirmation with its message id and type. Neither callback takes any action.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;

import org.eclipse.paho.client.mqttv3.MqttMessage;

class NewestMqttListener implements MQTTClient.MQTTReceiveListener {

	private final NewestCommentFragment fragment;

	NewestMqttListener(NewestCommentFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void receiveMessage(String s, MqttMessage mqttMessage) {
	}

	@Override
	public void sendMessageSuccess(int messageId, MQTT.message_type mqtt_type) {

	}
}
