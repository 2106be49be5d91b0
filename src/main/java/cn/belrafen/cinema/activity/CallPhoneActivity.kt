/*
 * Asks for the CALL_PHONE permission when created and finishes in every outcome. When the
 * permission is granted it starts a call to a fixed number through IntentUtil; otherwise a toast
 * says whether the refusal was one-time or permanent.
 */
package cn.belrafen.cinema.activity

import android.Manifest
import android.os.Bundle
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.permission.PermissionUtils

/**
 * 拨打电话中转站
 */
class CallPhoneActivity : PumpkinBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils(this, object : PermissionUtils.PermissionGrantedListener {
            override fun onGranted(permissionName: String?) {
                // The application context is passed, and the activity finishes right after
                // starting the call.
                IntentUtil.jumpToSystemCallPhone(PumpkinApplication.getInstance(), "400-555-0100")
                finish()
            }

            override fun onDenied(permissionName: String?) {
                ToastUtil.showToast("用户拒绝打电话")
                finish()
            }

            override fun onDeniedNever(permissionName: String?) {
                ToastUtil.showToast("已永久拒绝打电话")
                finish()
            }
        }).checkPermissions(arrayOf(Manifest.permission.CALL_PHONE))
    }
}
