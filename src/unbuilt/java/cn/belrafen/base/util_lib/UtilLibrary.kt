package cn.belrafen.base.util_lib

import android.app.Application

/**
 * Holds the application for the base libraries; NetLibrary.init hands it over at start.
 */
object UtilLibrary {

    private lateinit var app: Application

    fun initContext(application: Application) {
        app = application
    }

    fun getApp(): Application = app
}
