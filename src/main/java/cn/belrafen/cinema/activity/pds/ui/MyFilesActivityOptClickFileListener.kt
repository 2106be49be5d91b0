/*
 * Reacts to events of the move-to-folder view, mostly by sending operation logs. Creating a folder
 * opens a dialog whose cancel, confirm and success callbacks log or refresh the view. Choosing a
 * destination folder clears and reloads the file list, dismisses the view, switches mode 16 back
 * to mode 1 with the top bar hidden, and closes option mode.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.view.View
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import cn.belrafen.cinema.activity.pds.utils.DialogUtils
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.utils.ToastUtil

class MyFilesActivityOptClickFileListener(private val activity: MyFilesActivity) :
    FileResourceView.OnFileResourceEventListener {

    override fun finishBack() {
        super.finishBack()
        PdsOptLogManager.pdsClickMoveBack()
    }

    override fun onClickCancel() {
        super.onClickCancel()
        PdsOptLogManager.pdsMoveClickCancel()
    }

    override fun onCreateFolderClickedListener(view: View, fileParentId: String) {
        PdsOptLogManager.pdsMovePageCreateShow()
        // The three lambdas are the cancel, confirm and success callbacks. Success shows a toast
        // and refreshes the resource view if it exists.
        DialogUtils.createUpLoad(activity,activity, fileParentId, {
            PdsOptLogManager.pdsCancelCreateFile()
        }, { folderName, isConflict ->
            PdsOptLogManager.pdsConfirmCreateFile(folderName, isConflict)
        }) { _, _ -> // 文件夹创建成功，刷新文件列表
            ToastUtil.showToast("创建成功")
            activity.file_resource_view?.refreshData()
        }
    }

    override fun onMovieFolderClickedListener(view: View, id: String?) {
        activity.pdsFileListView.pdsFileAdapter.data.clear()
        activity.loadData(null)
        activity.file_resource_view?.onDismiss()
        // Only mode 16 is switched back to 1 here, and every other mode is kept.
        if (activity.pdsFileListView.mode == 16) {
            activity.pdsFileListView.mode = 1
            activity.hideTopBar()
        }
        PdsOptLogManager.pdsClickMoveTo(id)
        activity.closeOptMode()
    }

    override fun onMoveFolderBeforeClickLister(s: String?) {
        super.onMoveFolderBeforeClickLister(s)
    }

    override fun onBackFolder() {
        PdsOptLogManager.pdsClickMoveBack()
    }

    override fun beforeJumpToFolder(id: String?) {
        super.beforeJumpToFolder(id)
        PdsOptLogManager.pdsMoveJumpFolder(id)
    }

    override fun onDismiss(view: View) {

    }

}
