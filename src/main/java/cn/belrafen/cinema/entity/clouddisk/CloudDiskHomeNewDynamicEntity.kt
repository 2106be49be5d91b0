/*
 * Holds a page of recent updates from users. Each update has profile fields, a follow flag and the
 * files it posted. FileData adapts those files to IPdsFileAction with mostly fixed answers: item
 * type 0, type "file", empty create time and description, not collected, not selected and not
 * locked. Its setters store nothing, so selection or collect state set through the interface is
 * never kept.
 */
package cn.belrafen.cinema.entity.clouddisk

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

import java.io.Serializable

class CloudDiskHomeNewDynamicEntity : Serializable {
    var next_marker: String? = ""
    var latest_updates: List<LatestUpdatesData> = ArrayList<LatestUpdatesData>()

    class LatestUpdatesData : Serializable {
        var next_marker: String? = ""
        var user_gender: String? = ""
        var widget_url: String? = ""
        var avatar_url: String? = ""
        var user_id: String? = ""
        var user_name: String? = ""
        var is_followed: Boolean? = false
        var has_next: Boolean? = false
        var files: ArrayList<FileData> = arrayListOf<FileData>()

        class FileData : Serializable,IPdsFileAction{
            var thumbnail: String? = "" // 图片
            var drive_id: String? = ""
            var file_id: String? = ""       // 为字符串型
            var name:String?=""             // 文件标题
            var owner_user_id:String? = ""  // 文件拥有者id
            var category :String? = ""      // 文件类型
            var parent_file_id:String? = ""

            override fun getPDSFileCategory(): String? = category
            override fun getCreateTime(): String? = ""
            // A null drive_id becomes "" because this getter must return a non-null String.
            // getFileOwnerId below handles owner_user_id the same way.
            override fun getDriverId(): String = drive_id ?: ""
            override fun getFileId(): String? = file_id
            override fun getFileOwnerId(): String = owner_user_id ?: ""
            override fun getItemType(): Int = 0
            override fun getPDSFileCollect(): Boolean = false
            override fun getPDSFileDesc(): String? = ""
            override fun getPDSFileImgUrl(): String? = thumbnail
            override fun getPDSFileIsSelected(): Boolean = false
            override fun getPDSFileLockStatus(): Boolean = false
            override fun getPDSFileTitle(): String? = name
            // Always reports "file", whatever category says, so these entries are never handled as
            // folders.
            override fun getPDSFileType(): String? = "file"
            override fun getParentId(): String? = parent_file_id
            override fun isCollectFolder(): Boolean = false
            // This is a no-op, so getPDSFileCollect keeps returning false after any call.
            override fun setPDSFileCollectStatus(collectStatus: Boolean) {

            }
            override fun setPDSFileIsSelected(isSelected: Boolean) {

            }

            override fun setPDSFileLockStatus(lockStatus: Boolean) {

            }
        }
    }
}
