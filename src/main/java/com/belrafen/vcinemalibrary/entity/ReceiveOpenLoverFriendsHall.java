/*
 * Holds invitation details: a channel, a hall user name and head photo, a movie name, an int time
 * and a user id. Every String getter swaps null for an empty string. time is a primitive, so it
 * reads 0 when unset.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  开启情侣包厢后，有情侣不在房间 接受服务器推送邀请信息时收到
 */
public class ReceiveOpenLoverFriendsHall extends BaseMqttContentEntity {

    /**
     * channel_id : xxx
     * hall_user_name : 搞笑的名字
     * head_photo : xxxx
     * movie_name : 情侣包厢
     * time : 0
     * user_id : xxxx
     */

    private String channel_id;
    private String hall_user_name;
    private String head_photo;
    private String movie_name;
    /**
     * Primitive int, so a missing value reads as 0. The code gives it no unit.
     */
    private int time;
    private String user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getHall_user_name() {
        return hall_user_name == null ? "" : hall_user_name;
    }

    public String getHead_photo() {
        return head_photo == null ? "" : head_photo;
    }

    public String getMovie_name() {
        return movie_name == null ? "" : movie_name;
    }

    /**
     * Returned unchanged, so a caller decides what 0 or a negative value means.
     */
    public int getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setHall_user_name(String hall_user_name) {
        this.hall_user_name = hall_user_name;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
