/*
 * Holds a report message: a count, a channel, the user name, the reporter and reported user ids,
 * and a reason. Getters return the raw values, null included. isNull lets a caller reject a
 * message that lacks any of the three fields named in the class comment.
 */
package com.belrafen.vcinemalibrary.entity;

import android.text.TextUtils;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  接收到的举报消息
 */
public class MqttReportReceiveEntity extends BaseMqttContentEntity {

    /**
     * report_num : 2
     * channel_id : xxx
     * user_name : 用户名称
     */

    private String report_num;
    private String channel_id;
    private String user_name;

    private String user_id;//举报人ID
    private String hall_user_id;//被举报人的用户ID
    private String reason;//原因

    public String getChannel_id() {
        return channel_id;
    }

    public String getHall_user_id() {
        return hall_user_id;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returned as text and never parsed in this class.
     */
    public String getReport_num() {
        return report_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * True if report_num, channel_id or user_name is null or empty. user_id, hall_user_id and
     * reason are not checked, so a message with those unset still passes.
     */
    public boolean isNull(){
        return TextUtils.isEmpty(report_num) || TextUtils.isEmpty(channel_id) || TextUtils.isEmpty(user_name);
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setHall_user_id(String hall_user_id) {
        this.hall_user_id = hall_user_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReport_num(String report_num) {
        this.report_num = report_num;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
