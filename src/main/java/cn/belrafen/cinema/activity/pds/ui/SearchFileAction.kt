/*
 * Adapts MyFilesActivity into an IPdsFileAction for one folder. Its id and title are read from the
 * activity on every call, and its type is always "folder". Every other getter returns an empty
 * string, false or 0. Every setter does nothing, so selection, collect and lock state cannot
 * change through this object.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

// Folder entry standing for the parent folder opened from a search result.
class SearchFileAction(private val activity: MyFilesActivity) : IPdsFileAction {

    override fun getDriverId(): String = ""

    override fun getFileOwnerId(): String = ""

    /**
     * Follows the activity's current parent id live and may be null.
     */
    override fun getFileId(): String? = activity.currentFileParentId

    override fun setPDSFileCollectStatus(collectStatus: Boolean) = Unit

    override fun getPDSFileCollect(): Boolean = false

    override fun getPDSFileIsSelected(): Boolean = false

    override fun setPDSFileIsSelected(isSelected: Boolean) = Unit

    override fun getPDSFileType(): String? = "folder"

    override fun getPDSFileCategory(): String? = ""

    /**
     * Also read live, so it reflects the latest search title.
     */
    override fun getPDSFileTitle(): String? = activity.fromSearchFileTitle

    override fun getPDSFileImgUrl(): String? = ""

    override fun getCreateTime(): String? = ""

    override fun getPDSFileDesc(): String? = ""

    override fun getPDSFileLockStatus(): Boolean = false

    override fun getItemType(): Int = 0

    override fun isCollectFolder(): Boolean = false

    override fun setPDSFileLockStatus(lockStatus: Boolean) = Unit
}
