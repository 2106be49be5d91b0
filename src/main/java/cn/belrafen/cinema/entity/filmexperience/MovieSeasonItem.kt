/*
 * Holds one season's data and exposes it through ISeasonEntity, mapping seasonId to movie_id,
 * seasonText to the current-number string and seriesList to the episode list, whose
 * MovieSeriesItem entries decide which episode is the default.
 */
package cn.belrafen.cinema.entity.filmexperience

import cn.belrafen.cinema.activity.filmexperience.protocal.ISeasonEntity
import cn.belrafen.cinema.activity.filmexperience.protocal.ISeriesEntity

data class MovieSeasonItem(

    val movie_id: String? = null,

    val movie_name: String? = null,

    val movie_season_now_number: Int? = null,

    val movie_season_now_number_str: String? = null,


    val movie_total_number: Int? = null,

    val movie_total_number_str: String? = null,

    val movie_update_number: Int? = null,

    val movie_update_number_str: String? = null,

    var movie_series_list: List<MovieSeriesItem>? = null,

    ) : ISeasonEntity {

    /**
     * 默认播放集 id：第一个非 VIP；否则 null
     */
    fun getDefaultSeriesId(): String? {
        // Returns null when the list is null, is empty or has only VIP-tagged entries; an entry
        // whose play_type is null counts as VIP.
        return movie_series_list?.firstOrNull { !it.hasVipTag() }?.movie_id
    }

    override val seasonId: String?
        get() = movie_id

    override val seasonText: String?
        get() = movie_season_now_number_str

    /**
     * A List<MovieSeriesItem> can be returned as List<ISeriesEntity?> because Kotlin's read-only
     * List is covariant.
     */
    override val seriesList: List<ISeriesEntity?>?
        get() = movie_series_list
}
