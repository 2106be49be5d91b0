/*
 * Holds a notice that a red packet was claimed: channel and packet ids, the owner's nick name,
 * package type, level color, the claiming user's id and name, and counts. Strings come back as
 * empty text when null. get_num and send_num are ints that read 0 when unset, while get_count
 * stays a String.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class RedPacketHaveReceivedBean extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * get_count : count
     * get_num : xxxx
     * level_color : 颜色
     * owner_nick_name : xx
     * package_type : 红包类型自由 指定
     * red_package_id : 红包id
     * send_num : 送出去的次数
     * user_id : xxxx
     * user_name : 领取人的name
     */

    private String channel_id;
    /**
     * Kept as text, unlike get_num and send_num. getGet_count returns an empty string when it is
     * null, and nothing in this class parses it.
     */
    private String get_count;
    /**
     * Primitive int, so an absent value and a real 0 look the same.
     */
    private int get_num;
    private String level_color;
    private String owner_nick_name;
    /**
     * Free text, and this class checks it against no list of allowed values.
     */
    private String package_type;
    private String red_package_id;
    /**
     * Int count, 0 when never set, and its getter returns it unchanged.
     */
    private int send_num;
    private String user_id;
    /**
     * Name of the claiming user, per the payload comment. getUser_name swaps null for an empty
     * string.
     */
    private String user_name;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getGet_count() {
        return get_count == null ? "" : get_count;
    }

    public int getGet_num() {
        return get_num;
    }

    public String getLevel_color() {
        return level_color == null ? "" : level_color;
    }

    public String getOwner_nick_name() {
        return owner_nick_name == null ? "" : owner_nick_name;
    }

    public String getPackage_type() {
        return package_type == null ? "" : package_type;
    }

    public String getRed_package_id() {
        return red_package_id == null ? "" : red_package_id;
    }

    public int getSend_num() {
        return send_num;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUser_name() {
        return user_name == null ? "" : user_name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGet_count(String get_count) {
        this.get_count = get_count;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public void setLevel_color(String level_color) {
        this.level_color = level_color;
    }

    public void setOwner_nick_name(String owner_nick_name) {
        this.owner_nick_name = owner_nick_name;
    }

    public void setPackage_type(String package_type) {
        this.package_type = package_type;
    }

    public void setRed_package_id(String red_package_id) {
        this.red_package_id = red_package_id;
    }

    public void setSend_num(int send_num) {
        this.send_num = send_num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
