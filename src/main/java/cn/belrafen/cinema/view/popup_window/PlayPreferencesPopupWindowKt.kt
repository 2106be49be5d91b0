/*
 * Reports whether the floating window should open automatically:
 * WindowPermissionCheck.checkPermission must pass and the stored PREFERENCES_AUTO_PIP flag must be
 * set, which counts as true when never saved.
 */
package cn.belrafen.cinema.view.popup_window

import cn.belrafen.cinema.view.pip.util.WindowPermissionCheck

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 播放偏好界面-自动开启悬浮窗口key
 */
const val PREFERENCES_AUTO_PIP = "preferences_auto_pip"

/**
 * 是否开启-自动开启悬浮窗口
 */
fun isOpenAutoOpenPipFormalFilm(): Boolean {
    val mContext = BaseApplication.getContext()
    return WindowPermissionCheck.checkPermission(mContext) && (SPUtils.getInstance()
        .getBoolean(PREFERENCES_AUTO_PIP, true))
}
