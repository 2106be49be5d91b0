/*
 * Wraps one film-experience entry and presents it as a card through IFilmCard, deriving the play
 * id, labels, score, tags and images from its nullable fields; movie_type 1 marks a film, and any
 * other value or null marks a series.
 */
package cn.belrafen.cinema.entity.filmexperience

import cn.belrafen.cinema.activity.filmexperience.protocal.IFilmCard

data class FilmExperienceItem(
    //来判断是否是线下活动片源
    var isOffLineMovie: Boolean = false,
    val preview_movie_id: String? = null,
    val movie_id: String? = null,
    val movie_type: Int? = null,
    val movie_name: String? = null,
    val movie_score: String? = null,
    val movie_director: String? = null,
    val movie_actor: String? = null,
    val movie_year: String? = null,
    val movie_country: String? = null,
    val movie_duration: Long? = null,
    val movie_desc: String? = null,
    val movie_season_is_show: Int? = null,
    val movie_season_number: String? = null,
    val movie_season_number_str: String? = null,
    val movie_season_list: List<MovieSeasonItem>? = null,
    val preview_desc: String? = null,
    val movie_horizontal_pic_str: String? = null,
    val movie_vertical_pic: String? = null,
    val movie_play_desc: String? = null,
    val preview_movie_season_id: String? = null,
    val preview_start_time: Long? = null,
    val preview_end_time: Long? = null,
    val playType: String? = null,
    var movie_goods_Info: MovieRequestPlayInfo? = null,
    var itemType: Int = 1,
) : IFilmCard {
    /**
     * Type 1 plays by movie_id; any other type, including null, plays by preview_movie_id.
     */
    val defaultPlayId get() = if (movie_type == 1) movie_id else preview_movie_id

    override fun getCardImgUrl() = movie_vertical_pic

    /**
     * Prefix follows isMovie: 电影 for type 1, 电视剧 otherwise.
     */
    override fun getCardMovieDesc() = if (isMovie) "电影·$movie_play_desc" else "电视剧·$movie_play_desc"

    override fun getCardMovieName() = movie_name

    /**
     * Missing or non-numeric scores give null, e.g. "8.5" gives 8.5f.
     */
    override fun getCardScore() = movie_score?.toFloatOrNull()

    override fun getCardTagList(): List<String>? {
        // Countries over five characters keep five plus an ellipsis, e.g. "Argentina" becomes
        // "Argen...".
        val country = if ((movie_country?.length ?: 0) > 5) "${movie_country?.substring(0, 5)}..."
        else movie_country
        // Always three tags in this order; missing values become empty strings instead of being
        // dropped.
        return listOf(country ?: "", movie_year ?: "", preview_desc ?: "")
    }

    override fun getCoverImg() = movie_horizontal_pic_str

    val isMovie get() = movie_type == 1
}
