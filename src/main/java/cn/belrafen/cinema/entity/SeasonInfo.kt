/*
 * Serializable record pairing a season's name and sort number with its SeriesInfo list.
 */
package cn.belrafen.cinema.entity

import java.io.Serializable

data class SeasonInfo(
    val season_movie_id: String,
    val season_name: String,
    val season_sort_number: Int,
    val series_info_list: ArrayList<SeriesInfo>,
) : Serializable
