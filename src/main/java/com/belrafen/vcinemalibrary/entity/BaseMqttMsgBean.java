/*
 * Generic envelope for MQTT messages: content holds the typed payload, beside a message code,
 * message type and send timestamp. Only plain getters and setters, with no checks.
 */
package com.belrafen.vcinemalibrary.entity;

/**
 * @des MQTT消息实体类的基类
 */
public class BaseMqttMsgBean<T> {


    /**
     * 消息数据
     */
    private T content;

    /**
     * 消息编码
     */
    private String msg_code;

    /**
     * 消息类型
     */
    private String msg_type;

    /**
     * 发送时间戳
     */
    private String timestamp;

    public T getContent() {
        return content;
    }

    public String getMsg_code() {
        return msg_code;
    }

    public String getMsg_type() {
        return msg_type;
    }

    /**
     * The timestamp is kept and returned as text, without parsing.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setMsg_code(String msg_code) {
        this.msg_code = msg_code;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
