/*
 * Public fields carry a channel id and a user id, both null until set.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class RemoveUserMsg extends BaseMqttContentEntity {
    public String channel_id;
    public String user_id;

}
