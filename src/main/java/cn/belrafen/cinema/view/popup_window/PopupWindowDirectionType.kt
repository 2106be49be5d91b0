/*
 * Limits Int values annotated with PopupWindowDirectionType to the four direction constants; lint
 * checks this in source only, since nothing is kept at runtime.
 */
package cn.belrafen.cinema.view.popup_window

import androidx.annotation.IntDef

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@IntDef(LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP)
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class PopupWindowDirectionType
