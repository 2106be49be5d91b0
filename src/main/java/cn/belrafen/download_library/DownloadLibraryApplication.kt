/*
 * Holds the Application and the UI refresh interval for the whole process.
 */
package cn.belrafen.download_library

import android.app.Application

/**
 * 用于存储全局变量
 */
object DownloadLibraryApplication {
    var application: Application? = null

    /**
     * 设置显示下载进度任的时间
     */
    var refreshTimeDuration = 1000f

    /**
     * Must run before DownloadFilePathUtil resolves any path, or it throws.
     */
    fun initContext(appContext: Application) {
        application = appContext
    }
}
