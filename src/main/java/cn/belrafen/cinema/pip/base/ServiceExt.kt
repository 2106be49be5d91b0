/*
 * Starts a foreground service on Android O and above, a plain one below; a null context does
 * nothing.
 */
package cn.belrafen.cinema.pip.base

import android.content.Context
import android.content.Intent
import android.os.Build

fun Context?.startServiceCompatibility(intent: Intent?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this?.startForegroundService(intent)
    } else {
        this?.startService(intent)
    }

}
