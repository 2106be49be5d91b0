package com.belrafen.vcmessage.lib_message.entity;

import java.io.Serializable;

/**
 * Pages of the message centre: notify_url is the notification list page, chat_url the chat page.
 */
public class NotifyUrlEntity implements Serializable {

    public String notify_url;

    public String chat_url;
}
