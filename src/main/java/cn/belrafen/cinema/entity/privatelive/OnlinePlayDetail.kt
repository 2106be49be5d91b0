/*
 * Immutable play details: ids, names, start position, image, type flags, seasons and media URLs.
 */
package cn.belrafen.cinema.entity.privatelive

import cn.belrafen.cinema.entity.LivePlayUrlEntity

data class OnlinePlayDetail(
    val live_id: String,
    val live_name: String,
    val start_position: Int,
    val season_id : String,
    val movie_horizontal_img : String,
    val movie_type : Int,
    val movie_season_is_show : Int,
    val movie_season_list : List<SeasonList>,
    val media_url_list: List<LivePlayUrlEntity.ContentBean.MediaUrlListBean>?
)
