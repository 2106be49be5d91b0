/*
 * Maps one fuzzy-search result onto IPdsFileAction so it can be shown like other drive files.
 * Getters return fields directly or turn null into an empty string. Size, update time, selection,
 * favourite and lock state have fixed answers, and their setters store nothing.
 */
package cn.belrafen.cinema.entity.search

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction

/**
 *模糊搜索实体类
 */
data class SearchDriveFiltrateItemEntity(
    val name : String? = "",
    val type : String ?= "",
    val drive_key : String? = "",
    val user_name : String? = "",
    val thumbnail : String? = "",
    val owner_user_id : String?  = "",
    val category : String? = "",
    val parent_file_id : String? = "",
    val file_id : String? = "",
    val size : String? = "",
    val create_time : String? = "",
    var viewItemType : Int = 0,
    var drive_id : String? = ""
) : IPdsFileAction{
    override fun getPDSFileTitle(): String? {
        return this.name
    }

    override fun getFileSize(): String? {
        return ""
    }

    /**
     * The description repeats the name, so title and description are always equal.
     */
    override fun getPDSFileDesc(): String? {
        return this.name
    }

    override fun getPDSFileType(): String? {
        return this.type
    }

    override fun getUpdateTime(): String {
        return ""
    }

    override fun getPDSFileIsSelected(): Boolean {
        return false
    }

    override fun getPDSFileCollect(): Boolean {
        return false
    }

    override fun getPDSFileLockStatus(): Boolean {
        return false
    }

    /**
     * A null create_time becomes an empty string rather than null.
     */
    override fun getCreateTime(): String {
        return this.create_time ?: ""
    }

    /**
     * The body is empty, so the favourite flag stays false whatever status is passed.
     */
    override fun setPDSFileCollectStatus(status: Boolean) {

    }

    /**
     * The uploader text shown is user_name, or empty when it is absent.
     */
    override fun getUnloadDesc(): String {
        return this.user_name ?: ""
    }

    override fun setPDSFileIsSelected(isSelect: Boolean) {

    }

    override fun setPDSFileLockStatus(isLock: Boolean) {

    }

    override fun getPDSFileCategory(): String? {
        return this.category
    }

    override fun getFileId(): String {
        return this.file_id ?: ""
    }

    override fun getDriverId(): String {
        return this.drive_id ?: ""
    }

    override fun isCollectFolder(): Boolean {
        return false
    }

    override fun getFileOwnerId(): String {
        return this.owner_user_id ?: ""
    }

    /**
     * The list layout follows whatever viewItemType was assigned, which is 0 by default.
     */
    override fun getItemType(): Int {
        return viewItemType
    }

    override fun getPDSFileImgUrl(): String? {
        return this.thumbnail
    }

    override fun getParentId(): String? {
        return this.parent_file_id
    }
}
