/*
 * Marker for fields, parameters and types, kept only in source and gone after compilation.
 */
package cn.belrafen.cinema.pumpkin_log

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER,AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class ReportAction
