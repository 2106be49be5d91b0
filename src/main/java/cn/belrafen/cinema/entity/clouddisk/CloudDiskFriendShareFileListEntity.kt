/*
 * Holds the response of a friend's shared-files listing, wrapped in BaseEntity. Content carries
 * the sharer, the visit status, a paging marker, the top-level shared entries and the contents of
 * an opened folder. ItemEntity maps its raw fields onto the IPdsFileAction getters, so file lists
 * can treat it like other file entries. Selection and starred state can be changed through the
 * setters. Lock state is fixed at false.
 */
package cn.belrafen.cinema.entity.clouddisk

import androidx.annotation.ColorInt

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

import com.welrafen.api.http.callback.base.BaseEntity

import java.io.Serializable

class CloudDiskFriendShareFileListEntity : BaseEntity<CloudDiskFriendShareFileListEntity.Content>(),
    Serializable {
    class Content : Serializable {
        var share_user: FriendCloudDiskVisitUserInfoEntity? = null
        var visit_status: FriendCloudDiskVisitStateEntity? = null
        /**
         * Paging marker returned with the list. It defaults to an empty string, not null.
         */
        var next_marker: String? = ""
        var share_file: MutableList<ItemEntity> =
            ArrayList() //分享的目录
        var items: MutableList<ItemEntity> = ArrayList() //分享者分享文件夹里的内容
        class ItemEntity : Serializable, IPdsFileAction {
            var isSelected = false
            // Returned by getItemType. It is 0 unless something sets it.
            var viewItemType = 0
            var update_time: String? = ""
            var drive_id: String = ""
            var owner_user_id: String = ""
            var size: String? = ""
            var type: String? = ""
            var category: String? = ""
            var starred = false
            var parent_file_id: String? = ""
            var name: String? = ""
            var file_id: String? = ""
            var thumbnail: String? = ""
            var isShare = false
            @ColorInt
            var titleItemBgColor = 0
            // Icon returned by getIconRes. It starts as the show-down drawable until it is
            // reassigned.
            var iconImageResId = R.drawable.icon_pds_show_down
            var download_url: String? = ""
            var content_type: String? = ""
            var suffix: String? = ""
            var url: String? = ""
            override fun getCreateTime(): String? = create_time
            var create_time: String? = ""
            override fun getDriverId(): String = drive_id
            override fun getFileId(): String? = file_id
            override fun getFileOwnerId(): String = owner_user_id
            // Builds a suffix that can be appended to other text. A size of "2MB" gives " · 2MB".
            // A null or empty size gives "", so nothing extra is shown.
            override fun getFileSize(): String = if (size.isNullOrEmpty()) "" else " · $size"

            override fun getIconRes(): Int = iconImageResId
            override fun getItemType(): Int = viewItemType
            override fun getPDSFileCategory(): String? = category
            override fun getPDSFileCollect(): Boolean = starred
            override fun getPDSFileDesc(): String? = update_time
            override fun getPDSFileImgUrl(): String? = thumbnail
            override fun getPDSFileIsSelected(): Boolean = isSelected
            // Lock state is always false, and setPDSFileLockStatus ignores its argument. The item
            // can never report itself as locked.
            override fun getPDSFileLockStatus(): Boolean = false


            override fun getPDSFileTitle(): String? = name
            override fun getPDSFileType(): String? = type
            override fun isCollectFolder(): Boolean = false
            override fun isFromShare(): Boolean = isShare
            override fun getParentId(): String? = parent_file_id
            override fun getTitleBgColor(): Int = titleItemBgColor

            override fun setPDSFileCollectStatus(collectStatus: Boolean) {
                starred = collectStatus
            }

            override fun setPDSFileIsSelected(isSelected: Boolean) {
                this.isSelected = isSelected
            }

            override fun setPDSFileLockStatus(lockStatus: Boolean) {
            }
            var copy_available: Boolean? = false
            var copy_status: String? = ""

            // Uses the same suffix pattern as getFileSize. A copy_status of "done" gives " ·
            // done", and a null or empty status gives "".
            override fun getUnloadDesc(): String = if (copy_status.isNullOrEmpty()) "" else " · $copy_status"

            // A null copy_available is treated as false, so copying is allowed only when the
            // server explicitly sends true.
            override fun canUnload(): Boolean = copy_available ?: false

            override fun getUpdateTime(): String = update_time.orEmpty()


            // Two items are equal when parent_file_id and file_id match, even if isSelected, name
            // or starred differ. So contains and remove in a list match items by those ids alone.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ItemEntity) return false

                if (parent_file_id != other.parent_file_id) return false
                if (file_id != other.file_id) return false

                return true
            }

            override fun hashCode(): Int {
                // Combines the same two fields that equals compares, so equal items hash alike. A
                // null id counts as 0.
                var result = parent_file_id?.hashCode() ?: 0
                result = 31 * result + (file_id?.hashCode() ?: 0)
                return result
            }


        }
    }
}
