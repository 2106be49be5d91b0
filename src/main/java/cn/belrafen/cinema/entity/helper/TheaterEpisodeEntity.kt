/*
 * Holds a list of episode records as a BaseEntity subclass, where each record pairs fixed episode
 * data with two Boolean flags that can change.
 */
package cn.belrafen.cinema.entity.helper

import com.belrafen.vcinemalibrary.base.BaseEntity

data class TheaterEpisodeEntity(
    val content: List<TheaterEpisodeDataBean>,) : BaseEntity() {
    /**
     * Only the two live_helper flags are var, so they can be toggled in place while every other
     * field stays fixed.
     */
    data class TheaterEpisodeDataBean(
        val movie_id: String,
        val movie_serious_index: Int,
        val stage_photo: String,
        val movie_duration: Long,
        val movie_serious_id: String,
        val movie_season_id: String,
        val movie_season_is_show: Int,
        val movie_parent_id: String,
        val movie_season_name_desc: String,
        val movie_serious_name_desc: String,
        var live_helper_selected_status: Boolean,
        var live_helper_playing_status: Boolean
    )
}
