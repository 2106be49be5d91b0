package com.valtarel.sdk.base.logger.type

import androidx.annotation.StringDef

/**
 * Restricts annotated parameters to the four start-kind constants below.
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    MAIN,
    BACKGROUND,
    PUSH,
    UNKNOWN
)
annotation class StartKind
