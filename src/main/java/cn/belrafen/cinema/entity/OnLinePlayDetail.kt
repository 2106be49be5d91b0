/*
 * Carries what online playback of a film or series needs: ids, a cover, the chosen media URLs, a
 * start position and the episode list.
 */
package cn.belrafen.cinema.entity

import cn.belrafen.cinema.entity.privatelive.SeasonList

/**
 * Every field is nullable and defaults to null, so any of them may be absent.
 */
data class OnLinePlayDetail(
    val live_id: String? = null,
    /**
     * 电影/剧集的id
     */
    val movie_id: String? = null,
    /**
     * 横屏封面
     */
    val movie_horizontal_img: String? = null,
    val season_id: String? = null,
    val movie_type: Int? = null,
    val movie_season_is_show: Int? = null,
    val live_name: String? = null,
    /**
     * 指定的播放实例
     */
    val media_url_list: List<LoverMediaUrl>? = null,
    val start_position: Long? = null,
    val movie_season_series_index: Int? = null,
    /**
     * 分集列表
     */
    val movie_season_list: List<SeasonList>? = null
)
