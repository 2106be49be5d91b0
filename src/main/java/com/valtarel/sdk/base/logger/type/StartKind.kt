/*
 * Lists the four start-kind strings and a StringDef annotation that limits annotated String values
 * to them.
 */
@file:JvmName("StartKindKt")

package com.valtarel.sdk.base.logger.type

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    MAIN,
    BACKGROUND,
    PUSH,
    UNKNOWN
)
annotation class StartKind

const val MAIN = "MAIN"
const val BACKGROUND = "BACKGROUND"
const val PUSH = "PUSH"
const val UNKNOWN = "UNKNOWN"
