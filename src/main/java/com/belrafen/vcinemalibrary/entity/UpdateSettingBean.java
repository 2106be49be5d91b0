/*
 * Carries per-channel settings on top of BaseMqttContentEntity: a channel id and two integer
 * status flags, read through getters.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class UpdateSettingBean extends BaseMqttContentEntity {

    private int send_voice_message_status;
    private String channel_id;
    private int small_window_status;

    public String getChannel_id() {
        // Returns an empty string in place of null, so callers can compare channel ids without a
        // null check. The int statuses likewise read 0 when they were never set.
        return channel_id == null ? "" : channel_id;
    }

    public int getSend_voice_message_status() {
        return send_voice_message_status;
    }

    public int getSmall_window_status() {
        return small_window_status;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setSend_voice_message_status(int send_voice_message_status) {
        this.send_voice_message_status = send_voice_message_status;
    }

    public void setSmall_window_status(int small_window_status) {
        this.small_window_status = small_window_status;
    }

}
