package cn.belrafen.cinema.activity.moviedetail.mode

/**
 * PK 页面类型
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PKPageType
