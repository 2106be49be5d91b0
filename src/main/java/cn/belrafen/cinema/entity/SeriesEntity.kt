/*
 * Every field has a default, so the record can be built with no arguments.
 */
package cn.belrafen.cinema.entity

/**
 * All fields but online_status and seed_number are nullable, so callers may still pass null;
 * prices and durations stay strings.
 */
data class SeriesEntity(
    val playlet_key: String? = "",
    val playlet_name: String? = "",
    val playlet_vertical_img: String? = "",
    val can_play_status: Boolean? = false,
    val single_coin: String? = "",
    val playlet_price: String? = "",
    val playlet_duration: String? = "",
    val playlet_duration_desc: String? = "",
    val playlet_number: Int? = 0,
    val online_status: String = "",
    val seed_number:String = "",
)
