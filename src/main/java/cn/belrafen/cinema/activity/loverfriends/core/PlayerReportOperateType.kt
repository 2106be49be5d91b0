/*
 * Source-retained IntDef that marks an Int as one of the five REPORT_ operation constants, so lint
 * flags other values on annotated fields, parameters or types.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import androidx.annotation.IntDef

/**
 * 播放器相关操作类型
 *
 */
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    REPORT_OPERATE_PLAY_PAUSE_TYPE, REPORT_OPERATE_PLAY_RESUME_TYPE,
    REPORT_OPERATE_PROGRESS_CHANGED_TYPE, REPORT_CHANGE_VIDEO_LIGHT_TYPE,
    REPORT_CHANGE_VIDEO_VOICE
)
annotation class PlayerReportOperateType
