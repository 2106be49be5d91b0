/*
 * Defines the string codes "0" to "9" that tag log entries by kind, plus a runtime-retained
 * StringDef annotation so lint flags annotated String values outside this set.
 */
@file:JvmName("LoggerTypeKt")

package com.valtarel.sdk.base.logger.type

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    STARTUP,
    MOVIEPLAY,
    USERACTION,
    DOWNLOAD,
    ADVERTISE,
    LIVE,
    TRAILERPLAY,
    INTERFACE,
    PIP_PLAY,
    PIP_LIVE
)
annotation class LoggerType

const val STARTUP = "0"
const val MOVIEPLAY = "1"
const val USERACTION = "2"
const val DOWNLOAD = "3"
const val ADVERTISE = "4"
const val TRAILERPLAY = "5"
const val LIVE = "6"
const val INTERFACE = "7"
const val PIP_PLAY = "8"
const val PIP_LIVE = "9"
