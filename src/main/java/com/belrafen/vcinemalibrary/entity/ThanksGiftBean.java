/*
 * Holds the fields of a thank-you message for a gift, extends BaseMqttContentEntity, and converts
 * itself into a GiftNumBean. Values arrive through the setters or deserialization, and
 * generateGifNumBean then yields the gift-number form. The getters return the raw values,
 * including those the conversion leaves out.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class ThanksGiftBean extends BaseMqttContentEntity {
    private String gift_effect;
    private String channel_id;
    private String gift_num;
    private String reward_gift_user_id;
    private String gift_id;
    private String gift_Thank_msg;
    private String gift_url;
    /**
     * A second, camel-case user id kept apart from reward_gift_user_id. Nothing here keeps the two
     * in step, and only the snake-case one reaches the GiftNumBean.
     */
    private String rewardGiftUserId;
    private String tobe_reward_gift_user_id;


    /**
     * Copies six fields one-to-one into a fresh GiftNumBean on each call. gift_Thank_msg,
     * rewardGiftUserId and tobe_reward_gift_user_id are not carried over, and null fields pass
     * through as null.
     */
    public GiftNumBean generateGifNumBean() {
        GiftNumBean giftNumBean = new GiftNumBean();
        giftNumBean.setGift_num(gift_num);
        giftNumBean.setGift_url(gift_url);
        giftNumBean.setGift_effect(gift_effect);
        giftNumBean.setReward_gift_user_id(reward_gift_user_id);
        giftNumBean.setGift_id(gift_id);
        giftNumBean.setChannel_id(channel_id);

        return giftNumBean;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getGift_Thank_msg() {
        return gift_Thank_msg;
    }

    public String getGift_effect() {
        return gift_effect;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getRewardGiftUserId() {
        return rewardGiftUserId;
    }

    public String getReward_gift_user_id() {
        return reward_gift_user_id;
    }

    public String getTobe_reward_gift_user_id() {
        return tobe_reward_gift_user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGift_Thank_msg(String gift_Thank_msg) {
        this.gift_Thank_msg = gift_Thank_msg;
    }

    public void setGift_effect(String gift_effect) {
        this.gift_effect = gift_effect;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public void setRewardGiftUserId(String rewardGiftUserId) {
        this.rewardGiftUserId = rewardGiftUserId;
    }

    public void setReward_gift_user_id(String reward_gift_user_id) {
        this.reward_gift_user_id = reward_gift_user_id;
    }

    public void setTobe_reward_gift_user_id(String tobe_reward_gift_user_id) {
        this.tobe_reward_gift_user_id = tobe_reward_gift_user_id;
    }
}
