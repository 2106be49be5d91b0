/*
 * Holds one voice chat message: the sender's id, nick name, gender, level, head portrait and
 * widget urls, the audio url with its length and transcribed text, a message id, a color and a
 * start time. Each String getter swaps null for an empty string, so display code gets no nulls.
 * Each int field reads 0 when the payload lacks it, so a missing value looks the same as a real
 * zero.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  接收到的语音消息
 */
public class ReceiveVoiceMessageBean extends BaseMqttContentEntity {

    /**
     * channel_id : xx
     * color : 颜色
     * gender : 性别
     * head_portrait : url
     * message_id : id
     * nick_name : 发消息的人名字
     * phonetics_length : 时长
     * phonetics_text : 语音转文字的文本
     * phonetics_url : url
     * send_user_id : 发消息人的id
     * start_time : xx
     * user_level : xx
     * widget_url : 挂件的地址
     */

    private String channel_id;
    private String color;
    /**
     * Int code. This class maps no code to a gender, and 0 is both the unset default and a
     * possible real value.
     */
    private int gender;
    private String head_portrait;
    private String message_id;
    private String nick_name;
    /**
     * Int length with no unit fixed here. It reads 0 when missing.
     */
    private int phonetics_length;
    private String phonetics_text;
    private String phonetics_url;
    /**
     * Stored as an int while the other ids in this class are Strings, so comparing it with a
     * String user id needs a conversion first.
     */
    private int send_user_id;
    /**
     * Kept as text and never parsed, and its getter gives an empty string when unset.
     */
    private String start_time;
    /**
     * Int level, 0 when unset.
     */
    private int user_level;
    private String widget_url;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Returns an empty string for a missing portrait, so an image loader is handed a non-null
     * value.
     */
    public String getHead_portrait() {

        return head_portrait == null ? "" : head_portrait;
    }

    public String getMessage_id() {
        return message_id == null ? "" : message_id;
    }

    public String getNick_name() {
        return nick_name == null ? "" : nick_name;
    }

    public int getPhonetics_length() {
        return phonetics_length;
    }

    public String getPhonetics_text() {
        return phonetics_text == null ? "" : phonetics_text;
    }

    public String getPhonetics_url() {
        return phonetics_url == null ? "" : phonetics_url;
    }

    /**
     * Returns the int id, or 0 when the field was never set.
     */
    public int getSend_user_id() {
        return send_user_id;
    }

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public int getUser_level() {
        return user_level;
    }

    public String getWidget_url() {
        return widget_url == null ? "" : widget_url;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPhonetics_length(int phonetics_length) {
        this.phonetics_length = phonetics_length;
    }

    public void setPhonetics_text(String phonetics_text) {
        this.phonetics_text = phonetics_text;
    }

    public void setPhonetics_url(String phonetics_url) {
        this.phonetics_url = phonetics_url;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setWidget_url(String widget_url) {
        this.widget_url = widget_url;
    }
}
