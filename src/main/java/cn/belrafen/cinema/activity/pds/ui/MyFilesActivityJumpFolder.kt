/*
 * Loads one folder's listing into the file screen after moving up or down the folder path. The
 * activity's depth, fileStack, curFile and currentFileParentId change first. Then the list is
 * cleared, and the folder owner decides whether the own drive, another user's folder or the
 * collect list is fetched. The first page goes to the fetchLoader. A failed entry into a folder
 * triggers a jump back to the parent. Progress UI is shown before the fetch and hidden at the end
 * on every path.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.text.TextUtils
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.IntentUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

internal suspend fun jumpFolderTask(
    activity: MyFilesActivity,
    jumpType: Int,
    file: IPdsFileAction?,
    isDelete: Boolean,
) {
    // Type 0 pops one level and makes the new stack top current, and type 1 pushes file and makes
    // it current. Any other type, such as 2, leaves depth and stack alone and reloads curFile.
    when (jumpType) {
        // back to the parent folder
        0 -> {
            activity.depth--
            activity.fileStack.pop()
            activity.curFile = activity.fileStack.peek() as IPdsFileAction?
            activity.currentFileParentId = activity.curFile?.getFileId() ?: ""
        }

        // enter the given folder
        1 -> {
            activity.depth++
            activity.currentFileParentId = file?.getFileId() ?: ""
            activity.fileStack.push(file)
            activity.curFile = file
        }
    }
    // An empty or "root" parent id marks the loader as root, for example after popping to a null
    // entry, which yields the id "".
    activity.fetchLoader?.isRoot = activity.currentFileParentId == "" || activity.currentFileParentId == "root"
    // isDelete picks which progress UI is used, and the last line must hide that same one.
    if (isDelete) activity.showDeleteProgress() else activity.showProgressDialog(activity)
    activity.pdsFileListView.clearSelectList()
    activity.pdsFileListView.pdsFileAdapter.data.clear()
    val fileParentId = activity.curFile?.getFileId()
    //获取本地的排序顺序数据
    val sortParams = SortManager.getInstance().sortKeyObserve.value!!
    //是否当前登录用户
    activity.isSelf =
        if (activity.curFile == null || activity.curFile!!.getFileOwnerId() == null || activity.curFile!!.getFileOwnerId() == "")
            // The folder counts as the user's own when there is no current folder or its owner id
            // is null or empty. Otherwise the owner id is compared with the logged-in user id as
            // text.
            true
        else activity.curFile!!.getFileOwnerId() == UserInfoGlobal.getInstance().userId.toString()
    activity.driverId = if (activity.isSelf) PdsRepository.driverId
    else activity.curFile?.getDriverId() ?: ""
    // Collect folders also store their title and id in shared static fields, falling back to a
    // fixed literal when null. Every branch asks for 30 items with no start marker.
    val files = if (activity.curFile?.isCollectFolder() == true) {//用户收藏夹
        MyFilesActivity.COLLECT_TITLE = activity.curFile?.getPDSFileTitle() ?: "aaa"
        Constants.COLLECT_FOLDER_ID = activity.curFile?.getFileId() ?: "aaa"
        activity.pdsCore.getCollectList(30, null)
    } else {
        if (activity.isSelf) {
            //获取文件列表
            activity.pdsCore.getFileList(
                fileParentId,
                PdsRepository.driverId,
                30,
                null,
                sortParams.sortRule,//最新设置的排序数据
                sortParams.sortRuleDesc
            )
        } else {
            activity.pdsCore.getCollectionFileList(
                activity.curFile?.getFileOwnerId(),
                fileParentId,
                null,
                30,
                sortParams.sortRule,//最新设置的排序数据
                sortParams.sortRuleDesc
            )
        }
    }
    val pdsFiles = files?.entity as PdsFileListEntity?
    val items = pdsFiles?.items
    if (items != null) {
        // Status 0 is set only when items exist and the folder id is not "collections". An empty
        // list or that id gives status 1.
        if (items.isNotEmpty() && !TextUtils.equals(fileParentId, "collections")) {
            activity.vm.setTypeStatus(0)
        } else {
            activity.vm.setTypeStatus(1)
        }
        activity.pdsFileListView.clearData()
        activity.fetchLoader?.onLoadComplete(
            items,
            pdsFiles.next_marker,
            true
        )
    } else {
        if (files is PdsCommonResult.Error) {
            if (files.codeStr == "340500000000" || files.codeStr == "340400000000") {
                PkLog.d(activity.TAG, "---需要关注并打赏对方--->")
                IntentUtil.jumpToFriendCloudDiskActivityByErrorMessage(activity,activity.curFile?.getFileOwnerId())
            }
        }
        activity.vm.setTypeStatus(1)
        // Only a failed entry (type 1) falls back. The flag records the automatic back, and the
        // type 0 jump pops the folder just pushed. A failed back or reload only shows status 1.
        if (jumpType == 1) {
            //无法进入当前文件夹
            PkLog.d(activity.TAG, "---进入文件夹错误码，文件夹回退--->")
            activity.isHaveAutoBackFolderByErrorMessage = true
            activity.jumpFolder(null, 0, false, false)
        }
    }
    activity.updateIndicator()
    activity.topTitleContent.requestLayout()
    if (isDelete) activity.hideDeleteProgress() else activity.dismissProgressDialog()
}
