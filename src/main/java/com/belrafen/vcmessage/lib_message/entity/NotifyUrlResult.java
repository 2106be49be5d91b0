package com.belrafen.vcmessage.lib_message.entity;

/**
 * Reply of conf/notify_url.
 */
public class NotifyUrlResult extends BaseEntity {

    public NotifyUrlEntity content;
}
