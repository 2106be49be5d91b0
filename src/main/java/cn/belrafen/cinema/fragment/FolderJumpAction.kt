/*
 * Callback that opens the friend cloud-disk child file list for the captured entity, starting from
 * the search fragment's activity.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.utils.IntentUtil

internal class FolderJumpAction(
    private val fragment: SearchFragment,
    private val entity: JumpSharePreviewFileEntity,
) : (List<String?>, IPdsFileAction?) -> Unit {
    /**
     * The hierarchy list is ignored. The title comes from the action, or is empty when the action
     * or its title is null.
     */
    override fun invoke(folderTitleHierarchyList: List<String?>, action: IPdsFileAction?) {
        IntentUtil.jumpToFriendCloudDiskChildFileListActivity(
            fragment.requireActivity(), action?.getPDSFileTitle() ?: "", entity
        )
    }
}
