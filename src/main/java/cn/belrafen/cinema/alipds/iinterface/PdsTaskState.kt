/*
 * Defines the integer task states that TaskJob moves through its state manager, and the
 * source-only PdsTaskState annotation that lists all nine for lint.
 */
@file:JvmName("PdsTaskStateKt")

package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(PDS_TASK_INIT, PDS_TASK_RUNNING, PDS_TASK_PAUSE, PDS_TASK_RESUME, PDS_TASK_CANCEL, PDS_TASK_FINISH, PDS_TASK_REPORT_END, PDS_TASK_ERROR, PDS_TASK_OTHER_ERROR)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsTaskState

const val PDS_TASK_INIT = 0x01 //任务初始化

const val PDS_TASK_RUNNING = 0x02   //任务running

const val PDS_TASK_PAUSE = 0x03   //任务暂停

const val PDS_TASK_RESUME = 0x04   //任务重新开始

const val PDS_TASK_CANCEL = 0x05 //任务取消

const val PDS_TASK_FINISH = 0x06 //任务结束

/**
 * Numbered 8 while PDS_TASK_ERROR below is 7, so declaration order does not match numeric order.
 */
const val PDS_TASK_REPORT_END = 0x08   // 任务上报结束

const val PDS_TASK_ERROR = 0x07 //任务错误

const val PDS_TASK_OTHER_ERROR = 0x09 //其它错误
