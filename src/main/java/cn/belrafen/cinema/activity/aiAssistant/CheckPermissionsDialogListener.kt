/*
 * Handles the two buttons of the record-permission dialog from AiAssistantActivity.enterDialogue.
 * A granted permission reaches the activity's onGranted, which enters dialogue mode again.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.Manifest
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.DialogUtils

class CheckPermissionsDialogListener(
    private val dialogUtils: DialogUtils,
    private val activity: AiAssistantActivity
) : DialogUtils.OnClickListener {
    //取消：切换到文字模式
    override fun cancel() {
        // TEXT_MODE runs later on the main looper and calls showTextMode, which clears the
        // dialogue flag.
        activity.mHandler.sendMessage(activity.mHandler.obtainMessage(activity.TEXT_MODE))
        dialogUtils.dismiss()
    }

    //确定：申请录音权限
    override fun enter() {
        dialogUtils.dismiss()
        activity.mPermissionUtils.checkPermissions(arrayOf(Manifest.permission.RECORD_AUDIO),
            R.drawable.img_recoder_permission_tip,
            activity.getString(R.string.user_ai_mode_for_recoder_permission))
    }
}
