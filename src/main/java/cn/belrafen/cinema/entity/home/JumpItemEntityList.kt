/*
 * Wraps a possibly null list of jump items in the shared base entity.
 */
package cn.belrafen.cinema.entity.home

import com.belrafen.vcinemalibrary.base.BaseEntity

data class JumpItemEntityList(
    val content: List<JumpItemEntity>? = null, //跳转项列表
) : BaseEntity()
