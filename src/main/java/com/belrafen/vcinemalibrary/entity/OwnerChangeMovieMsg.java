/*
 * Public fields carry a channel id and an is_helper flag, which is false unless set.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.base.library.http.entity.BaseMqttContentEntity;

public class OwnerChangeMovieMsg extends BaseMqttContentEntity {
    public String channel_id;
    public boolean is_helper;
}
