package cn.belrafen.cinema.alipds.iinterface

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * TaskJob acts on RUNNING, PAUSE, RESUME, CANCEL, FINISH and ERROR, and only forwards the rest.
 */
@IntDef(PDS_TASK_INIT, PDS_TASK_RUNNING, PDS_TASK_PAUSE, PDS_TASK_RESUME, PDS_TASK_CANCEL, PDS_TASK_FINISH, PDS_TASK_REPORT_END, PDS_TASK_ERROR, PDS_TASK_OTHER_ERROR)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsTaskState
