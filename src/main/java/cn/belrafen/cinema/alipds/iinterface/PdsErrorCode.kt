package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 阿里pds返回码
 **/
@IntDef(PDS_FILE_NOT_EXIST, PDS_NETWORK_ERROR, PDS_OUT_TASK_COUNT, PDS_TOKEN_INVALID, PDS_FILE_NOT_HAVE_SPACE)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsErrorCode
