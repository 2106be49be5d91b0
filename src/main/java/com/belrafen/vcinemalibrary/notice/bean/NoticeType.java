package com.belrafen.vcinemalibrary.notice.bean;

/**
 * What a system notice points to (its resource_type).
 */
public enum NoticeType {
    SUBJECT_SPECIAL, MOVIE, ACTIVITY, MOVIE_SERIES, SUBJECT_SERIES
}
