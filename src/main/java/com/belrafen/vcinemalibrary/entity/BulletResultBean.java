package com.belrafen.vcinemalibrary.entity;

/**
 * MQTT message (code 101) carrying a bullet (danmaku) message of a live room.
 */
public class BulletResultBean extends BaseMqttMsgBean<BulletDetail> {
}
