/*
 * Handles the rename dialog. Closing dismisses the dialog and logs a cancel. Entering a name
 * checks the network, logs the confirm and renames the first selected list item through the
 * activity's pdsCore on an IO coroutine, then reloads the folder on the main thread. The file
 * passed in only feeds the log.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.text.TextUtils

import androidx.lifecycle.lifecycleScope

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.utils.CloudDiskDialogUtils
import cn.belrafen.cinema.utils.DialogDismissUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdsRenameDialogListener(
    private val activity: MyFilesActivity,
    private val file: IPdsFileAction?
) : CloudDiskDialogUtils.OnClickListener {

    override fun close() {
        DialogDismissUtils.dismiss(this)
        PdsOptLogManager.pdsCancelRename()
    }

    override fun enter(text: String?) {
        // With no network this returns before anything is logged or sent.
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        // A null entry is logged and sent as an empty string.
        PdsOptLogManager.pdsConfirmRename(text ?: "", file?.getPDSFileTitle(), file?.getFileId())
        // Only the first selected item is renamed. If the selection is empty or the id is null or
        // empty, this stops here, after the confirm was already logged.
        val temFileId = activity.pdsFileListView.selectResult.getOrNull(0)?.getFileId()
        if (TextUtils.isEmpty(temFileId)) {
            return
        }
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val result: PdsCommonResult<*>? =
                activity.pdsCore.updateFile(text ?: "", temFileId, PdsRepository.driverId)
            PkLog.d("nihao_zmq", "---text--->$text")
            // The result is not inspected, so the folder reloads whether or not the rename worked.
            withContext(Dispatchers.Main) {
                refreshAfterRename(activity)
            }
        }
        // Runs right after the launch, without waiting for the update to finish.
        activity.closeOptMode()
    }
}

/**
 * Reloads the current folder so the new name shows.
 */
private fun refreshAfterRename(activity: MyFilesActivity) {
    activity.jumpFolder(activity.getFileParent(), 2)
}
