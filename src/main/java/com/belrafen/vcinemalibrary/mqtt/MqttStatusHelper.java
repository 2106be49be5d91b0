/*
 * Holds one global connection status that starts idle. The three setters switch it to connected,
 * connecting or idle with no check on order.
 */
package com.belrafen.vcinemalibrary.mqtt;

/**
 * 用于获取MQTT当前的状态
 */
public class MqttStatusHelper {

    public static int status = 0;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_CONNECTED = 1;
    public static final int STATUS_CONNECTING = 2;

    /**
     * 连接
     */
    public static void connected(){
        status = STATUS_CONNECTED;
    }

    /**
     * 连接中
     */
    public static void connecting(){
        status = STATUS_CONNECTING;
    }

    /**
     * 闲置
     */
    public static void idle(){
        status = STATUS_IDLE;
    }
}
