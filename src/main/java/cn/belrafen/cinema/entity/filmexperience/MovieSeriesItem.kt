/*
 * Holds one episode and exposes it through ISeriesEntity, deriving the VIP tag from play_type.
 */
package cn.belrafen.cinema.entity.filmexperience

import cn.belrafen.cinema.activity.filmexperience.protocal.ISeriesEntity

data class MovieSeriesItem(

    val movie_id: String? = null,

    val movie_name: String? = null,

    val movie_number: Int? = null,

    val movie_number_str: String? = null,

    val movie_season_id: String? = null,

    val movie_duration: Long? = null,

    val play_type: String? = null,

    val stage_photo: String? = null

) : ISeriesEntity {


    override fun hasVipTag(): Boolean {
        // Only the exact string "FREE" is free; null or "free" count as VIP.
        return play_type != "FREE"
    }

    override val seriesId: String?
        get() = movie_id

    override val seriesText: String
        get() = movie_number?.toString().orEmpty()
}
