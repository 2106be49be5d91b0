/*
 * Public fields carry a channel id and a dissolution reason, with no null defaults.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class DissolveMsg extends BaseMqttContentEntity {
    public String channel_id;
    public String dissolution_detail; //解散房间的原因

}
