package com.belrafen.vcinemalibrary.notice.bean;

/**
 * What a system notice does (its action_type): NOTIFY only informs.
 */
public enum NoticeActionType {
    NOTIFY
}
