/*
 * A short-lived thread that posts the activity's detailRunnable to attentionHandler, moving the
 * MQTT send success onto that handler's thread.
 */
package cn.belrafen.cinema.activity.commentdetail;

/**
 * 消息发送成功后，通过Handler回到主线程处理
 */
class CommentNotifyThread extends Thread {

    final MqttSendListener listener;
    CommentNotifyThread(MqttSendListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        listener.collector.activity.attentionHandler.post(listener.collector.activity.detailRunnable);
    }
}
