package com.belrafen.projectionscreen

import android.util.Log

/**
 * Debug log of the casting package.
 */
internal fun logD(msg: String) {
    Log.d("ProjectionScreen", msg)
}
