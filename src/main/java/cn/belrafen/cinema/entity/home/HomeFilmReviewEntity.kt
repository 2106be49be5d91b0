/*
 * Wraps one page of reviews with a total count and a next-page flag.
 */
package cn.belrafen.cinema.entity.home

data class HomeFilmReviewEntity(
    val data: List<HomeFilmReviewDetailEntity>? = null,
    val total: Int? = 0,
    val next_page: Boolean? = false
)
