/*
 * Register and unregister operations for MQTT connection and message listeners.
 */
package com.belrafen.vcinemalibrary.mqtt;

/**
 * 管理mqtt notice 监听器
 */
public interface MQTTListenHandler {

    void registerMQTTListener(MQTTListener mListener);

    void unRegisterMQTTListener(MQTTListener mListener);
}
