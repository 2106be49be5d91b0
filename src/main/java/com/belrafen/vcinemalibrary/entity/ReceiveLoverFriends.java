/*
 * Holds a single user id, which its getter returns as an empty string when the field is null.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

/**
 *  加入房间后，如果有情侣的话，会收到此消息
 */
public class ReceiveLoverFriends extends BaseMqttContentEntity {

    /**
     * user_id : xxxx
     */

    private String user_id;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
