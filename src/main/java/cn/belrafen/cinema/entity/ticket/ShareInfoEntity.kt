package cn.belrafen.cinema.entity.ticket

import cn.belrafen.cinema.utils.share.ShareType

/**
 * 分享信息
 */

data class ShareInfoEntity(
    val shareIcon: Int = 0,
    val shareName: String = "",
    val shareType: Int = 0,
    val shareMedia: ShareType?,
    val shareLogType: String,
)
