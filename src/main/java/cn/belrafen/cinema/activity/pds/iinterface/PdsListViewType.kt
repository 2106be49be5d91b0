package cn.belrafen.cinema.activity.pds.iinterface

/**
 * SOURCE retention removes the annotation at compile time, so it only documents intent and checks
 * nothing at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class PdsListViewType
