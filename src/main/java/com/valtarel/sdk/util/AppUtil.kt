/*
 * Reads the host app's display name and package name from the context held by InfoManager,
 * returning an empty string when no context is available.
 */
package com.valtarel.sdk.util

import com.valtarel.sdk.InfoManager

object AppUtil {

    fun getAppName(): String {
        // An empty name here means the context is missing, not that the label is blank.
        val application = InfoManager.applicationContext ?: return ""
        val packageManager = application.packageManager ?: return ""
        val info = packageManager.getApplicationInfo(application.packageName, 0)
        return packageManager.getApplicationLabel(info).toString()
    }

    fun getPackageName(): String {
        return InfoManager.applicationContext?.packageName ?: ""
    }

}
