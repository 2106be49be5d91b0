package cn.belrafen.cinema.activity.personwidgetext.logic

/**
 * 展示状态   SHOW_WIDGET_SIMPLE = 1       //展示一个站位
 *           SHOW_WIDGET_NEW = 1 shl 2      //展示新东西列表
 */

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class ShowWidgetSign
