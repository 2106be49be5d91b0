/*
 * Holds a channel id and a user id. Both getters return an empty string instead of null, so
 * calling equals on the result cannot throw a null pointer error.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  打赏包厢操作超时时间
 */
public class PumpkinVodTimeOutBean extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * user_id : xxx
     */

    private String channel_id;
    private String user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
