package cn.belrafen.cinema.activity.pds.ui.search

import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.ScrollListener
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.data.UnloadSelectData
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.CancelCreateFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsCoreProvider
import cn.belrafen.cinema.activity.pds.ui.ReportUnloadSettingCloseAction
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import cn.belrafen.cinema.entity.FileSearchLabelEntity
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.pumpkin_log.index.FileSearchLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.utils.CloudDiskDialogUtils
import cn.belrafen.cinema.utils.DialogDismissUtils
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil

import kotlinx.coroutines.launch

/**
 * A tapped history label is searched again, as if typed.
 */
internal fun historyItemListener(activity: FileSearchActivity): (FileSearchLabelEntity) -> Unit = { entity ->
    activity.cetSearch.setText(entity.content)
    activity.cetSearch.setSelection(entity.content.length)
    activity.resetLoad(entity.content)
    activity.hideSoft()
    FileSearchLogManager.buriedSearchRecent(activity.userId, activity.shareId, entity.content)
}

/**
 * Compares the labels on screen with a new history list; a label is the same entry when user and
 * keyword match, and unchanged when its time matches too.
 */
internal fun historyDiffCallback(activity: FileSearchActivity, newList: List<FileSearchLabelEntity>?) =
    object : DiffUtil.Callback() {
        private val oldList: List<FileSearchLabelEntity> = activity.historyAdapter.data.toList()
        private val list: List<FileSearchLabelEntity> = newList ?: emptyList()

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = list.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == list[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition].time == list[newItemPosition].time
    }

/**
 * Saving the unload setting of the file picked for unloading.
 */
internal fun saveSettingListener(activity: FileSearchActivity): (UnloadSelectData, VisitManagerRewardMoneyEntity.VisitMoneyItemEntity?) -> Unit =
    { selectData, entity ->
        PdsUnloadLogManager.reportClickSaveUnloadSetting(
            activity.commonVM.waitSettingUnloadFile?.getFileId(),
            entity?.product_code,
            selectData.id
        )
        activity.commonVM.saveUnloadSetting(selectData.id, entity?.product_code)
    }

internal fun closeSettingListener(): () -> Unit = ReportUnloadSettingCloseAction

/**
 * Dragging the result list puts the keyboard away.
 */
internal fun scrollListener(): RecyclerView.OnScrollListener = ScrollListener()

/**
 * Closing the new-folder dialog without creating.
 */
internal fun createUpLoadFunc(): () -> Unit = CancelCreateFileAction

/**
 * Confirming deletes the selected files (ids joined by commas) and leaves multi-select.
 */
internal fun deleteClickListener(activity: FileSearchActivity, fileIds: String) = object : DialogUtils.OnClickListener {
    override fun enter() {
        activity.deletePdsFile(fileIds)
        PdsOptLogManager.pdsConfirmDel(fileIds)
        DialogUtils.getInstance(activity).dismiss()
        activity.closeOptMode()
    }

    override fun cancel() {
        PdsOptLogManager.pdsCancelDel()
        DialogUtils.getInstance(activity).dismiss()
    }
}

/**
 * Renames the file, then searches again so the new name shows.
 */
internal fun renameClickListener(activity: FileSearchActivity, file: IPdsFileAction?) = object : CloudDiskDialogUtils.OnClickListener {
    override fun close() {
        DialogDismissUtils.dismiss(this)
        PdsOptLogManager.pdsCancelRename()
    }

    override fun enter(inputString: String?) {
        if (!NetworkUtil.isNetworkValidate(activity)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        PdsOptLogManager.pdsConfirmRename(inputString ?: "", file?.getPDSFileTitle(), file?.getFileId())
        val fileId = file?.getFileId()
        if (fileId.isNullOrEmpty()) return
        activity.lifecycleScope.launch {
            PdsCoreProvider().updateFile(inputString ?: "", fileId, PdsRepository.driverId)
            activity.reSearch()
        }
        activity.closeOptMode()
    }
}

/**
 * Events of the move-to picker opened from the search results.
 */
internal fun fileResourceEventListener(activity: FileSearchActivity) = object : FileResourceView.OnFileResourceEventListener {
    override fun onCreateFolderClickedListener(view: View, fileParentId: String) {
        PdsOptLogManager.pdsMovePageCreateShow()
        activity.createUpLoadDialog(fileParentId)
    }

    override fun onMovieFolderClickedListener(view: View, fileParentId: String?) {
        // After a move the picker closes and the results are searched again.
        activity.resourceView?.onDismiss()
        PdsOptLogManager.pdsClickMoveTo(fileParentId)
        activity.closeOptMode()
        activity.reSearch()
    }

    override fun onBackFolder() {
        PdsOptLogManager.pdsClickMoveBack()
    }

    override fun finishBack() {
        PdsOptLogManager.pdsClickMoveBack()
    }

    override fun onClickCancel() {
        PdsOptLogManager.pdsMoveClickCancel()
    }

    override fun beforeJumpToFolder(fileId: String?) {
        PdsOptLogManager.pdsMoveJumpFolder(fileId)
    }

    override fun onDismiss(view: View) {
    }
}
