/*
 * Holds a channel id and a praise count kept as text, which the count getter parses into a long.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  双击点赞
 */
public class DoubleTapNumBean extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * praise_num : 5
     */

    private String channel_id;
    private String praise_num;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    /**
     * Any parse failure, null included, prints a stack trace and yields 0. For example, "5" gives
     * 5 and "5a" gives 0.
     */
    public long getPraise_num() {
        Long pointNumberl = 0L;
        try {
            pointNumberl = Long.parseLong(praise_num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return praise_num == null ? 0L : pointNumberl;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }
}
