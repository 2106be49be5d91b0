/*
 * Dialog shown when cloud storage has hit its limit, whose button sends the user to the file list
 * instead of starting an upgrade. A tap runs the host callback, logs the action, opens the
 * my-files screen and dismisses the dialog. Setting up the view also logs a show event through
 * logShow.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskSelfUserInfoInstance
import cn.belrafen.cinema.activity.loverfriends.dialog.BaseDialog
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.drawable.ShapeFactory

import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseApplication

class SpaceUpperLimitDialog(context: Context?) : BaseDialog(context) {
    var mBtnView: TextView? = null

    var onClickBtnListener:(()-> Unit)? = null

    /**
     * Routes the event the same way as the space-not-enough dialog's logger but passes false, so
     * both dialogs share the two report calls and are told apart only by that flag.
     */
    private fun logShow(){
        val currentActivity = BaseApplication.getCurrentActivity() ?: return
        if(currentActivity is CloudDiskHomeActivity){
            CloudDiskLogManager.reportSpaceUpperLimitForCloudDiskHome(false)
        }else{
            CloudDiskLogManager.reportSpaceUpperLimitForTransmissionList(false)
        }
    }

    override fun initLayoutRes(): Int {
        return R.layout.dialog_space_upper_limit
    }

    override fun initView() {
        setCancelable(true)
        mBtnView = findViewById(R.id.dialog_space_upper_limit_btn)
        mBtnView?.background = ShapeFactory.newInstanceLeftToRightGradient(getDp2Float(30),ContextCompat.getColor(context, R.color.color_5E31E1),ContextCompat.getColor(context,R.color.color_366DD5))
        mBtnView?.setOnClickListener {
            onClickBtnListener?.invoke()
            CloudDiskLogManager.reportSpaceUpperLimitToFileList()
            // A missing user info object counts as false, so shareStatus is true only when
            // share_status is exactly true.
            var shareStatus = CloudDiskSelfUserInfoInstance?.share_status == true
            //跳转到文件列表
            IntentUtil.jumpMyFilesActivity(context, shareStatus = shareStatus)
            dismiss()
        }

        logShow()
    }
}
