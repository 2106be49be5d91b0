/*
 * Holds one page of cloud-disk file results, with a marker for fetching the next page, and defines
 * a file item that exposes its fields through IPdsFileAction. The item passes its nullable fields
 * to the interface, turning a null drive or owner id into an empty string. It gives fixed answers
 * for selection, lock, collect, create time, description and type.
 */
package cn.belrafen.cinema.entity.clouddisk

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import java.io.Serializable

class CloudDiskHomeUserMoreEntity : Serializable {
    /**
     * next_marker : abc
     * files : [{"thumbnail":"","drive_id":"","file_id":"","name":"","category":"","parent_file_id":"","owner_user_id":""}]
     */

    var next_marker: String? = ""
    var files: ArrayList<CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData> = arrayListOf()

    /**
     * The selection, lock and collect setters drop their argument, so the matching getters keep
     * returning false whatever a caller sets.
     */
    class FileData : Serializable, IPdsFileAction {
        /**
         * thumbnail :
         * drive_id :
         * file_id :
         * name :
         * category :
         * parent_file_id :
         * owner_user_id :
         */
        var itemViewType = 0


        var thumbnail: String? = ""
        var drive_id: String? = ""
        var file_id: String? = ""
        var name: String? = ""
        var category: String? = ""
        var parent_file_id: String? = ""
        var owner_user_id: String? = ""

        // Returns itemViewType, which stays 0 until a caller assigns it.
        override fun getItemType(): Int {
            return itemViewType
        }

        override fun isCollectFolder(): Boolean {
            return false
        }

        // A null drive_id becomes an empty string because this method must return non-null String;
        // getFileOwnerId applies the same rule to owner_user_id.
        override fun getDriverId(): String {
           return drive_id?:""
        }


        override fun getFileOwnerId(): String {
       return owner_user_id?:""
        }
        override fun getPDSFileImgUrl(): String? {
            return thumbnail
        }

        override fun setPDSFileIsSelected(isSelected: Boolean) {

        }

        override fun getPDSFileIsSelected(): Boolean {
            return false
        }

        override fun getFileId(): String? {
            return file_id
        }

        override fun getParentId(): String? {
              return parent_file_id
        }

        override fun getPDSFileLockStatus(): Boolean {
      return false
        }

        override fun getPDSFileCollect(): Boolean {
   return false
        }

        override fun getPDSFileCategory(): String? {
            return category
        }

        override fun getCreateTime(): String {
         return ""
        }

        override fun setPDSFileLockStatus(lockStatus: Boolean) {
        }

        override fun setPDSFileCollectStatus(collectStatus: Boolean) {
        }

        override fun getPDSFileDesc(): String {
            return ""
        }

        override fun getPDSFileTitle(): String? {
            return name
        }

        // Every item reports "file", whatever its category says.
        override fun getPDSFileType(): String {
          return "file"
        }
    }
}
