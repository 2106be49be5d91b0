/*
 * Public fields with no accessors: a user id, a channel id and the warning text, on top of
 * BaseMqttContentEntity.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 * Des：收到后台警告
 */
public class UserWarnInfo extends BaseMqttContentEntity {
    public int user_id;
    public String channel_id;
    public String warn_info;
}
