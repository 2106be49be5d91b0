/*
 * Wraps a nullable PrivateChannelContent as content in a BaseEntity subclass.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class PrivateChannelEntity (
    val content: PrivateChannelContent?
) : BaseEntity()
