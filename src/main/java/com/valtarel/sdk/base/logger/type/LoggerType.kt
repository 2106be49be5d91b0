package com.valtarel.sdk.base.logger.type

import androidx.annotation.StringDef

/**
 * Parameters annotated with this accept only the listed constants. Their order here need not match
 * the values.
 */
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
