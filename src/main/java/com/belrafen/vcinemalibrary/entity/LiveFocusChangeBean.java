/*
 * Holds a follow-state change: a boolean attention_Status plus channel, channel owner and user
 * ids. No getter here replaces null, so a caller must check each id before use.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  关注变化
 */
public class LiveFocusChangeBean extends BaseMqttContentEntity {

    /**
     * attention_Status : true
     * channel_id : xxx
     * channel_user_id : xxx
     * user_id : xxx
     */

    private boolean attention_Status;
    private String channel_id;
    private String channel_user_id;
    private String user_id;

    /**
     * Returns null when unset, like the other id getters in this class.
     */
    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_user_id() {
        return channel_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Reads false when never set, because the field is a primitive boolean.
     */
    public boolean isAttention_Status() {
        return attention_Status;
    }

    public void setAttention_Status(boolean attention_Status) {
        this.attention_Status = attention_Status;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
