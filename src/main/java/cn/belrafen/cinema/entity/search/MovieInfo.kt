/*
 * Immutable movie record whose five fields, score included, are all kept as plain strings.
 */
package cn.belrafen.cinema.entity.search

data class MovieInfo(
    val title: String,
    val img: String,
    val type: String,
    val desc: String,
    val score: String
)
