/*
 * Holds a red packet announcement: channel, packet and user ids, package type, level color, total
 * and subsidy text, and the int fields countdown, gift_type, red_packet_num and time_type. String
 * getters turn null into an empty string, and int fields read 0 when never set. Amounts stay as
 * text, because red_packet_total and subsidy are not parsed here, so any arithmetic on them needs
 * the caller to parse and handle bad input.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class ReceiveRedPacketBean extends BaseMqttContentEntity {

    /**
     * channel_id : xx
     * countdown : xx
     * gift_type : xx
     * level_color : xx
     * package_type : xx
     * red_package_id : xx
     * red_packet_num : xx
     * red_packet_total : xx
     * subsidy : xx
     * time_type : xx
     * user_id : xx
     */

    private String channel_id;
    /**
     * Primitive, so an absent value and a real zero both read 0 and a caller cannot tell them
     * apart.
     */
    private int countdown;
    private int gift_type;  //礼物的级别
    private String level_color;
    private String package_type;
    private String red_package_id;
    /**
     * Int count kept as a number, unlike red_packet_total, which stays a String.
     */
    private int red_packet_num;
    /**
     * Kept as text, so any numeric use needs parsing by the caller. An unset value comes back from
     * its getter as an empty string, not null.
     */
    private String red_packet_total;
    private String subsidy;
    /**
     * Int code with no meaning given in this class. 0 is also its unset default.
     */
    private int time_type;
    private String user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    /**
     * Returned as stored, with no clamping of negative values.
     */
    public int getCountdown() {
        return countdown;
    }

    public int getGift_type() {
        return gift_type;
    }

    public String getLevel_color() {
        return level_color == null ? "" : level_color;
    }

    public String getPackage_type() {
        return package_type == null ? "" : package_type;
    }

    public String getRed_package_id() {
        return red_package_id == null ? "" : red_package_id;
    }

    public int getRed_packet_num() {
        return red_packet_num;
    }

    public String getRed_packet_total() {
        return red_packet_total == null ? "" : red_packet_total;
    }

    public String getSubsidy() {
        return subsidy == null ? "" : subsidy;
    }

    public int getTime_type() {
        return time_type;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public void setLevel_color(String level_color) {
        this.level_color = level_color;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setRed_package_id(String red_package_id) {
        this.red_package_id = red_package_id;
    }

    public void setRed_packet_num(int red_packet_num) {
        this.red_packet_num = red_packet_num;
    }

    public void setRed_packet_total(String red_packet_total) {
        this.red_packet_total = red_packet_total;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
