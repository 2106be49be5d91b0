package com.belrafen.vcmessage.lib_message.entity;

/**
 * Reply of notice/get_remind_navigation_list/{user_id}.
 */
public class GetRemindNavigationListResult extends BaseEntity {

    public GetRemindNavigationListInfo content;
}
