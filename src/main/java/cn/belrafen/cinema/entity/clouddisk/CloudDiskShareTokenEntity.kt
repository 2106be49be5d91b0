package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * desc   : 云盘分享 tokenid
 */
class CloudDiskShareTokenEntity : Serializable {

    /** drive id */
    var drive_id:String? = ""

    /** token id */
    var token:String? = ""

}
