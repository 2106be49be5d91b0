/*
 * One page of column data, with a next-page flag and a total.
 */
package cn.belrafen.cinema.entity.specialfilm

data class SpecialFilmListEntity(
    val data: List<Data>,
    val next_page: Boolean,
    val total: Int
)
