/*
 * Source-only annotation that limits a String to MOVIE_OR_OTHER_MOVIE_TYPE or
 * CHANGE_SAME_NEXT_SERIES_TYPE for lint checks.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import androidx.annotation.StringDef

/**
 * 播放器切换剧集类型
 */
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    MOVIE_OR_OTHER_MOVIE_TYPE, CHANGE_SAME_NEXT_SERIES_TYPE
)
annotation class PlayerChangeType
