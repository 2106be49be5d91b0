package com.belrafen.vcinemalibrary.entity;

/**
 * MQTT message (code 103) carrying the welcome lines of a live room.
 */
public class WelcomeResultBean extends BaseMqttMsgBean<WelcomeDetail> {
}
