/*
 * Special-film movie record whose identity and text fields are fixed, while the statuses, index
 * and several optional fields can change.
 */
package cn.belrafen.cinema.entity.specialfilm

data class SpecialFilmEntity(
    var collect_status: Int,
    val movie_desc: String,
    val movie_horizontal_pic: String?,
    val movie_id: String,
    val movie_name: String,
    val movie_name_img: String,
    val movie_type: String,
    var index: Int,
    var movie_icon: String?,
    var movie_release_time: String?,
    var booking_status: Int,
    var movie_category_type: String?
)
