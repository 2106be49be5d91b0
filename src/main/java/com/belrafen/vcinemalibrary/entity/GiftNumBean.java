/*
 * Holds one gift payload: ids, a count as text, display fields such as url, effect and color, a
 * message, and the sender's user id and name. Most getters swap null for an empty string, while
 * getGift_msg and getUser_name return null as is. A local counter, gifCount, is kept next to the
 * payload fields and changes only through addGifCount.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  礼物数量的Bean
 */
public class GiftNumBean extends BaseMqttContentEntity {

    /**
     * gift_id : xxxx
     * gift_num : 5
     * channel_id : 11469402
     * user_name : test
     */

    private String gift_id;
    private String gift_num;
    private String channel_id;
    private String gift_msg;

    private String gift_url;
    private String gift_effect;
    private String gift_color;
    private String reward_gift_user_id;
    private String user_name;
    /**
     * Starts at 1 so a new object counts itself. Each addGifCount call adds one, with no upper
     * bound.
     */
    private int gifCount = 1;

    public void addGifCount() {
        gifCount++;
    }

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public int getGifCount() {
        return gifCount;
    }

    public String getGift_color() {
        return gift_color == null ? "" : gift_color;
    }

    public String getGift_effect() {
        return gift_effect == null ? "" : gift_effect;
    }

    public String getGift_id() {
        return gift_id == null ? "" : gift_id;
    }

    /**
     * Unlike most getters here, returns null when the message is unset.
     */
    public String getGift_msg() {
        return gift_msg;
    }

    /**
     * Parses gift_num, and null or non-numeric text quietly gives 0. For example, "5" gives 5, but
     * " 5" gives 0 because parseLong does not trim spaces.
     */
    public Long getGift_num() {
        Long aLong = 0L;
        try {
            aLong = Long.parseLong(gift_num);
        } catch (Exception e) {

        }
        return gift_num == null ? 0L : aLong;
    }

    public String getGift_url() {
        return gift_url == null ? "" : gift_url;
    }

    public String getReward_gift_user_id() {
        return reward_gift_user_id == null ? "" : reward_gift_user_id;
    }

    /**
     * May return null, unlike the id getters in this class.
     */
    public String getUser_name() {
        return user_name;
    }


    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGift_color(String gift_color) {
        this.gift_color = gift_color;
    }

    public void setGift_effect(String gift_effect) {
        this.gift_effect = gift_effect;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_msg(String gift_msg) {
        this.gift_msg = gift_msg;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setReward_gift_user_id(String reward_gift_user_id) {
        this.reward_gift_user_id = reward_gift_user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
