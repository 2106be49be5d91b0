/*
 * Handles the two buttons of the delete confirmation dialog for one file id. Confirming deletes
 * the file through the activity, logs it, dismisses the dialog and leaves option mode. Cancelling
 * only logs and dismisses.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.utils.DialogUtils

class MyFilesActivityDeleteClickListener(
    private val activity: MyFilesActivity,
    private val fileId : String
) : DialogUtils.OnClickListener {
    /**
     * 删除
     */
    override fun enter() {
        activity.deletePdsFile(fileId)
        PdsOptLogManager.pdsConfirmDel(fileId)
        DialogUtils.getInstance(activity).dismiss()
        activity.closeOptMode()
    }

    override fun cancel() {
        PdsOptLogManager.pdsCancelDel()
        DialogUtils.getInstance(activity).dismiss()
    }

}
