/*
 * Describes what playing a movie requires, from seed counts and status codes to the user's seed
 * balance and the MovieDemandItem options.
 */
package cn.belrafen.cinema.entity.filmexperience

/**
 * Integer fields default to zero and the others to null, so an absent list means no options.
 */
data class MovieRequestPlayInfo(
    var need_seed_number_str: String? = null,
    var need_seed_desc_str: String? = null,
    var seed_movie_status_int: Int = 0,
    var exchange_status_int: Int = 0,
    var goods_key: String? = null,
    var user_seed_number: Int = 0,
    var effect_time_desc: String? = null,
    var demand_movie_type_list: List<MovieDemandItem>? = null
)
