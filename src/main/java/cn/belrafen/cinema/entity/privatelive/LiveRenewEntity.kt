/*
 * Wraps a LiveRenewBean as the non-null content of a BaseEntity response.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class LiveRenewEntity(
    val content: LiveRenewBean
) : BaseEntity()
