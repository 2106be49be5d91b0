/*
 * Wraps a non-null JoinChannelContent as content in a BaseEntity subclass.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class JoinChannelEntity (
    val content: JoinChannelContent
) : BaseEntity()
