/*
 * Wraps a list of TheaterMovieEntity as content on top of BaseEntity.
 */
package cn.belrafen.cinema.entity.helper

import com.belrafen.vcinemalibrary.base.BaseEntity

data class HelperListEntity(val content : List<TheaterMovieEntity>) : BaseEntity()
