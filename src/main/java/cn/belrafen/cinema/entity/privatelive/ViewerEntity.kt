/*
 * Wraps a single ViewerContent as the content of a BaseEntity.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class ViewerEntity(val content: ViewerContent): BaseEntity()
