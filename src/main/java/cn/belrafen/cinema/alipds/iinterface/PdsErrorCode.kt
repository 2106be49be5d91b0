/*
 * Defines the integer result codes for PDS operations and the source-only PdsErrorCode annotation,
 * which limits an Int to five of them for lint checks.
 */
@file:JvmName("PdsErrorCodeKt")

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

/**
 * 阿里pds返回码
 **/
const val PDS_FILE_NOT_EXIST = -10011 //文件不存在

const val PDS_OUT_TASK_COUNT = -1000000 //超出最大任务限制

const val PDS_TOKEN_INVALID = -10014   //token无效或过期

const val PDS_NETWORK_ERROR = -112234 //网络异常

const val PDS_FILE_NOT_HAVE_SPACE = -112133000 //pds空间不足

/**
 * Not among the PdsErrorCode values, and neither is PDS_FILE_NOT_EXIST_ERROR below, so lint
 * rejects them where that annotation applies.
 */
const val PDS_OTHER_ERROR = -10013   //其它错误

const val PDS_FILE_NOT_EXIST_ERROR = -100001   //文件不存在
