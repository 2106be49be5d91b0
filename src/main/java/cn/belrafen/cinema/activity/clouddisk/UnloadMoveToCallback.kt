/*
 * Copies to the chosen target id using the view model's selected upload position. Nothing happens
 * when the view model or that position is null.
 */
package cn.belrafen.cinema.activity.clouddisk

import cn.belrafen.cinema.activity.pds.dialog.UnloadFileSelectDialog

internal class UnloadMoveToCallback(activity: FriendCloudDiskActivity) : UnloadFileSelectDialog.IPdsUnloadMoveToCallback {
    private val activity = activity

    override fun moveTo(fileId: String) {
        activity.mViewModel?.uploadSelectPosition?.value?.let {
            activity.mViewModel?.copyFile(it, fileId)
        }

    }

}
