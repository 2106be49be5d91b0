/*
 * Wraps the list of HomeCategoryInfo entries as content in a BaseEntity subclass.
 */
package cn.belrafen.cinema.entity.home

import com.belrafen.vcinemalibrary.base.BaseEntity

data class HomeCategoryResult(val content:List<HomeCategoryInfo>):BaseEntity() {
}
