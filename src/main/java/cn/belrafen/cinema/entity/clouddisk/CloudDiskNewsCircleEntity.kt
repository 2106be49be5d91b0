/*
 * Holds one page of news-circle posts: the post list, a next_page flag and a total kept as text.
 * Each Item stores a post's author, text, praise and reply counts, audit status and timestamps,
 * plus optional details of the shared file and share it refers to. Item implements IPdsFileAction
 * so a post can be handled like a file entry, with its file getters reading through
 * share_file_info.
 */
package cn.belrafen.cinema.entity.clouddisk

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity

import java.io.Serializable

class CloudDiskNewsCircleEntity : Serializable{
    /**
     * Starts as an empty mutable list rather than null.
     */
    var items: MutableList<Item> = mutableListOf()
    var next_page = false
    var total: String = ""

    class Item : Serializable, IPdsFileAction{

        var audit_status = 0
        var content_text: String = ""
        var create_time: String = ""
        var device_id: String = ""
        var id: String = ""
        var praise: Boolean = false
        var praise_num: Int = 0
        var region: String = ""
        var response_num: Int = 0
        /**
         * May be null; then getDriverId, getFileId, getFileOwnerId and getFileSize return "" and
         * the other file getters return null.
         */
        var share_file_info: ShareFileInfo? = null
        var share_id: String = ""
        var share_info: ShareInfo? = null
        var update_time: String = ""
        var user_avatar: String = ""
        var user_id: String = ""
        var user_name: String = ""
        var widget_id: String = ""
        var widget_url: String = ""

        class ShareFileInfo : Serializable{
            var category: String = ""
            var drive_id: String = ""
            var file_id: String = ""
            var name: String = ""
            var owner_user_id: String = ""
            var parent_file_id: String = ""
            var share_id: String = ""
            var size: String = ""
            var thumbnail: String = ""
            var type: String = ""
            var user_name: String = ""
        }

        class ShareInfo : Serializable{
            var name: String = ""
            var share_id: String = ""
            var size: String = ""
            var thumbnail: String = ""
            var type: String = ""
        }

        /**
         * Equal when it is the same instance, or when the other object is a PdsFileEntity whose
         * file_id matches share_file_info's file_id; an object of any other type is never equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return if (other !is PdsFileEntity){
                false
            }else share_file_info?.file_id == other.file_id
        }

        override fun getCreateTime(): String? {
            return create_time
        }

        override fun getDriverId(): String {
            return share_file_info?.drive_id ?: ""
        }

        override fun getFileId(): String? {
            return share_file_info?.file_id ?: ""
        }

        override fun getFileOwnerId(): String {
            return share_file_info?.owner_user_id ?: ""
        }

        /**
         * Returns the size with a " · " prefix: a file with size "12 MB" gives " · 12 MB", while a
         * folder, or a size that is missing or empty, gives "".
         */
        override fun getFileSize(): String {
            val type = share_file_info?.type
            val fileSize = share_file_info?.size
            return if (type == "folder" || fileSize.isNullOrEmpty()) "" else " · $fileSize"
        }

        /**
         * Every post reports item type 0.
         */
        override fun getItemType(): Int {
            return 0
        }

        override fun getPDSFileCategory(): String? {
            return share_file_info?.category
        }

        override fun getPDSFileCollect(): Boolean {
            return false
        }

        /**
         * The description is update_time, the same value getUpdateTime returns.
         */
        override fun getPDSFileDesc(): String? {
            return update_time
        }

        override fun getPDSFileImgUrl(): String? {
            return share_file_info?.thumbnail
        }

        override fun getPDSFileIsSelected(): Boolean {
            return false
        }

        override fun getPDSFileLockStatus(): Boolean {
            return false
        }

        override fun getPDSFileTitle(): String? {
            return share_file_info?.name
        }

        override fun getPDSFileType(): String? {
            return share_file_info?.type
        }

        override fun getParentId(): String? {
            return share_file_info?.parent_file_id
        }

        override fun getUnloadDesc(): String {
            return ""
        }

        override fun getUpdateTime(): String {
            return update_time
        }

        /**
         * Hashes the same file_id that equals compares; a null share_file_info or file_id hashes
         * to 0, because Kotlin's hashCode on a null value returns 0.
         */
        override fun hashCode(): Int {
            return share_file_info?.file_id.hashCode()
        }

        override fun isCollectFolder(): Boolean {
            return false
        }

        /**
         * Collect, selection and lock state are not stored: these setters do nothing and the
         * matching getters always return false.
         */
        override fun setPDSFileCollectStatus(collectStatus: Boolean) {

        }

        override fun setPDSFileIsSelected(isSelected: Boolean) {

        }

        override fun setPDSFileLockStatus(lockStatus: Boolean) {

        }

        override fun setUnloadDesc(desc: String) {

        }

    }
}
