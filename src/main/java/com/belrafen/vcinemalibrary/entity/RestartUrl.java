package com.belrafen.vcinemalibrary.entity;

/**
 * Content of the MQTT notice that a live room's stream was restarted: which room.
 */
public class RestartUrl {

    private String channel_id;

    public String getChannel_id() {
        return channel_id;
    }
}
