package cn.belrafen.cinema.activity.renew

import android.os.MessageQueue
import cn.belrafen.cinema.utils.SplashManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

/**
 * Once the main thread is idle, preloads the start page (splash) picture of the current config
 * for the next launch; runs once.
 */
object IdleHandlerLoadStartPage {
    val idleHandlerLoadStartPage = MessageQueue.IdleHandler {
        SplashManager.canPreloadImage(PumpkinAppGlobal.getInstance().configEntity?.splash_info)
        false
    }
}
