package cn.belrafen.cinema.entity.projectionscreen

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 公告数据返回
 */
data class BulletinBoardStatusEntity(
        var content: String?
) : BaseEntity()
