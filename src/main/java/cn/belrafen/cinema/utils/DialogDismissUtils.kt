package cn.belrafen.cinema.utils

/**
 * Closes the cloud-disk dialog that the given click listener belongs to.
 */
object DialogDismissUtils {
    fun dismiss(listener: CloudDiskDialogUtils.OnClickListener) {
        CloudDiskDialogUtils.dialogUtils?.let { if (it.isShowing) it.dismiss() }
    }
}
