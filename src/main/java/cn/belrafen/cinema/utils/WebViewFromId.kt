/*
 * Declares the page_feedback_id constant and a source-only WebViewFromId annotation for fields,
 * parameters and types.
 */
package cn.belrafen.cinema.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

const val PAGE_FEEDBACK_ID: String = "page_feedback_id"


@Retention(AnnotationRetention.SOURCE)
@Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE)
annotation class WebViewFromId
