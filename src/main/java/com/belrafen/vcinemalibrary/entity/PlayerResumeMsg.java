/*
 * Carries just one public channel id field, which is null until set.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class PlayerResumeMsg extends BaseMqttContentEntity {
    public String channel_id;
}
