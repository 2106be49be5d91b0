/*
 * Serializable movie details attached to a record; every field is nullable and defaults to an
 * empty string.
 */
package cn.belrafen.cinema.entity.nearbypeople

import java.io.Serializable

data class MovieInfo(
    val movie_name : String? = "",
    val year : String? = "",
    val classifications : String? = "",
    val country : String? = "",
    val poster_url: String? = ""
) : Serializable
