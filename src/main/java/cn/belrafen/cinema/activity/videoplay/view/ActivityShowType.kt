/*
 * Runtime-retained marker annotation with no members or targets.
 */
package cn.belrafen.cinema.activity.videoplay.view

@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityShowType
