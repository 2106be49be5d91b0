package com.belrafen.base.library.util

import android.content.pm.PackageInfo
import com.belrafen.base.library.NetLibrary

/**
 * 当前应用的版本信息
 */
object AppUtil {

    private val packageInfo: PackageInfo?
        get() = try {
            val context = NetLibrary.applicationContext
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }

    /**
     * 版本名，取不到时为 ""
     */
    val version: String
        get() = packageInfo?.versionName ?: ""

    /**
     * 版本号，取不到时为 0
     */
    @get:JvmName("appVersionCode")
    val appVersionCode: Int
        @Suppress("DEPRECATION")
        get() = packageInfo?.versionCode ?: 0

    fun getAppVersionCode(): Int = appVersionCode
}
