package com.belrafen.vcmessage.lib_message.entity;

import java.io.Serializable;

/**
 * Unread reminder count: total_num is the number shown on the message badge.
 */
public class GetRemindNavigationListInfo implements Serializable {

    public int total_num;
}
