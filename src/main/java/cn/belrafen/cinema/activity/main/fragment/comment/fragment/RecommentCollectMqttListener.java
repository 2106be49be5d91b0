package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The collect message of the recommended feed; its answers change nothing in the feed.
 */
class RecommentCollectMqttListener implements MQTTClient.MQTTReceiveListener {

	private final RecommentCommentFragment fragment;

	RecommentCollectMqttListener(RecommentCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void receiveMessage(String topic, MqttMessage mqttMessage) {
	}

	@Override
	public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
	}
}
