package com.belrafen.vcinemalibrary.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * How many unread reminders (messages, comments, likes, notices) the user has.
 */
public class NoticeCountBean extends BaseEntity {

    public Content content;

    public static class Content {
        public int unread_count;
    }
}
