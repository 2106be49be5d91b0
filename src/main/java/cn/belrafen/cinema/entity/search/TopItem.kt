/*
 * Pairs one title with an ordered list of MovieInfo entries, possibly empty.
 */
package cn.belrafen.cinema.entity.search

data class TopItem(
    val title: String,
    val data: List<MovieInfo>
)
