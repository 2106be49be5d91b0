/*
 * Checks which of a list of runtime permissions are already held, asks for the rest behind a
 * privacy confirmation dialog, and reports the results through the two constructor callbacks. A
 * request starts at requestPermissionsForPage, which stores the page's context, activity and
 * optional fragment. requestPermissionsLogicForRequest then splits the list into granted and
 * missing permissions, and realRequestPermission asks the system for the missing ones through the
 * fragment if one is set, otherwise through the activity. The host page must pass the system
 * result to onRequestPermissionsResult, which checks each permission again, records denials in
 * SPUtils and fires the callbacks. The granted and denied lists are fields shared across these
 * steps.
 */
package cn.belrafen.cinema.activity.base.vm.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceDialogClickListener
import cn.belrafen.cinema.utils.privacy.PrivacyComplianceUtil
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 作用 :
 *      权限申请及回调
 */
class PermissionHelper(
    /**
     * 当授权以后
     */
    var mOnGrantCallback: (grantPermissionList: MutableList<String>) -> Unit,
    /**
     * 当拒绝授权以后
     */
    var mOnDeniedCallback: (deniedPermissionList: MutableList<String>) -> Unit
) {

    private val TAG = PermissionHelper::class.java.simpleName
    /**
     * onRequestPermissionsResult accepts only this request code; results for any other code from
     * the same page are ignored.
     */
    private val REQUEST_CODE = 1000

    //当前请求权限的页面的上下文
    var mContext: Context? = null

    //当前页面的上下文
    var mActivity: Activity? = null

    //当前的 Fragment，如果在 Activity 中申请权限，则为空
    var mFragment: Fragment? = null

    //一些权限说明的 Dialog
    private var mPermissionTipDialog: PermissionTipDialog? = null

    //保存这次请求的已授权权限
    private val grantPermissionListForCallback = ArrayList<String>()
    //保存这次请求的被拒绝的权限
    private val deniedPermissionList = ArrayList<String>()



    /**
     * 判断是否发起过这个权限的申请请求
     */
    private fun hasRequestedThisPermissionAndNoAgree(permissionName: String) : Boolean {
        // Reads the flag that onPermissionResult saves under the permission's own name whenever
        // that permission comes back denied.
        return SPUtils.getInstance().getBoolean(permissionName)
    }

    //判断所有已选择的权限都被已授权了，这里只要必选权限中有其中一个权限没有授权，这次权限请求就是拒绝了
    private fun onPermissionResult(permissions: Array<out String>) {
        // Grant state is read again from the system for each name rather than taken from the
        // result array. Below API 23 permissions are granted at install time, so every permission
        // counts as granted there.
        permissions.forEach { permissionName ->
            val isGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ContextCompat.checkSelfPermission(mContext!!, permissionName) == PackageManager.PERMISSION_GRANTED
            } else { true }
            if (isGranted) grantPermissionListForCallback.add(permissionName)
            else {
                SPUtils.getInstance().saveBoolean(permissionName, true)
                deniedPermissionList.add(permissionName)
            }
            LogUtil.d(TAG, "权限名：$permissionName , 是否授权：$isGranted")
        }
        val bAllGranted = deniedPermissionList.isEmpty()
        // The grant callback runs on every result, even with an empty list. The denied callback
        // runs after it only when something was refused. For example, camera granted and
        // microphone denied fires both callbacks with one name each.
        mOnGrantCallback(grantPermissionListForCallback)
        if (bAllGranted) return
        mOnDeniedCallback(deniedPermissionList)
    }

    private fun realRequestPermission(deniedPermissions: List<String>) {
        val context = mContext ?: return
        val permissions = deniedPermissions.toTypedArray()
        // The system permission dialog is raised only after the user confirms this privacy dialog.
        PrivacyComplianceUtil.showPrivacyPermissionConfirmDialog(context, permissions, object :
            PrivacyComplianceDialogClickListener {
            override fun onSure() {
                //申请权限
                if (mFragment != null) {
                    // A request made through the fragment delivers its result to the fragment's
                    // onRequestPermissionsResult, so that page must forward it to this class.
                    mFragment?.requestPermissions(permissions, REQUEST_CODE)
                } else {
                    mActivity?.let {
                        ActivityCompat.requestPermissions(it, permissions, REQUEST_CODE)
                    }
                }
            }

            override fun onCancel() {
            }

            override fun shouldShowGoSettingDialog(permissionName: String) {
                // When the privacy helper asks for the settings dialog instead, results are
                // reported at once: the already granted permissions, plus every permission that
                // was to be requested counted as denied.
                mOnGrantCallback(grantPermissionListForCallback)
                mOnDeniedCallback(deniedPermissions.toMutableList())
            }
        })
    }

    private fun requestPermissionsLogicForRequest(permissionList: Array<String>) {
        // requestPermissionsForPage sets both of these. Without a page, nothing happens and
        // neither callback fires.
        if (mContext == null || mActivity == null) return
        //在这里先去判断一下这些权限有没有被授权
        grantPermissionListForCallback.clear()
        deniedPermissionList.clear()
        //用于申请的权限
        val permissionsNeedToRequest = ArrayList<String>()
        permissionList.forEach {
            //这里需要区分处理版本
            val bGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Api23以及更高版本
                ContextCompat.checkSelfPermission(mContext!!, it) == PermissionChecker.PERMISSION_GRANTED
            } else { true }
            if (bGranted) {
                grantPermissionListForCallback.add(it)
            } else {
                permissionsNeedToRequest.add(it)
            }
        }
        // Each input name lands in exactly one list, so equal sizes mean nothing is missing. An
        // empty input therefore counts as all granted and calls the grant callback with an empty
        // list.
        val bAllGranted = grantPermissionListForCallback.size == permissionList.size
        if (bAllGranted) {
            mOnGrantCallback(grantPermissionListForCallback)
        }
        else {
            realRequestPermission(permissionsNeedToRequest)
        }
    }

    /**
     *======================================= public 方法 ================================================
     */

    /**
     * 检查所有的敏感权限是否已授权
     */
    fun checkMustPermissionIsAllGrant(context: Context?, checkPermissionList: Array<out String>): Boolean {
        // With no context the check returns false instead of throwing.
        context ?: return false
        return checkPermissionList.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 权限未授权弹框
     */
    fun showNoAskPermissionsDialog(
        context: Context?,
        isCancel: Boolean = true,
        content: String?,
        onSure: (() -> Unit) ?= null,
        onCancel: (() -> Unit) ?= null
    ) {
        context ?: return
        // One dialog is created on first use and reused after that, bound to the first context it
        // was given.
        if (mPermissionTipDialog == null) {
            mPermissionTipDialog = PermissionTipDialog(context)
        }
        mPermissionTipDialog?.show(content ?: "", { onSure?.invoke() }, { onCancel?.invoke() })
        mPermissionTipDialog?.setCancelable(isCancel)
    }

    /**
     * 处理权限结果回调
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        // Results that arrive with no stored page are dropped.
        if (mContext != null && mActivity != null) onPermissionResult(permissions)
    }

    /**
     * 申请权限，当前申请权限的页面是 Activity
     */
    fun requestPermissionsForPage(activity: Activity?, permissionList: Array<String>) {
        mContext = activity
        mActivity = activity
        requestPermissionsLogicForRequest(permissionList)
    }

    /**
     * 申请权限，当前申请权限的页面是 Fragment
     */
    fun requestPermissionsForPage(fragment: Fragment?, permissionList: Array<String>) {
        // The fragment is stored before delegating so that realRequestPermission routes the
        // request through it. A fragment with no activity passes a null page, and the request
        // stops.
        mFragment = fragment
        requestPermissionsForPage(fragment?.activity, permissionList)
    }

    fun dismissNoAskPermissionDialog(context: Context?) {
        mPermissionTipDialog?.dismiss()
    }


}
