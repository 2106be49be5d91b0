/*
 * Checks whether a picture-in-picture floating window can be opened and, if so, opens one for the
 * current playback. openPipWindow first runs canOpenPipWindow's checks. It then sets the shared
 * pipWindowIsOpen flag and hands the params to a service picked by their concrete type. Permission
 * prompts go through showRequestPermissionTip. Flags saved with SPUtils make the first-time tips
 * appear only once. stopPipWindowAll hands teardown to ServiceManager.
 */
package cn.belrafen.cinema.pip

import android.app.Activity
import android.content.Context
import android.widget.Toast

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.privtecinema.function.PrivateLiveSettingStateFunction
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pip.PipCloudPlayerParams
import cn.belrafen.cinema.entity.pip.PipFormalFilmParams
import cn.belrafen.cinema.entity.pip.PipPrivateLiveParams
import cn.belrafen.cinema.pip.base.ServiceManager
import cn.belrafen.cinema.pip.page.formal.PipFormalCloudDiskService
import cn.belrafen.cinema.pip.page.formal.PipFormalFilmService
import cn.belrafen.cinema.pip.page.live.PipPrivateLiveService
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.pip.util.WindowPermissionCheck

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

object BelrafenPipWindow {

    /**
     * openPipWindow sets this to true, and setIsRunning is the only other way to change it, so
     * whoever closes the window must reset it.
     */
    var pipWindowIsOpen = false
    /**
     * Only isRunning1 and setIsRunning1 read or write this flag.
     */
    var popWindowIsOpen1 = false

    /**
     * The checks run in order and stop at the first failure, each with its own feedback. For
     * example, without overlay permission the network is never checked, and the permission dialog
     * is shown instead of a toast.
     */
    private fun canOpenPipWindow(context: Context?): Boolean {
        if (context == null) {
            ToastUtil.showToast("开启失败")
            return false
        }

        if (!playerStateIsOk()) {
            ToastUtil.showToast("请在影片播放时打开画中画")
            return false
        }

        if (!WindowPermissionCheck.checkPermission(context)) {
            showRequestPermissionTip()
            return false
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToast("画中画无法打开，请检查网络")
            return false
        }

        return true
    }

    /**
     * 第一次添加的时候，会显示一个打开悬浮窗的提示
     */
    fun firstPipWindowPermissionTip(): Boolean {
        // This stays false until the tip has been shown once.
        val permissioned = SPUtils.getInstance().getBoolean("type_live_pip_permissioned", false)

        val openPip = PrivateLiveSettingStateFunction.isOpenPip()

        //如果当前没有开启画中画，并且没有请求过打开悬浮窗
        if (!openPip && !permissioned) {
            showRequestPermissionTip()
            SPUtils.getInstance().saveBoolean("type_live_pip_permissioned", true)
        }

        // This uses the value read before the save, so the call that shows the tip returns false.
        // Only later calls can return true, and only if pip is enabled.
        return permissioned && openPip
    }

    /**
     * 如果是第一次打开画中画功能，会显示一个提示
     */
    fun isFirstOpenPip() {
        // The default is true, so the first call with pip enabled shows the toast and saves false,
        // and the toast never shows again.
        val autoOpen = SPUtils.getInstance().getBoolean("type_live_pip_auto_open14", true)

        val openPip = PrivateLiveSettingStateFunction.isOpenPip()

        if (openPip && autoOpen) {
            ToastUtil.showToast("以自动为您开启悬浮窗\n可在设置中更改", Toast.LENGTH_SHORT)
            SPUtils.getInstance().saveBoolean("type_live_pip_auto_open14", false)
        }
    }

    /**
     * Pip_window 是否是打开的状态
     */
    fun isRunning(): Boolean {
        PkLog.d("nihao_pip", "pipService is Running : $pipWindowIsOpen")
        return pipWindowIsOpen
    }

    fun isRunning1(): Boolean {
        return popWindowIsOpen1
    }

    fun setIsRunning1(isRunning: Boolean) {
        popWindowIsOpen1 = isRunning
    }

    fun setIsRunning(isRunning: Boolean) {
        pipWindowIsOpen = isRunning
    }

    /**
     * 开始打开画中画
     */
    fun openPipWindow(context: Context?, params: Serializable?): Boolean {
        if (!canOpenPipWindow(context)) {
            return false
        }
        SinglePlayer.get().setAutoFullScreen()
        // The flag is set before dispatch so isRunning reports true while the service opens.
        pipWindowIsOpen = true
        if (params is PipFormalFilmParams) {
            PipFormalFilmService.openFormalFilmPip(context!!, params)
        } else if (params is PipPrivateLiveParams) {
            // Only for private live: the player activity is asked to close before the live window
            // opens.
            EventBus.getDefault().post(MessageEvent("FINISH_PLAYER_ACTIVITY_NO_DESTROY"))
            PipPrivateLiveService.openPipWindow(context!!, params)
        } else if (params is PipCloudPlayerParams) {
            PipFormalCloudDiskService.openFormalFilmPip(context!!, params)
            return true
        } else {
            // Null or unknown params undo the flag set above, and no message is shown.
            pipWindowIsOpen = false
            return false
        }

        return true
    }

    fun playerStateIsOk(): Boolean {
        // Only the two player state codes 3 and 4 allow a window to open.
        return SinglePlayer.getState() == 3
                || SinglePlayer.getState() == 4
    }

    fun showRequestPermissionTip() {
        // If there is no current activity, no dialog is shown.
        val activity = BaseApplication.getCurrentActivity() ?: return
        val dialog: DialogUtils = DialogUtils.getInstance(activity).init(0)

        dialog.setOnclickListener(object : DialogUtils.OnClickListener {
            override fun cancel() {
                dialog.dismiss()
            }

            override fun enter() {
                // Besides opening the system settings, a PrivateLiveActivity is told not to stop
                // pip, leaves full screen and pauses playback while the user is away.
                WindowPermissionCheck.jumpToSystemPermission(activity)
                // 跳转设置页时，非全屏创建 画中画页面
                if (activity is PrivateLiveActivity) {
                    (activity as? PrivateLiveActivity)?.setIsSkipStopPipFun(true)
                    (activity as? PrivateLiveActivity)?.exitFullScreenState()
                    // 跳转设置页时，暂时暂停播放
                    SinglePlayer.pause("showRequestPermissionTip")
                }
                dialog.dismiss()
            }
        })

        dialog.show(
                    "",
                    "画中画播放视频需要在应用设置中开启悬浮窗权限，是否前往开启权限？",
                    "否",
                    "是")
    }

    /**
     * Java callers can omit the argument, which defaults to releasing the player.
     */
    @JvmOverloads
    fun stopPipWindowAll(isReleasePointerPlayer: Boolean = true) {
        PkLog.d("nihao_pip", "pipServiceQueue.size : ${ServiceManager.serviceStack.size}")
        ServiceManager.stopAllService(isReleasePointerPlayer)
    }
}
