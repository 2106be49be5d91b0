/*
 * Lets the user pick a backend environment in a dialog and applies the choice. The dialog's
 * listener hands back a string key, which maps to environment code 0, 1 or 2. A real change saves
 * the code through SPUtils under API_CONTROL_ENVIRONMENT_SP, sets ApiControl.ENVIRONMENT,
 * reinitialises ApiControl and then runs the optional success callback, while picking the current
 * environment only shows a toast. One dialog instance is reused until release cancels and clears
 * it.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.cinema.activity.setting.dialog.SwitchEnvironmentDialog
import android.app.Activity
import com.belrafen.vcinemalibrary.request.ApiControl
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 切换回测环境
 */
class SwitchEnvironmentUtils {
    private var dialog: SwitchEnvironmentDialog? = null  //用于界面显示
    fun switchEnvironmentDialog(context: Activity,onSwitchSuccess: (() -> Unit)? = null) {
        // A finishing or destroyed activity cannot host the dialog, so nothing is shown.
        if (context.isFinishing || context.isDestroyed){
            return
        }
        if (dialog == null) {
            dialog = SwitchEnvironmentDialog(context)
        }
        // The listener is set again on every call, so a reused dialog runs the latest
        // onSwitchSuccess.
        dialog!!.setSwitchEnvironmentListener {
            switchEnvironment(it,onSwitchSuccess)
        }
        dialog!!.show()
    }

    private fun switchEnvironment(witchEnvironment: String,onSwitchSuccess: (() -> Unit)? = null) {
        when(witchEnvironment) {
            "API_CONTROL_DEBUG" -> {
                if(ApiControl.getEnvironment() == 0) {
                    ToastUtil.showToast("当前已是DEBUG环境")
                    return
                }else {
                    ToastUtil.showToast("成功切换至DEBUG环境")
                    SPUtils.getInstance().saveInt("API_CONTROL_ENVIRONMENT_SP",0)
                    ApiControl.ENVIRONMENT = 0
                    ApiControl.initEnvironment()
                    onSwitchSuccess?.invoke()
                }
            }
            "API_CONTROL_BETA" -> {
                if(ApiControl.getEnvironment() == 1) {
                    ToastUtil.showToast( "当前已是BETA环境")
                    return
                }else{
                    ToastUtil.showToast( "成功切换至BETA环境")
                    SPUtils.getInstance().saveInt("API_CONTROL_ENVIRONMENT_SP",1)
                    ApiControl.ENVIRONMENT = 1
                    ApiControl.initEnvironment()
                    onSwitchSuccess?.invoke()
                }
            }
            "API_CONTROL_RELEASE" -> {
                if(ApiControl.getEnvironment() == 2) {
                    ToastUtil.showToast( "当前已是RELEASE环境")
                    return
                }else{
                    ToastUtil.showToast( "成功切换至RELEASE环境")
                    SPUtils.getInstance().saveInt("API_CONTROL_ENVIRONMENT_SP",2)
                    ApiControl.ENVIRONMENT = 2
                    // Release calls checkoutOnLine where the other two branches call
                    // initEnvironment.
                    ApiControl.checkoutOnLine()
                    onSwitchSuccess?.invoke()
                }
            }
            else -> {
            }
        }
    }

    fun release() {
        dialog?.cancel()
        dialog = null
    }
}
