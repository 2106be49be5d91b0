/*
 * Defines the initialization outcome codes and the source-only PdsResult annotation, which limits
 * an Int to these four values for lint.
 */
@file:JvmName("PdsResultKt")

package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * With SOURCE retention the check exists only at build time and nothing of it reaches runtime.
 */
@IntDef(PDS_RESULT_INITIALIZE, PDS_RESULT_INIT_SUCCESS, PDS_RESULT_INIT_ERROR, PDS_RESULT_INVALID)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsResult

/**
 * 初始化回调
 * 0 初始化中
 * 1 初始化成功   当前只有初始化成功pds 功能才可用
 * -1 初始化错误
 * -2 pds 授权异常
 **/
const val PDS_RESULT_INITIALIZE = 0x00

const val PDS_RESULT_INIT_SUCCESS = 0x01

const val PDS_RESULT_INIT_ERROR = -0x01

const val PDS_RESULT_INVALID = -0x02
