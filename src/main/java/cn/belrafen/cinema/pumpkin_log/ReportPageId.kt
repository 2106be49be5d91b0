package cn.belrafen.cinema.pumpkin_log

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 用于应用内上报 page id 的注解
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.SOURCE)
annotation class ReportPageId
