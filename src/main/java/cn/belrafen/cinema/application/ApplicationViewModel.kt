package cn.belrafen.cinema.application

import android.app.Application

/**
 * State shared by the whole app for as long as it runs.
 */
class ApplicationViewModel(application: Application) {
    val audioInfoRepository = AudioInfoRepository(application)
}
