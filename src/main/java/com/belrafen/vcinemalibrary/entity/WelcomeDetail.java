/*
 * Welcome messages for one channel on top of BaseMqttContentEntity, with a count and a list of
 * WelcomeMsg entries.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

import java.util.List;

/**
 * Des：欢迎语Bean
 */
public class WelcomeDetail extends BaseMqttContentEntity {

    private String channel_id;
    /**
     * Stored separately from detail. Nothing here keeps it equal to the list's size, and detail
     * may be null.
     */
    private int number;
    private List<WelcomeMsg> detail;

    public String getChannel_id() {
        return channel_id;
    }

    public List<WelcomeMsg> getDetail() {
        return detail;
    }

    public int getNumber() {
        return number;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setDetail(List<WelcomeMsg> detail) {
        this.detail = detail;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
