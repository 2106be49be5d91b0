/*
 * Wraps an optional ContentBean payload as a BaseEntity response type.
 */
package cn.belrafen.cinema.entity.movieperson

import com.belrafen.vcinemalibrary.base.BaseEntity

data class MovieUserMarvelEntity(
        val content: ContentBean?
) : BaseEntity()
