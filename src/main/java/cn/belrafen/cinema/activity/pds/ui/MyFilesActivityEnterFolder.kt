/*
 * Jumps the activity to the last entry of its fileStack with type 2, then dismisses the cloud disk
 * dialog.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.utils.CloudDiskDialogUtils

internal fun reenterTopFolder(activity: MyFilesActivity) {
    activity.jumpFolder(activity.fileStack.get(activity.fileStack.size - 1) as IPdsFileAction?, 2)
    CloudDiskDialogUtils.getInstance(activity).dismiss()
}
