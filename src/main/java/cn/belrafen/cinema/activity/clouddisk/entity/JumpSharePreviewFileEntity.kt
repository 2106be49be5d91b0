/*
 * Holds user, share, parent folder and drive identifiers plus a collection flag, and is
 * Serializable so it can travel through Java serialization.
 */
package cn.belrafen.cinema.activity.clouddisk.entity

import cn.belrafen.cinema.activity.pds.data.PdsRepository

import java.io.Serializable

class JumpSharePreviewFileEntity(
    userId: String? = "",
    userName: String? = "",
    shareId: String? = "",
    parentId: String? = "root",
    driveId: String? = PdsRepository.driverId,
    isFromCollection: Boolean = false
) : Serializable {

    var userId: String? = userId
    var userName: String? = userName
    var shareId: String? = shareId
    var parentId: String? = parentId
    /**
     * The default was read from PdsRepository.driverId when this object was built, so later
     * changes there don't reach it; parentId likewise defaults to "root".
     */
    var driveId: String? = driveId
    var isFromCollection: Boolean = isFromCollection

}
