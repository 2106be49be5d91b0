/*
 * Mutable Serializable holder for a created share; only share_id is non-null, and the other fields
 * are nullable strings that default to empty.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * description：创建分享目录返回实体
 */

class CloudDiskCreateShareEntity : Serializable {
    var share_id: String = ""    //* 分享id */
    var share_name: String? = ""    //* 分享名称 */
    var create_user_id: String? = ""    //* 分享用户id */
    var share_url: String? = ""    //* 分享url */
    var thumbnail: String? = ""    //* 缩略图url */
}
