package cn.belrafen.cinema.activity.personwidgetext.logic

import androidx.annotation.IntDef

/**
 * 状态 STATUS_WIDGET_HAS_NOT_WEAR = 1 shl 5       //状态 1 : 已经获取
 *      STATUS_WIDGET_WILL_PUSH = 1 shl 3       //状态 1 : 即将推送
 *      STATUS_WIDGET_WEAR = 1 shl 4       //状态 3 : 已经佩戴
 *      STATUS_WIDGET_CAN_GET = 1 shl 6       //状态 4 : 可以领取
 *      STATUS_WIDGET_END = 1 shl 7       //状态 5 : 已经失效
 */

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@IntDef(value = [
    STATUS_WIDGET_CAN_GET,
    STATUS_WIDGET_END,
    STATUS_WIDGET_WEAR,
    STATUS_WIDGET_WILL_PUSH,
    STATUS_WIDGET_HAS_NOT_WEAR])
/**
 * Lint accepts only these five constants, with values 8, 16, 32, 64 and 128; without flag = true
 * it also rejects OR-ed combinations.
 */
annotation class StatusWidgetSign
