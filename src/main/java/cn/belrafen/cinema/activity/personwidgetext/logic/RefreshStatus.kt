/*
 * Source-only IntDef that lets lint limit an Int to the five refresh outcome constants it lists.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@IntDef(
    REFRESH_STATUS_REFRESH_FINISH ,
    REFRESH_STATUS_REFRESH_FAIL ,
    REFRESH_STATUS_LOAD_MORE_FINISH ,
    REFRESH_STATUS_LOAD_MORE_FAIL,
    REFRESH_STATUS_LOAD_MORE_END
)
annotation class RefreshStatus
