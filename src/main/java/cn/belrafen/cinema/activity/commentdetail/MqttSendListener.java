/*
 * Receives MQTT callbacks for the collect message sent by CollectMovieListener. A successful send
 * starts a CommentNotifyThread; incoming messages are ignored.
 */
package cn.belrafen.cinema.activity.commentdetail;

import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 发送回调接口
 */
class MqttSendListener implements MQTTClient.MQTTReceiveListener {

    final CollectMovieListener collector;

    MqttSendListener(CollectMovieListener collector) {
        this.collector = collector;
    }

    /**
     * 消息发送成功之后的回调
     *
     * @param messageId
     */
    @Override
    public void sendMessageSuccess(int messageId, MQTT.message_type messageTypes) {
        // The message id and type are not checked, so any success callback on this listener
        // triggers the poster update.
        new CommentNotifyThread(this).start();
    }

    /**
     * 接受到消息之后的回调
     *
     * @param topic   触发的topic
     * @param message 消息体
     */
    @Override
    public void receiveMessage(String topic, MqttMessage message) {
    }
}
