/*
 * Holds the channel, message and sender ids of a recalled message. Each getter returns an empty
 * string instead of null, so a caller can compare ids without null checks.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  消息撤回成功bean
 */
public class RecallMessageBean extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * message_id : xxx
     * send_user_id : xxx
     */

    private String channel_id;
    private String message_id;
    private String send_user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    /**
     * Empty when unset, so a match against stored ids finds only entries whose own id is empty,
     * rather than throwing.
     */
    public String getMessage_id() {
        return message_id == null ? "" : message_id;
    }

    public String getSend_user_id() {
        return send_user_id == null ? "" : send_user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }
}
