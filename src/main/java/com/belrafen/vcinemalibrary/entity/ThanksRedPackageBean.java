/*
 * Holds a thank-you message for a red packet, extends BaseMqttContentEntity, and can recast itself
 * as a GiftNumBean so it takes the same shape as a gift thank-you. Values arrive through the
 * setters or deserialization, generateGifNumBean reads them, and the getters return them
 * unchanged.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class ThanksRedPackageBean extends BaseMqttContentEntity {
    private String channel_id;
    private String channel_user_id;
    /**
     * Kept as a string and copied as it is into gift_num, with no parsing.
     */
    private String receive_RedPacket_num;
    private String receive_user_id;
    private String red_package_id;
    private String red_packet_effect;
    private String red_packet_msg;
    private String red_packet_url;


    /**
     * Maps red-packet fields onto gift fields in a new object on each call: receive_RedPacket_num
     * becomes gift_num, red_packet_url becomes gift_url, red_packet_effect becomes gift_effect,
     * receive_user_id becomes reward_gift_user_id and red_package_id becomes gift_id, while
     * channel_id is kept as it is. channel_user_id and red_packet_msg are left out.
     */
    public GiftNumBean generateGifNumBean() {
        GiftNumBean giftNumBean = new GiftNumBean();
        giftNumBean.setGift_num(receive_RedPacket_num);
        giftNumBean.setGift_url(red_packet_url);
        giftNumBean.setGift_effect(red_packet_effect);
        giftNumBean.setReward_gift_user_id(receive_user_id);
        giftNumBean.setGift_id(red_package_id);
        giftNumBean.setChannel_id(channel_id);

        return giftNumBean;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_user_id() {
        return channel_user_id;
    }

    public String getReceive_RedPacket_num() {
        return receive_RedPacket_num;
    }

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public String getRed_package_id() {
        return red_package_id;
    }

    public String getRed_packet_effect() {
        return red_packet_effect;
    }

    public String getRed_packet_msg() {
        return red_packet_msg;
    }

    public String getRed_packet_url() {
        return red_packet_url;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setReceive_RedPacket_num(String receive_RedPacket_num) {
        this.receive_RedPacket_num = receive_RedPacket_num;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public void setRed_package_id(String red_package_id) {
        this.red_package_id = red_package_id;
    }

    public void setRed_packet_effect(String red_packet_effect) {
        this.red_packet_effect = red_packet_effect;
    }

    public void setRed_packet_msg(String red_packet_msg) {
        this.red_packet_msg = red_packet_msg;
    }

    public void setRed_packet_url(String red_packet_url) {
        this.red_packet_url = red_packet_url;
    }
}
