/*
 * Holds one news-circle post (author, praise and reply counts, and an optional shared file) and
 * exposes it through IPdsFileAction so it can be handled like a cloud-disk file entry. Most
 * file-facing getters read from share_file_info and return null or "" when it is absent. Lock,
 * collect and selection state are never stored: their getters return false and their setters
 * ignore the argument.
 */
package cn.belrafen.cinema.entity.clouddisk

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import java.io.Serializable

data class CloudDiskNewsCircleDetailEntity(
    var audit_status: Int = 0,
    var content_text: String = "",
    var create_time: String = "",
    var device_id: String = "",
    var id: String = "",
    var praise: Boolean = false,
    var praise_num: Int = 0,
    var region: String = "",
    var response_num: Int = 0,
    var share_id: String = "",
    var share_info: ShareInfo? = null,
    var share_file_info: ShareFileInfo? = null,
    var update_time: String = "",
    var user_avatar: String = "",
    var user_id: String = "",
    var user_name: String = "",
    var widget_id: String = "",
    var widget_url: String = ""
) : Serializable, IPdsFileAction {
    override fun getItemType(): Int = 0

    override fun isCollectFolder(): Boolean = false

    override fun getPDSFileType(): String? = this.share_file_info?.type

    override fun getPDSFileTitle(): String? = this.share_file_info?.name

    /**
     * The description shown for the entry is the post's update time, not any text taken from the
     * shared file.
     */
    override fun getPDSFileDesc(): String? = this.update_time

    override fun getPDSFileCategory(): String? = this.share_file_info?.category

    override fun getPDSFileLockStatus(): Boolean = false

    override fun setPDSFileLockStatus(lockStatus: Boolean) {

    }

    override fun getPDSFileCollect(): Boolean = false

    override fun setPDSFileCollectStatus(collectStatus: Boolean) {

    }

    override fun getPDSFileIsSelected(): Boolean = false

    override fun setPDSFileIsSelected(isSelected: Boolean) {

    }

    override fun getPDSFileImgUrl(): String? = this.share_file_info?.thumbnail

    override fun getUnloadDesc(): String = ""

    override fun setUnloadDesc(desc: String) {

    }

    /**
     * Drive, file and owner ids fall back to "" when no shared file is attached, while the parent
     * id below stays null.
     */
    override fun getDriverId(): String = this.share_file_info?.drive_id ?: ""

    override fun getFileId(): String? = this.share_file_info?.file_id ?: ""

    override fun getFileOwnerId(): String = this.share_file_info?.owner_user_id ?: ""

    override fun getParentId(): String? = this.share_file_info?.parent_file_id

    override fun getUpdateTime(): String = this.update_time ?: ""


    override fun getCreateTime(): String? = this.create_time

    /**
     * Puts a " · " separator before the size, so type "file" with size "12MB" gives " · 12MB"; a
     * folder, an empty size or a missing share_file_info gives "".
     */
    override fun getFileSize(): String {
        return if (this.share_file_info?.type != "folder" &&
            !(this.share_file_info?.size.isNullOrEmpty())
        ) {
            " · ${this.share_file_info?.size}"
        } else {
            ""
        }
    }

    /** 列表的比较方法 */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality holds only with a PdsFileEntity whose file_id matches this post's shared file
        // id; apart from that, a post equals only itself.
        if (other !is PdsFileEntity) return false
        if (this.share_file_info?.file_id != other.file_id) return false
        return true
    }

    /** hashcode() 列表比较，如果你重写了equals()必须重写的方法 */
    override fun hashCode(): Int {
        // With no share_file_info the null id hashes to 0.
        return this.share_file_info?.file_id.hashCode()
    }

    data class ShareInfo(
        var name: String = "",
        var share_id: String = "",
        var size: String = "",
        var thumbnail: String = "",
        var type: String = "",
    ) : Serializable

    /**
     * Supplies the type, name, category, thumbnail, size and id fields that the interface getters
     * above read.
     */
    data class ShareFileInfo(
        var name: String = "",
        var share_id: String = "",
        var size: String = "",
        var thumbnail: String = "",
        var type: String = "",
        var category: String = "",
        var drive_id: String = "",
        var file_id: String = "",
        var owner_user_id: String = "",
        var user_name: String = "",
        var parent_file_id: String = "",
    ) : Serializable
}
