/*
 * Source-retained marker for fields, parameters and types; it restricts no values.
 */
package cn.belrafen.cinema.activity.personwidgetext.logic

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PersonWidgetFrom
