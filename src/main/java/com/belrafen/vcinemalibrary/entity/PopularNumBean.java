/*
 * Holds a channel id and a popularity count kept as text, which its getter parses into a long.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  人气数量
 */
public class PopularNumBean extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * popularity_num : 1000
     */

    private String channel_id;
    private String popularity_num;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    /**
     * Null, empty or non-numeric text is swallowed without logging and gives 0. For example,
     * "1000" gives 1000 and "1k" gives 0.
     */
    public long getPopularity_num() {
        long aLong = 0L;
        try {
            aLong = Long.parseLong(popularity_num);
        } catch (Exception e) {

        }
        return popularity_num == null ? 0L : aLong;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setPopularity_num(String popularity_num) {
        this.popularity_num = popularity_num;
    }
}
