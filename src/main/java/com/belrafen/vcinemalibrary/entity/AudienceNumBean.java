/*
 * Holds an audience count and a channel id as text, with getters that replace null with defaults.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  观众人数的Bean
 */
public class AudienceNumBean extends BaseMqttContentEntity {

    /**
     * audience_num : 1000
     * channel_id : xxx
     */

    private String audience_num;
    private String channel_id;

    /**
     * Returns "0" when the field was never set, so a caller can show or parse it without a null
     * check.
     */
    public String getAudience_num() {
        return audience_num == null ? "0" : audience_num;
    }

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public void setAudience_num(String audience_num) {
        this.audience_num = audience_num;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
