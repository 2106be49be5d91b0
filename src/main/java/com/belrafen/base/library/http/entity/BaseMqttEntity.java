package com.belrafen.base.library.http.entity;

/**
 * MQTT消息的外层：消息类型、编码、发出设备、时间戳，数据在 content
 */
public class BaseMqttEntity<T extends BaseMqttContentEntity> {

    private T content;
    private String msg_type;
    private String msg_code;
    private String device_id;
    private String timestamp;

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
