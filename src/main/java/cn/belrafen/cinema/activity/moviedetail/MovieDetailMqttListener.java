package cn.belrafen.cinema.activity.moviedetail;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.PkLog;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import cn.belrafen.terminal.net.MQTT;

/**
 * Listener of the detail page's MQTT sends (favorite, like/tread); the page updates itself
 * without waiting, so a send is only logged.
 */
class MovieDetailMqttListener implements MQTTClient.MQTTReceiveListener {
    final MovieDetailAndCommentActivity activity;

    MovieDetailMqttListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void receiveMessage(String topic, MqttMessage message) {
    }

    @Override
    public void sendMessageSuccess(int messageId, MQTT.message_type messageType) {
        PkLog.i("MovieDetailAndCommentActivityTag", "sendMessageSuccess");
    }
}
