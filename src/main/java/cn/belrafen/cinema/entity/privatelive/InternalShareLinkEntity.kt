/*
 * A BaseEntity response whose content is a single plain string.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class InternalShareLinkEntity(val content:String):BaseEntity()
