/*
 * Marks fields, parameters and types as holding a request sync status; source retention means
 * compiled code never sees it.
 */
package cn.belrafen.cinema.utils.iannotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * description：请求同步状态
 *
 */
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
annotation class MVISyncStatus
