/*
 * Public fields carry a channel id and a start_play_timestamp long, which is 0 unless set.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class PositionMsg extends BaseMqttContentEntity {
    public long start_play_timestamp;
    public String channel_id;
}
