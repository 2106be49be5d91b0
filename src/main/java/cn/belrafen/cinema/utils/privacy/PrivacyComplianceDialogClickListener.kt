package cn.belrafen.cinema.utils.privacy

/**
 * Answer to PrivacyComplianceUtil.showPrivacyPermissionConfirmDialog.
 */
interface PrivacyComplianceDialogClickListener {
    /** The user may be asked: request the permissions now. */
    fun onSure()

    /** The request was given up. */
    fun onCancel()

    /** permissionName was refused for good; only the system settings can grant it now. */
    fun shouldShowGoSettingDialog(permissionName: String)
}
