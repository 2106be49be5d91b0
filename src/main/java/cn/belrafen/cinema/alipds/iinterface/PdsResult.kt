package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * This is a lint-only check on init status ints, and SOURCE retention keeps nothing at runtime.
 */
@IntDef(PDS_RESULT_INITIALIZE, PDS_RESULT_INIT_SUCCESS, PDS_RESULT_INIT_ERROR, PDS_RESULT_INVALID)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsResult
