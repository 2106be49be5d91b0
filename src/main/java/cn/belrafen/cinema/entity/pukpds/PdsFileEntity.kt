/*
 * Holds one cloud-drive file or folder as a Parcelable record and hands its fields to list code
 * through the IPdsFileAction getters, turning nulls into false or empty strings where a getter
 * returns a non-null type. Selection, lock, starred and copy status are mutable, and their setters
 * change the instance in place. Equality and hashing use file_id alone, so instances that differ
 * in other state still match. String constants for sort direction and sort column sit at the end
 * of the file.
 */
@file:JvmName("PdsFileEntityKt")

package cn.belrafen.cinema.entity.pukpds

import android.os.Parcelable
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import kotlinx.android.parcel.Parcelize

/**
 * 文件数据实体类
 */
@Parcelize
open class PdsFileEntity(
    // 锁定状态
    var hidden: Boolean? = null,

    // 收藏状态
    var starred: Boolean? = null,

    // 更新时间
    val update_time: String? = null,

    //云盘ID
    val drive_id: String? = null,

    // 文件ID
    val file_id: String? = null,

    // 父目录的id
    val parent_file_id: String? = null,

    //文件名
    val name: String? = null,

    //创建时间
    val create_time: String? = null,

    //文件类型：folder="文件夹"
    val type: String? = null,

    //当前项是否被选中
    var isSelected: Boolean = false,

    //缩略图
    val thumbnail: String?,

    //文件分类
    val category: String?,

    //文件大小
    val size: String?,

    //值为'my_collections'时表示是收藏文件夹
    val custom_tag: String?,

    //文件所属人的id
    val owner_user_id: String,

    //是否可以卸载
    val copy_available: Boolean? = null,

    //文件复制的状态
    var copy_status: String? = null,

    // 审核状态
    var audit_status: String? = null,

    // 冻结状态
    var frozen: Boolean = false

) : IPdsFileAction, Parcelable {

    override fun getFileOwnerId(): String {
        return owner_user_id
    }

    override fun getPDSFileTitle(): String? {
        return name
    }

    override fun getPDSFileDesc(): String? {
        return update_time
    }

    override fun getPDSFileCollect(): Boolean {
        // A starred value of null reads as not collected.
        return starred ?: false
    }

    override fun getPDSFileLockStatus(): Boolean {
        // A null hidden value reads as unlocked.
        return hidden ?: false
    }

    override fun getItemType(): Int {
        // Every instance reports item type 0.
        return 0
    }

    override fun getDriverId(): String {
        return drive_id ?: ""
    }

    override fun getFileId(): String? {
        return file_id
    }

    override fun getPDSFileType(): String? {
        return type
    }

    override fun getPDSFileIsSelected(): Boolean {
        return isSelected
    }

    override fun getPDSFileImgUrl(): String? {
        return thumbnail
    }

    override fun getPDSFileCategory(): String? {
        return category
    }

    override fun getFileSize(): String {
        // Folders never show a size. Otherwise a size of "2 MB" becomes " · 2 MB", and a null or
        // empty size gives an empty string.
        return if (type != "folder") {
            if (size.isNullOrEmpty()) "" else " · $size"
        } else {
            ""
        }
    }

    override fun isCollectFolder(): Boolean {
        // Only the exact tag "my_collections" marks the collection folder.
        return custom_tag == "my_collections"
    }

    override fun getUpdateTime(): String {
        return update_time ?: ""
    }

    override fun setPDSFileIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    override fun setPDSFileLockStatus(lockStatus: Boolean) {
        this.hidden = lockStatus
    }

    override fun setPDSFileCollectStatus(collectStatus: Boolean) {
        this.starred = collectStatus
    }

    override fun getParentId(): String? {
        return parent_file_id
    }

    override fun getCreateTime(): String? {
        return create_time
    }

    override fun getUnloadDesc(): String {
        // A copy_status of "done" yields " · done", and a null or empty status yields an empty
        // string.
        return if (copy_status.isNullOrEmpty()) {
            ""
        } else {
            " · $copy_status"
        }
    }

    override fun setUnloadDesc(desc: String) {
        // Stores the raw text in copy_status, so getUnloadDesc later returns it with the " · "
        // prefix.
        this.copy_status = desc
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdsFileEntity) return false
        // Only file_id is compared, so two entries with null ids are equal.
        if (file_id != other.file_id) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes file_id alone to match equals, and a null id hashes to 0.
        return file_id?.hashCode() ?: 0
    }
}

/**
 * 排序规则
 */
const val PDS_DESC = "DESC"
const val PDS_ASC = "ASC"

/**
 * 文件列表的排序，那列进行排序的枚举
 */
const val PDS_ORDER_BY_NAME = "name"
const val PDS_ORDER_BY_SIZE = "size"
const val PDS_ORDER_BY_CREATE_AT = "created_at"
const val PDS_ORDER_BY_UPDATE_AT = "updated_at"
