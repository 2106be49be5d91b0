package cn.belrafen.base.util_lib

import android.app.Application
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen

/**
 * Holds the application for the base libraries; NetLibrary.init hands it over at start, and from
 * then on ActivityManagerBelrafen follows its activities.
 */
object UtilLibrary {

    private lateinit var app: Application

    fun initContext(application: Application) {
        app = application
        application.registerActivityLifecycleCallbacks(ActivityManagerBelrafen)
    }

    fun getApp(): Application = app
}
